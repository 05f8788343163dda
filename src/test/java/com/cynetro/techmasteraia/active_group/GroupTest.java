package com.cynetro.techmasteraia.active_group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.NiotronVideoExoPlayer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kawa.lib.misc;
import kawa.standard.Scheme;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static group open(String startValue) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (startValue != null) {
            intent.putExtra(Form.ARGUMENT_NAME, startValue);
        }
        return Robolectric.buildActivity(group.class, intent).setup().get();
    }

    private static SimpleSymbol symbol(String name) {
        return misc.string$To$Symbol(name);
    }

    /** A handler procedure that keeps the arguments of each call, and throws when given a failure. */
    private static class Handler extends Procedure {
        final List<List<Object>> calls = new ArrayList<>();
        RuntimeException failure;

        @Override
        public Object applyN(Object[] args) {
            calls.add(Arrays.asList(args));
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }

    private static Handler bind(group screen, String name) throws Throwable {
        Handler handler = new Handler();
        screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol(name), handler);
        return handler;
    }

    private static void pressBack(group screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertComponents(group screen) {
        ViewGroup form = (ViewGroup) screen.Facebook_Banner1.getView().getParent();
        ViewGroup arrangement = (ViewGroup) screen.Vertical_Arrangement1.getView();
        assertSame(screen.Vertical_Arrangement1.getView(), form.getChildAt(form.indexOfChild(screen.Facebook_Banner1.getView()) + 1));
        assertSame(screen.Facebook_Native1.getView(), form.getChildAt(form.indexOfChild(arrangement) + 1));
        assertSame(arrangement, screen.Exo_Video_Player1.getView().getParent());
        assertSame(screen.Exo_Video_Player1, screen.lookupInFormEnvironment(symbol("Exo_Video_Player1")));
        assertSame(screen.Facebook_Banner1, screen.lookupInFormEnvironment(symbol("Facebook_Banner1")));
        assertSame(screen.Vertical_Arrangement1, screen.lookupInFormEnvironment(symbol("Vertical_Arrangement1")));
        assertSame(screen.Facebook_Native1, screen.lookupInFormEnvironment(symbol("Facebook_Native1")));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, arrangement.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, arrangement.getLayoutParams().height);
        assertEquals(screen.getResources().getDisplayMetrics().heightPixels / 2,
                screen.Facebook_Native1.getView().getLayoutParams().height);
    }

    private static void assertScreenProperties(group screen) {
        assertEquals("group", screen.getTitle().toString());
        assertTrue(screen.getActionBar().isShowing());
        View actionBar = screen.getWindow().getDecorView().findViewById(
                screen.getResources().getIdentifier("action_bar_container", "id", "android"));
        assertEquals(0xFFE91E63, ((ColorDrawable) ReflectionHelpers.getField(actionBar, "mBackground")).getColor());
        assertEquals(0x54E91E63, screen.getWindow().getStatusBarColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void openingTheScreenAppliesItsPropertiesAndBuildsItsComponents() {
        group screen = open(null);
        assertScreenProperties(screen);
        ViewGroup form = (ViewGroup) screen.Facebook_Banner1.getView().getParent();
        assertEquals(3, form.getChildCount());
        assertSame(screen.Facebook_Banner1.getView(), form.getChildAt(0));
        assertComponents(screen);
    }

    @Test
    public void initializeLoadsBothAdsAndPlaysTheStartValue() {
        group screen = open("\"https://example.com/clip.mp4\"");
        assertEquals("LoadBannerAd(YOUR_BANNER_PLACEMENT_ID, StandardBanner)",
                ((TextView) screen.Facebook_Banner1.getView()).getText().toString());
        assertEquals("LoadAd(YOUR_NATIVE_PLACEMENT_ID, #ffffff, #ff60bb, #000000, #1ba3ff, #ffffff)",
                ((TextView) screen.Facebook_Native1.getView()).getText().toString());
        VideoView player = (VideoView) screen.Exo_Video_Player1.getView();
        assertEquals("https://example.com/clip.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        screen = open(null);
        assertEquals("", shadowOf((VideoView) screen.Exo_Video_Player1.getView()).getVideoURIString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backClosesTheScreenThroughItsHandler() throws Throwable {
        group screen = open(null);
        pressBack(screen);
        assertTrue(screen.isFinishing());

        // With a handler that does not close it, the screen stays: Back is left to the handler.
        screen = open(null);
        bind(screen, "group$BackPressed");
        pressBack(screen);
        assertFalse(screen.isFinishing());
    }
}
