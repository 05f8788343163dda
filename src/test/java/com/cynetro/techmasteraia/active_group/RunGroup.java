/*
 * Prints, rather than asserts, what the group screen shows after a launcher start. For each
 * component it lists its container, size, margins and padding, then the player's URL and the two
 * ad requests. It reuses GroupTest.open, actionBarColour and pressBack, so the screen opens and
 * closes exactly as it does in the tests.
 */
package com.cynetro.techmasteraia.active_group;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not part of the test suite: opens the screen as the launcher does, with the start
 * value given as -DstartValue (JSON text), prints what it shows, then presses Back.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGroup {
    @Test
    public void run() {
        // Without -DstartValue, getProperty returns null, so no extra is put and the start value
        // is "".
        group screen = GroupTest.open(System.getProperty("startValue"));
        System.out.println("title: " + screen.getTitle());
        System.out.printf("action bar: %s, colour #%08X; status bar colour #%08X%n",
                screen.getActionBar().isShowing() ? "shown" : "hidden", GroupTest.actionBarColour(screen),
                screen.getWindow().getStatusBarColor());
        System.out.println("requested orientation: " + screen.getRequestedOrientation() + " (1 = portrait)");
        String[] names = {"Facebook_Banner1", "Vertical_Arrangement1", "Exo_Video_Player1", "Facebook_Native1"};
        AndroidViewComponent[] components = {screen.Facebook_Banner1, screen.Vertical_Arrangement1,
                screen.Exo_Video_Player1, screen.Facebook_Native1};
        for (int i = 0; i < names.length; i++) {
            View view = components[i].getView();
            String container = "group";
            // The container is whichever listed component's view is the parent. If none matches,
            // the view sits directly in the form, printed as "group". For example, the player's
            // parent is the arrangement's view, so it prints Vertical_Arrangement1.
            for (int j = 0; j < names.length; j++) {
                if (view.getParent() == components[j].getView()) {
                    container = names[j];
                }
            }
            // The cast holds because AndroidViewComponent gives every view
            // LinearLayout.LayoutParams, which extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams size = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // These are Android values, not block values. A block size of -1 (wrap) is stored as
            // WRAP_CONTENT and printed as -2, and a block -2 (fill) is printed as -1.
            System.out.printf("%s (%s) in %s: width %d, height %d (in Android pixels: -1 fills the parent, -2 wraps), margins %d,%d,%d,%d,"
                            + " padding %d,%d,%d,%d%n", names[i], components[i].getClass().getSimpleName(), container,
                    size.width, size.height, size.leftMargin, size.topMargin, size.rightMargin, size.bottomMargin,
                    view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
        VideoView player = (VideoView) screen.Exo_Video_Player1.getView();
        System.out.println("player Url: \"" + shadowOf(player).getVideoURIString() + "\", playing: " + player.isPlaying());
        System.out.println("banner ad: " + ((TextView) screen.Facebook_Banner1.getView()).getText());
        System.out.println("native ad: " + ((TextView) screen.Facebook_Native1.getView()).getText());
        GroupTest.pressBack(screen);
        System.out.println("Back pressed; screen closed: " + screen.isFinishing());
    }
}
