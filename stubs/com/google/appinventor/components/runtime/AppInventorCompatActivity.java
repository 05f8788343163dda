// Stand-in for App Inventor's AppInventorCompatActivity: the Activity that screens extend.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {
    private static boolean classicMode;

    /** The screen's blocks choose the classic look before the screen is created. */
    public static void setClassicModeFromYail(boolean classic) {
        // Only stored here; nothing in this stub reads it. In App Inventor, the flag chooses the
        // screen's theme.
        classicMode = classic;
    }
}
