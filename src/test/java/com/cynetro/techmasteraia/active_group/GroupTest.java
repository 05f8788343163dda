/*
 * Robolectric tests of the group screen, checking what it builds and how it routes events. Every
 * test first launches it through open(), the way the launcher would. Handlers are Handler
 * procedures bound into the form environment under "Component$Event" or "any$Type$Event" names.
 * EventDispatcher registrations decide which named handlers a dispatched event may reach. Failures
 * thrown by handlers are checked through the alert dialogs that Robolectric records. The screen's
 * Scheme-side procedures, such as add-to-form-environment, are called directly with Kawa's apply
 * methods.
 */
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
    /**
     * Launches the screen as the launcher would and returns it fully set up. startValue is JSON
     * text stored under Form.ARGUMENT_NAME. Null leaves the extra out, so getStartValue() later
     * yields the empty text.
     */
    static group open(String startValue) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (startValue != null) {
            intent.putExtra(Form.ARGUMENT_NAME, startValue);
        }
        // setup() runs onCreate, so the screen's $define and its Initialize event have both run
        // before get() returns.
        return Robolectric.buildActivity(group.class, intent).setup().get();
    }

    private static SimpleSymbol symbol(String name) {
        // Symbols are interned, so two calls with the same name give the same object. assertSame
        // checks against form-environment lookups and symbolAppend depend on this.
        return misc.string$To$Symbol(name);
    }

    /** A handler procedure that keeps the arguments of each call, and throws when given a failure. */
    private static class Handler extends Procedure {
        /**
         * One inner list per call, in call order, holding exactly the arguments the handler
         * received.
         */
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * Read on every call, so a test can bind the handler first and set or change the failure
         * afterwards.
         */
        RuntimeException failure;

        @Override
        public Object applyN(Object[] args) {
            // Recorded before the failure check, so a call that throws still counts in calls.
            calls.add(Arrays.asList(args));
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }

    /**
     * Binds a fresh Handler under the given symbol and returns it. Binding alone does not make
     * events reach it: the event must also be registered with EventDispatcher, either by the
     * screen or by the test.
     */
    private static Handler bind(group screen, String name) throws Throwable {
        Handler handler = new Handler();
        screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol(name), handler);
        return handler;
    }

    /**
     * Android only turns Back into onBackPressed on the key-up that follows a tracked key-down.
     * Sending the UP event alone would not close the screen.
     */
    static void pressBack(group screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Checks the layout the screen builds. In the form, Facebook_Banner1 comes first, then
     * Vertical_Arrangement1, then Facebook_Native1, and the player sits inside the arrangement.
     * Each component must also be bound in the form environment under its own name.
     */
    private static void assertComponents(group screen) {
        ViewGroup form = (ViewGroup) screen.Facebook_Banner1.getView().getParent();
        ViewGroup arrangement = (ViewGroup) screen.Vertical_Arrangement1.getView();
        // Positions are taken relative to the banner rather than fixed indexes. That way the check
        // also holds in live mode, where an earlier build's views stay ahead of the new ones in
        // the same form.
        assertSame(screen.Vertical_Arrangement1.getView(), form.getChildAt(form.indexOfChild(screen.Facebook_Banner1.getView()) + 1));
        assertSame(screen.Facebook_Native1.getView(), form.getChildAt(form.indexOfChild(arrangement) + 1));
        assertSame(arrangement, screen.Exo_Video_Player1.getView().getParent());
        assertSame(screen.Exo_Video_Player1, screen.lookupInFormEnvironment(symbol("Exo_Video_Player1")));
        assertSame(screen.Facebook_Banner1, screen.lookupInFormEnvironment(symbol("Facebook_Banner1")));
        assertSame(screen.Vertical_Arrangement1, screen.lookupInFormEnvironment(symbol("Vertical_Arrangement1")));
        assertSame(screen.Facebook_Native1, screen.lookupInFormEnvironment(symbol("Facebook_Native1")));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, arrangement.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, arrangement.getLayoutParams().height);
        // Half the screen height is what AndroidViewComponent.pixels gives for a 50 percent size
        // (-1050). For example, 800 screen pixels * (-1000 - -1050) / 100 = 400, the same as 800 /
        // 2.
        assertEquals(screen.getResources().getDisplayMetrics().heightPixels / 2,
                screen.Facebook_Native1.getView().getLayoutParams().height);
    }

    /** The colour the action bar is drawn in. */
    static int actionBarColour(group screen) {
        // The action bar's container view is found through the platform id "action_bar_container",
        // looked up by name at run time.
        View actionBar = screen.getWindow().getDecorView().findViewById(
                screen.getResources().getIdentifier("action_bar_container", "id", "android"));
        // ActionBar has no getter for its background, so the drawable is read from the container's
        // mBackground field by reflection. The cast holds because Form.PrimaryColor sets a
        // ColorDrawable.
        return ((ColorDrawable) ReflectionHelpers.getField(actionBar, "mBackground")).getColor();
    }

    private static void assertScreenProperties(group screen) {
        assertEquals("group", screen.getTitle().toString());
        assertTrue(screen.getActionBar().isShowing());
        // Both colours are negative int literals. assertEquals widens both sides to long the same
        // way, so they still compare equal.
        assertEquals(0xFFE91E63, actionBarColour(screen));
        assertEquals(0x54E91E63, screen.getWindow().getStatusBarColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void openingTheScreenAppliesItsPropertiesAndBuildsItsComponents() {
        group screen = open(null);
        assertScreenProperties(screen);
        ViewGroup form = (ViewGroup) screen.Facebook_Banner1.getView().getParent();
        // Exactly three children means the screen adds only the banner, the arrangement and the
        // native ad directly to the form. The player goes into the arrangement.
        assertEquals(3, form.getChildCount());
        assertSame(screen.Facebook_Banner1.getView(), form.getChildAt(0));
        assertComponents(screen);
    }

    @Test
    public void initializeLoadsBothAdsAndPlaysTheStartValue() {
        group screen = open("\"https://example.com/clip.mp4\"");
        // These texts are what the ad stubs write for each load call, so they show which placement
        // ids and arguments Initialize passed.
        assertEquals("LoadBannerAd(YOUR_BANNER_PLACEMENT_ID, StandardBanner)",
                ((TextView) screen.Facebook_Banner1.getView()).getText().toString());
        assertEquals("LoadAd(YOUR_NATIVE_PLACEMENT_ID, #ffffff, #ff60bb, #000000, #1ba3ff, #ffffff)",
                ((TextView) screen.Facebook_Native1.getView()).getText().toString());
        VideoView player = (VideoView) screen.Exo_Video_Player1.getView();
        assertEquals("https://example.com/clip.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        screen = open(null);
        // With no extra, the start value is "" and the player's URI stays empty. The null alert
        // shows that neither launch raised an error.
        assertEquals("", shadowOf((VideoView) screen.Exo_Video_Player1.getView()).getVideoURIString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backClosesTheScreenThroughItsHandler() throws Throwable {
        group screen = open(null);
        // Nothing answers BackPressed here, so dispatchEvent returns false and Form.onBackPressed
        // falls through to finishing the activity.
        pressBack(screen);
        assertTrue(screen.isFinishing());

        // With a handler that does not close it, the screen stays: Back is left to the handler.
        screen = open(null);
        // The test binds the handler but does not register BackPressed itself. The screen staying
        // open therefore shows that the screen registered its own BackPressed event.
        bind(screen, "group$BackPressed");
        pressBack(screen);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eventsReachOnlyTheHandlersOfTheObjectBoundUnderTheirName() throws Throwable {
        group screen = open(null);
        NiotronVideoExoPlayer player = screen.Exo_Video_Player1;
        Handler completed = bind(screen, "Exo_Video_Player1$Completed");
        Handler any = bind(screen, "any$NiotronVideoExoPlayer$Completed");
        // The registry maps "Completed" to the component names to try. The named handler runs only
        // if the screen finds the dispatched object bound under that name.
        EventDispatcher.registerEventForDelegation(screen, "Exo_Video_Player1", "Completed");
        assertTrue(EventDispatcher.dispatchEvent(player, "Completed", 7));
        // The named handler receives only the event arguments.
        assertEquals(List.of(List.of(7)), completed.calls);
        // The generic handler receives the component, then notAlreadyHandled, then the arguments.
        // Here it is false, because the named handler already ran.
        assertEquals(Arrays.asList(player, false, 7), any.calls.get(0));

        // Another object under no name of its own: no named handler runs, and the generic one
        // hears the event as not handled yet.
        NiotronVideoExoPlayer other = new NiotronVideoExoPlayer(screen.Vertical_Arrangement1);
        // The constructor puts other's view into the arrangement. The "Completed" set now holds
        // both "Exo_Video_Player1" and "Player2".
        EventDispatcher.registerEventForDelegation(screen, "Player2", "Completed");
        // The screen rejects other under "Exo_Video_Player1" because it is not the object bound
        // there. With no named handler run, dispatchEvent returns false.
        assertFalse(EventDispatcher.dispatchEvent(other, "Completed"));
        assertEquals(1, completed.calls.size());
        assertEquals(Arrays.asList(other, true), any.calls.get(1));

        // "Player2" had no binding, so its delegation was dropped: binding it now is too late.
        screen.add$Mnto$Mnform$Mnenvironment.apply2(symbol("Player2"), other);
        Handler player2 = bind(screen, "Player2$Completed");
        assertFalse(EventDispatcher.dispatchEvent(other, "Completed"));
        assertTrue(player2.calls.isEmpty());
    }

    private static AlertDialog assertAlert(String title, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return alert;
    }

    @Test
    public void aFailingHandlerShowsTheRuntimeErrorAlertWhoseButtonEndsTheScreen() throws Throwable {
        group screen = open(null);
        EventDispatcher.registerEventForDelegation(screen, "Exo_Video_Player1", "Completed");
        Handler completed = bind(screen, "Exo_Video_Player1$Completed");
        // StopBlocksExecution ends the handler quietly: the event counts as not handled and no
        // alert appears.
        completed.failure = new StopBlocksExecution();
        assertFalse(EventDispatcher.dispatchEvent(screen.Exo_Video_Player1, "Completed"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        completed.failure = new RuntimeException("boom");
        EventDispatcher.dispatchEvent(screen.Exo_Video_Player1, "Completed");
        // A plain RuntimeException gives the "Runtime Error" title, with its message as the alert
        // text.
        assertAlert("Runtime Error", "boom");
        completed.failure = new YailRuntimeError("not a number", "Bad Argument");
        EventDispatcher.dispatchEvent(screen.Exo_Video_Player1, "Completed");
        // For a YailRuntimeError, the title is its error type (the second constructor argument)
        // and the text is its message.
        assertAlert("Bad Argument", "not a number");
        // The named handler is still failing, so this dispatch shows two alerts. The newest one,
        // which getLatestAlertDialog returns, comes from the generic handler.
        bind(screen, "any$NiotronVideoExoPlayer$Completed").failure = new RuntimeException("generic");
        EventDispatcher.dispatchEvent(screen.Exo_Video_Player1, "Completed");
        AlertDialog alert = assertAlert("Runtime Error", "generic");

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect is handled on the main looper, so the looper must be idled before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingPermissionRaisesPermissionDeniedButForTheFormsOwnPermissionNeeded() throws Throwable {
        group screen = open(null);
        EventDispatcher.registerEventForDelegation(screen, "Exo_Video_Player1", "Completed");
        // Without these registrations, the screen's PermissionDenied and PermissionNeeded events
        // would reach no handler through EventDispatcher.
        EventDispatcher.registerEventForDelegation(screen, "group", "PermissionDenied");
        EventDispatcher.registerEventForDelegation(screen, "group", "PermissionNeeded");
        Handler denied = bind(screen, "group$PermissionDenied");
        bind(screen, "Exo_Video_Player1$Completed").failure = new PermissionException("CAMERA");
        EventDispatcher.dispatchEvent(screen.Exo_Video_Player1, "Completed");
        // A PermissionException from a component handler becomes the screen's PermissionDenied
        // event with (component, event name, permission). No error alert is shown.
        assertEquals(List.of(Arrays.asList(screen.Exo_Video_Player1, "Completed", "CAMERA")), denied.calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        bind(screen, "group$PermissionNeeded").failure = new PermissionException("RECORD_AUDIO");
        EventDispatcher.dispatchEvent(screen, "PermissionNeeded");
        // When the failing handler is the screen's own PermissionNeeded, no PermissionDenied is
        // raised. The exception instead shows an alert naming the permission.
        assertEquals(1, denied.calls.size());
        assertAlert("Runtime Error", "Permission needed: RECORD_AUDIO");
    }

    @Test
    public void sendErrorGoesToTheCompanionAndProcessExceptionShowsTheAlert() throws Throwable {
        group screen = open(null);
        // Drains anything queued during startup, so the next fetch holds only this call's output.
        RetValManager.fetch();
        screen.send$Mnerror.apply1("lost connection");
        assertEquals(List.of("lost connection"), RetValManager.fetch());
        screen.process$Mnexception.apply1(new YailRuntimeError("list index too large", "Bad Index"));
        assertAlert("Bad Index", "list index too large");
    }

    @Test
    public void theFormsProceduresRunTheirMethodsThroughGroupFrame() throws Throwable {
        group screen = open(null);
        SimpleSymbol name = symbol("x");
        SimpleSymbol unbound = symbol("unbound");
        screen.add$Mnto$Mnform$Mnenvironment.apply2(name, "value");
        assertEquals("value", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
        // With one argument, an unbound name gives #f (Boolean.FALSE). With two, it gives the
        // supplied default.
        assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(unbound));
        assertEquals("default", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(unbound, "default"));
        assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
        assertEquals(Boolean.FALSE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(unbound));
        screen.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(name, 3);
        // Global variables live in a separate map from the form environment. Binding "x" here does
        // not replace its form binding.
        assertEquals(3, screen.global$Mnvar$Mnenvironment.get(name));

        screen.add$Mnto$Mnevents.apply2("Exo_Video_Player1", "Completed");
        // Each call pushes a (component . event) pair onto the front of events-to-register. So the
        // newest pair's cdr is "Completed".
        assertEquals("Completed", ((Pair) ((Pair) screen.events$Mnto$Mnregister).getCar()).getCdr());
        // add-to-components takes four arguments, passed here as a Scheme list through apply. The
        // entry created is that list, so caddr yields "Name".
        Scheme.apply.apply2(screen.add$Mnto$Mncomponents, LList.list4("group", "Type", "Name", Boolean.FALSE));
        assertEquals("Name", kawa.lib.lists.caddr.apply1(((Pair) screen.components$Mnto$Mncreate).getCar()));
        screen.add$Mnto$Mnglobal$Mnvars.apply2(name, "thunk");
        // The global-vars entry is (name thunk), so cadr yields the thunk.
        assertEquals("thunk", kawa.lib.lists.cadr.apply1(((Pair) screen.global$Mnvars$Mnto$Mncreate).getCar()));
        screen.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.apply1("promise");
        assertEquals("promise", ((Pair) screen.form$Mndo$Mnafter$Mncreation).getCar());

        Handler completed = bind(screen, "Exo_Video_Player1$Completed");
        assertSame(completed, screen.lookup$Mnhandler.apply2("Exo_Video_Player1", "Completed"));
        assertEquals("NiotronVideoExoPlayer", screen.get$Mnsimple$Mnname.apply1(screen.Exo_Video_Player1));
        // Calling the screen's dispatchEvent procedure directly skips EventDispatcher's registry,
        // so no registration is needed. It receives the component, its name, the event and an
        // argument array.
        assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen.Exo_Video_Player1, "Exo_Video_Player1",
                "Completed", new Object[]{1}));
        assertEquals(List.of(List.of(1)), completed.calls);
    }

    @Test
    public void anArgumentOfTheWrongTypeRaisesWrongTypeNamingTheProcedure() throws Throwable {
        group screen = open(null);
        try {
            // A string where a symbol is required fails the procedure's type check before any
            // lookup happens.
            screen.lookup$Mnin$Mnform$Mnenvironment.apply2("x", null);
            fail();
        } catch (WrongType e) {
            assertEquals("lookup-in-form-environment", e.procname);
        }
        try {
            screen.dispatchEvent.apply4("not a component", "Exo_Video_Player1", "Completed", new Object[0]);
            fail();
        } catch (WrongType e) {
            assertEquals("dispatchEvent", e.procname);
        }
    }

    @Test
    public void symbolAppendJoinsSymbolsIntoTheInternedSymbol() throws Throwable {
        // "a", "b" and "c" join to "abc", and the result is the same interned symbol that
        // symbol("abc") returns.
        assertSame(symbol("abc"), group.symbolAppend$V(new Object[]{symbol("a"), symbol("b"), symbol("c")}));
        try {
            group.symbolAppend$V(new Object[]{symbol("a"), "b"});
            fail();
        } catch (WrongType e) {
            // The non-symbol "b" fails inside symbol->string, so the error names that procedure
            // rather than symbolAppend.
            assertEquals("symbol->string", e.procname);
        }
    }

    @Test
    public void liveModeBuildsTheScreenIntoTheRunningForm() throws Throwable {
        group screen = open(null);
        NiotronVideoExoPlayer firstPlayer = screen.Exo_Video_Player1;
        // The title is changed first, so assertScreenProperties below can prove that run() sets it
        // again.
        screen.setTitle("before");
        // In REPL mode, running a fresh group instance builds into the form in $Stthis$Mnform$St
        // instead of launching a new activity.
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        runtime.$Stthis$Mnform$St = screen;
        try {
            new group().run(CallContext.getInstance());
        } finally {
            // Restored in finally, so REPL mode does not outlast this test even if run() throws.
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
        assertScreenProperties(screen);
        // run() creates new component objects and rebinds the fields and environment names to
        // them.
        assertNotSame(firstPlayer, screen.Exo_Video_Player1);
        // The old three views stay in the form and three new ones follow, giving 3 + 3 = 6
        // children.
        assertEquals(6, ((ViewGroup) screen.Facebook_Banner1.getView().getParent()).getChildCount());
        assertComponents(screen);
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }
}
