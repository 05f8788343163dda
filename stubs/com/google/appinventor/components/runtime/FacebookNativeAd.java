// Stand-in for the Facebook native ad extension: a plain text view that shows the last load
// request; no ad network is reached.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class FacebookNativeAd extends AndroidViewComponent {
    public FacebookNativeAd(ComponentContainer container) {
        super(container, new TextView(container.$form()));
    }

    public void LoadAd(String placementId, String color1, String color2, String color3, String color4,
                       String color5) {
        ((TextView) getView()).setText(
                String.join(", ", "LoadAd(" + placementId, color1, color2, color3, color4, color5) + ")");
    }
}
