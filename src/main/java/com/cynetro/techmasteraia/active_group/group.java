/*
 * Defines one App Inventor screen as a Form whose content is built at runtime from Kawa Scheme
 * data. Outside the REPL, run(CallContext) only records deferred work in four lists and two
 * environments; in the REPL it applies each step at once. $define replays the record in a fixed
 * order: bind the form, register events, force deferred property setting, create components, bind
 * globals, run init thunks, then call Initialize on each component. Events return through
 * dispatchEvent and dispatchGenericEvent, which find handlers by symbol in the form environment,
 * and GroupFrame maps Kawa calls onto these methods.
 */
package com.cynetro.techmasteraia.active_group;

import android.os.Bundle;

import com.google.appinventor.components.common.FacebookBannerSize;
import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.FacebookBannerAd;
import com.google.appinventor.components.runtime.FacebookNativeAd;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.NiotronVideoExoPlayer;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Serves both as the Android screen and as the Runnable module body; run() supplies the
 * CallContext that run(CallContext) needs. Every registration list is built by prepending, so
 * $define reverses each one to recover declaration order.
 */
public class group extends Form implements Runnable {
    static final SimpleSymbol LOOKUP_HANDLER;
    static final SimpleSymbol DISPATCH_GENERIC_EVENT;
    static final SimpleSymbol DISPATCH_EVENT;
    static final SimpleSymbol SEND_ERROR;
    static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION;
    static final SimpleSymbol ADD_TO_GLOBAL_VARS;
    static final SimpleSymbol ADD_TO_COMPONENTS;
    static final SimpleSymbol ADD_TO_EVENTS;
    static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT;
    static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT;
    static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT;
    static final SimpleSymbol ANDROID_LOG_FORM;
    static final SimpleSymbol GET_SIMPLE_NAME;
    /**
     * Class names kept as strings. Each REPL and non-REPL pair holds the same text, and $define
     * builds each component from the name through Invoke.make.
     */
    static final FString FACEBOOK_NATIVE_AD_CLASS;
    static final IntNum NATIVE_AD_HEIGHT;
    static final FString FACEBOOK_NATIVE_AD_CLASS_REPL;
    static final FString VIDEO_PLAYER_CLASS;
    static final FString VIDEO_PLAYER_CLASS_REPL;
    static final FString VERTICAL_ARRANGEMENT_CLASS;
    static final SimpleSymbol WIDTH;
    static final IntNum ARRANGEMENT_SIZE;
    static final SimpleSymbol HEIGHT;
    static final IntNum ALIGN_HORIZONTAL_VALUE;
    static final SimpleSymbol ALIGN_HORIZONTAL;
    static final SimpleSymbol VERTICAL_ARRANGEMENT1;
    static final FString VERTICAL_ARRANGEMENT_CLASS_REPL;
    static final FString FACEBOOK_BANNER_AD_CLASS;
    static final SimpleSymbol HEIH_PADDING;
    static final SimpleSymbol HEIH_MARGIN;
    static final FString FACEBOOK_BANNER_AD_CLASS_REPL;
    static final SimpleSymbol BACK_PRESSED;
    static final SimpleSymbol BACK_PRESSED_HANDLER;
    static final SimpleSymbol INITIALIZE;
    static final SimpleSymbol INITIALIZE_HANDLER;
    static final SimpleSymbol PLAY;
    static final SimpleSymbol URL;
    static final SimpleSymbol EXO_VIDEO_PLAYER1;
    static final SimpleSymbol TYPE_TEXT;
    /**
     * Argument types for LoadAd: six text entries, one for each of the six arguments
     * group$Initialize passes.
     */
    static final PairWithPosition LOAD_AD_ARG_TYPES;
    static final SimpleSymbol LOAD_AD;
    static final SimpleSymbol FACEBOOK_NATIVE1;
    /**
     * Argument types for LoadBannerAd: text then any, matching its two arguments, a placement
     * string and a banner size.
     */
    static final PairWithPosition LOAD_BANNER_AD_ARG_TYPES;
    static final SimpleSymbol LOAD_BANNER_AD;
    static final SimpleSymbol FACEBOOK_BANNER1;
    static final SimpleSymbol TITLE;
    static final SimpleSymbol SPLASH_ENABLED;
    static final SimpleSymbol SIZING;
    static final SimpleSymbol SHOW_OPTIONS_MENU;
    static final SimpleSymbol SHOW_LISTS_AS_JSON;
    static final SimpleSymbol SHOW_ABOUT_IN_MENU;
    static final SimpleSymbol SCREEN_ORIENTATION;
    static final IntNum PRIMARY_COLOR_DARK_VALUE;
    static final SimpleSymbol PRIMARY_COLOR_DARK;
    static final IntNum PRIMARY_COLOR_VALUE;
    static final SimpleSymbol PRIMARY_COLOR;
    static final SimpleSymbol ICON;
    static final SimpleSymbol APP_NAME;
    static final SimpleSymbol TYPE_BOOLEAN;
    static final SimpleSymbol ACTION_BAR;
    static final SimpleSymbol TYPE_NUMBER;
    static final IntNum ACCENT_COLOR_VALUE;
    static final SimpleSymbol ACCENT_COLOR;
    static final SimpleSymbol THE_NULL_VALUE;
    static final SimpleSymbol GET_MESSAGE;
    /**
     * The symbol group stands for the form itself. It names the form environment, acts as
     * container of top-level components, is the target of every screen property set, and is bound
     * to this form in $define.
     */
    static final SimpleSymbol FORM_NAME;
    /**
     * Cleared at the start of run(CallContext) and set to this only after run returns inside
     * $define, so it is null while the screen is being described.
     */
    public static group group;
    /**
     * These fields are static, yet every constructor assigns them, so they hold the procedures of
     * the most recently built instance. run(CallContext) reads them when it queues property
     * setting and component init thunks.
     */
    static ModuleMethod nullValueProc = null;
    static ModuleMethod screenPropertiesProc = null;
    static ModuleMethod bannerMarginsInReplProc = null;
    static ModuleMethod bannerMarginsProc = null;
    static ModuleMethod arrangementLayoutInReplProc = null;
    static ModuleMethod arrangementLayoutProc = null;
    static ModuleMethod videoPlayerMarginsInReplProc = null;
    static ModuleMethod videoPlayerMarginsProc = null;
    static ModuleMethod nativeAdLayoutInReplProc = null;
    static ModuleMethod nativeAdLayoutProc = null;
    /**
     * Set to Boolean.FALSE at the start of every run.
     */
    public Boolean $Stdebug$Mnform$St;
    /**
     * $define fills the component fields reflectively through SlotSet, using the component symbol
     * as the field name. Each field name must therefore equal its symbol text exactly; renaming
     * one breaks component creation.
     */
    public NiotronVideoExoPlayer Exo_Video_Player1;
    public FacebookBannerAd Facebook_Banner1;
    public FacebookNativeAd Facebook_Native1;
    public VerticalArrangement Vertical_Arrangement1;
    /**
     * Pending work recorded by run, each list newest first. They hold component specs, (component
     * . event) pairs, after-creation thunks, and (symbol thunk) pairs for globals.
     */
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Maps symbols to the form itself, to each created component and to event handlers. Every
     * lookup by component or handler name goes through it.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Procedure objects for the methods of the same name, each tied by its selector number to a
     * case in GroupFrame and built once in the constructor.
     */
    public final ModuleMethod get$Mnsimple$Mnname;
    public final ModuleMethod onCreate;
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod dispatchGenericEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    public final ModuleMethod group$Initialize;
    public final ModuleMethod group$BackPressed;

    static {
        try {
            // Each symbol passes through readResolve, so the field holds the interned symbol for
            // its name rather than a fresh copy.
            LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            DISPATCH_GENERIC_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchGenericEvent").readResolve();
            DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            GET_SIMPLE_NAME = (SimpleSymbol) new SimpleSymbol("get-simple-name").readResolve();
            FACEBOOK_NATIVE_AD_CLASS = new FString("com.google.appinventor.components.runtime.FacebookNativeAd");
            NATIVE_AD_HEIGHT = IntNum.make(-1050);
            FACEBOOK_NATIVE_AD_CLASS_REPL = new FString("com.google.appinventor.components.runtime.FacebookNativeAd");
            VIDEO_PLAYER_CLASS = new FString("com.google.appinventor.components.runtime.NiotronVideoExoPlayer");
            VIDEO_PLAYER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.NiotronVideoExoPlayer");
            VERTICAL_ARRANGEMENT_CLASS = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            ARRANGEMENT_SIZE = IntNum.make(-2);
            HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            ALIGN_HORIZONTAL_VALUE = IntNum.make(3);
            ALIGN_HORIZONTAL = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
            VERTICAL_ARRANGEMENT1 = (SimpleSymbol) new SimpleSymbol("Vertical_Arrangement1").readResolve();
            VERTICAL_ARRANGEMENT_CLASS_REPL = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            FACEBOOK_BANNER_AD_CLASS = new FString("com.google.appinventor.components.runtime.FacebookBannerAd");
            HEIH_PADDING = (SimpleSymbol) new SimpleSymbol("HeihPadding").readResolve();
            HEIH_MARGIN = (SimpleSymbol) new SimpleSymbol("HeihMargin").readResolve();
            FACEBOOK_BANNER_AD_CLASS_REPL = new FString("com.google.appinventor.components.runtime.FacebookBannerAd");
            BACK_PRESSED = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
            BACK_PRESSED_HANDLER = (SimpleSymbol) new SimpleSymbol("group$BackPressed").readResolve();
            INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
            INITIALIZE_HANDLER = (SimpleSymbol) new SimpleSymbol("group$Initialize").readResolve();
            PLAY = (SimpleSymbol) new SimpleSymbol("Play").readResolve();
            URL = (SimpleSymbol) new SimpleSymbol("Url").readResolve();
            EXO_VIDEO_PLAYER1 = (SimpleSymbol) new SimpleSymbol("Exo_Video_Player1").readResolve();
            TYPE_TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            LOAD_AD_ARG_TYPES = PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make(TYPE_TEXT, LList.Empty,
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106902),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106897),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106892),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106887),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106882),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106876);
            LOAD_AD = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
            FACEBOOK_NATIVE1 = (SimpleSymbol) new SimpleSymbol("Facebook_Native1").readResolve();
            LOAD_BANNER_AD_ARG_TYPES = PairWithPosition.make(TYPE_TEXT,
                    PairWithPosition.make((SimpleSymbol) new SimpleSymbol("any").readResolve(), LList.Empty,
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106711),
                    "/tmp/1679735260035_0.3543364384024641-0/youngandroidproject/../src/com/cynetro/sampleuser/active_group/group.yail",
                    106705);
            LOAD_BANNER_AD = (SimpleSymbol) new SimpleSymbol("LoadBannerAd").readResolve();
            FACEBOOK_BANNER1 = (SimpleSymbol) new SimpleSymbol("Facebook_Banner1").readResolve();
            TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            SPLASH_ENABLED = (SimpleSymbol) new SimpleSymbol("SplashEnabled").readResolve();
            SIZING = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
            SHOW_OPTIONS_MENU = (SimpleSymbol) new SimpleSymbol("ShowOptionsMenu").readResolve();
            SHOW_LISTS_AS_JSON = (SimpleSymbol) new SimpleSymbol("ShowListsAsJson").readResolve();
            SHOW_ABOUT_IN_MENU = (SimpleSymbol) new SimpleSymbol("ShowAboutInMenu").readResolve();
            SCREEN_ORIENTATION = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
            PRIMARY_COLOR_DARK_VALUE = IntNum.make(1424563811);
            PRIMARY_COLOR_DARK = (SimpleSymbol) new SimpleSymbol("PrimaryColorDark").readResolve();
            PRIMARY_COLOR_VALUE = IntNum.make(new int[]{-1499549, 0});
            PRIMARY_COLOR = (SimpleSymbol) new SimpleSymbol("PrimaryColor").readResolve();
            ICON = (SimpleSymbol) new SimpleSymbol("Icon").readResolve();
            APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            TYPE_BOOLEAN = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            ACTION_BAR = (SimpleSymbol) new SimpleSymbol("ActionBar").readResolve();
            TYPE_NUMBER = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            ACCENT_COLOR_VALUE = IntNum.make(new int[]{-15531800, 0});
            ACCENT_COLOR = (SimpleSymbol) new SimpleSymbol("AccentColor").readResolve();
            THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            FORM_NAME = (SimpleSymbol) new SimpleSymbol("group").readResolve();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Describes the screen. Both environments and all four lists are reset first, since every add
     * method below writes into them. Outside the REPL nothing is created here, only recorded for
     * $define. In the REPL each step takes effect at once and its result is written to the current
     * consumer.
     */
    public final void run(CallContext $ctx) throws Throwable {
        Consumer $result = $ctx.consumer;
        // Runs the runtime module before its static flags, such as the REPL flag, are read below.
        runtime.$instance.run();
        this.$Stdebug$Mnform$St = Boolean.FALSE;
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME));
        // The global variable environment is named after the form plus -global-vars, which gives
        // group-global-vars here.
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        group = null;
        this.form$Mnname$Mnsymbol = FORM_NAME;
        // Resetting the lists lets a second run start from an empty record instead of adding to
        // the previous one.
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;
        runtime.$instance.run();
        // In the REPL the screen properties are set at once; otherwise after the form has been created.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(FORM_NAME, ACCENT_COLOR, ACCENT_COLOR_VALUE, TYPE_NUMBER);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, ACTION_BAR, Boolean.TRUE, TYPE_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "active_group", TYPE_TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, ICON, "20230225_120213.png", TYPE_TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, PRIMARY_COLOR, PRIMARY_COLOR_VALUE, TYPE_NUMBER);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, PRIMARY_COLOR_DARK, PRIMARY_COLOR_DARK_VALUE, TYPE_NUMBER);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "portrait", TYPE_TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_ABOUT_IN_MENU, Boolean.FALSE, TYPE_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_LISTS_AS_JSON, Boolean.TRUE, TYPE_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_OPTIONS_MENU, Boolean.FALSE, TYPE_BOOLEAN);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SIZING, "Responsive", TYPE_TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SPLASH_ENABLED, "False", TYPE_TEXT);
            // Only the result of setting Title is written to the consumer.
            Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "group", TYPE_TEXT), $result);
        } else {
            // The promise delays setScreenProperties until $define forces it. That happens after
            // the form is bound and events are registered, but before any component is created.
            addToFormDoAfterCreation(new Promise(screenPropertiesProc));
        }
        // The REPL test treats any value other than Boolean.FALSE as true. Each step below repeats
        // it to choose between an immediate runtime call and a record kept for $define.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The handler is bound under group$Initialize. lookupHandler later builds the symbol
            // through EventDispatcher.makeFullEventName from the names group and Initialize, so
            // the two spellings must agree.
            runtime.addToCurrentFormEnvironment(INITIALIZE_HANDLER, this.group$Initialize);
        } else {
            addToFormEnvironment(INITIALIZE_HANDLER, this.group$Initialize);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "group",
                    "Initialize");
        } else {
            // Only the (group . Initialize) pair is queued here; $define registers it with
            // EventDispatcher after run returns.
            addToEvents(FORM_NAME, INITIALIZE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(BACK_PRESSED_HANDLER, this.group$BackPressed);
        } else {
            addToFormEnvironment(BACK_PRESSED_HANDLER, this.group$BackPressed);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "group",
                    "BackPressed");
        } else {
            addToEvents(FORM_NAME, BACK_PRESSED);
        }
        // Each component field is cleared before registration, and $define fills it with the
        // created object.
        this.Facebook_Banner1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, FACEBOOK_BANNER_AD_CLASS_REPL, FACEBOOK_BANNER1,
                    bannerMarginsInReplProc), $result);
        } else {
            // Top-level components name the form as their container. Their init thunks set margins
            // only after every component and global exists.
            addToComponents(FORM_NAME, FACEBOOK_BANNER_AD_CLASS, FACEBOOK_BANNER1, bannerMarginsProc);
        }
        this.Vertical_Arrangement1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, VERTICAL_ARRANGEMENT_CLASS_REPL,
                    VERTICAL_ARRANGEMENT1, arrangementLayoutInReplProc), $result);
        } else {
            addToComponents(FORM_NAME, VERTICAL_ARRANGEMENT_CLASS, VERTICAL_ARRANGEMENT1, arrangementLayoutProc);
        }
        this.Exo_Video_Player1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The video player's container is Vertical_Arrangement1, so the arrangement must be
            // registered first. $define creates components in registration order and looks up each
            // container in the form environment.
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1, VIDEO_PLAYER_CLASS_REPL,
                    EXO_VIDEO_PLAYER1, videoPlayerMarginsInReplProc), $result);
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1, VIDEO_PLAYER_CLASS, EXO_VIDEO_PLAYER1, videoPlayerMarginsProc);
        }
        this.Facebook_Native1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, FACEBOOK_NATIVE_AD_CLASS_REPL, FACEBOOK_NATIVE1,
                    nativeAdLayoutInReplProc), $result);
        } else {
            addToComponents(FORM_NAME, FACEBOOK_NATIVE_AD_CLASS, FACEBOOK_NATIVE1, nativeAdLayoutProc);
        }
        runtime.initRuntime();
    }

    /**
     * Non-REPL twin of the REPL property block in run; it must set the same properties with the
     * same values. Title is set last and its result returned.
     */
    static Object setScreenProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FORM_NAME, ACCENT_COLOR, ACCENT_COLOR_VALUE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, ACTION_BAR, Boolean.TRUE, TYPE_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "active_group", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, ICON, "20230225_120213.png", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, PRIMARY_COLOR, PRIMARY_COLOR_VALUE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, PRIMARY_COLOR_DARK, PRIMARY_COLOR_DARK_VALUE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "portrait", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_ABOUT_IN_MENU, Boolean.FALSE, TYPE_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_LISTS_AS_JSON, Boolean.TRUE, TYPE_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SHOW_OPTIONS_MENU, Boolean.FALSE, TYPE_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SIZING, "Responsive", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SPLASH_ENABLED, "False", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "group", TYPE_TEXT);
    }

    /**
     * Handler for the form's Initialize event, reached through dispatchEvent. setThisForm comes
     * first so that the component calls that follow resolve names against this form. Both ads are
     * loaded, then the video player's Url is set before Play is called.
     */
    public Object group$Initialize() throws Throwable {
        runtime.setThisForm();
        runtime.callComponentMethod(FACEBOOK_BANNER1, LOAD_BANNER_AD,
                LList.list2("YOUR_BANNER_PLACEMENT_ID", FacebookBannerSize.StandardBanner), LOAD_BANNER_AD_ARG_TYPES);
        // One placement string, four colours and one more colour give six arguments, matching the
        // six entries in LOAD_AD_ARG_TYPES. Changing the count requires changing both.
        Pair loadAdArgs = LList.list1("YOUR_NATIVE_PLACEMENT_ID");
        // Appends the colour arguments to loadAdArgs in place.
        LList.chain1(LList.chain4(loadAdArgs, "#ffffff", "#ff60bb", "#000000", "#1ba3ff"), "#ffffff");
        runtime.callComponentMethod(FACEBOOK_NATIVE1, LOAD_AD, loadAdArgs, LOAD_AD_ARG_TYPES);
        // The start value handed to this screen becomes the video Url, coerced as text.
        runtime.setAndCoerceProperty$Ex(EXO_VIDEO_PLAYER1, URL,
                runtime.callYailPrimitive(runtime.get$Mnstart$Mnvalue, LList.Empty, LList.Empty, "get start value"),
                TYPE_TEXT);
        return runtime.callComponentMethod(EXO_VIDEO_PLAYER1, PLAY, LList.Empty, LList.Empty);
    }

    /**
     * Handler for BackPressed. It closes this screen through the close-screen primitive.
     */
    public Object group$BackPressed() throws Throwable {
        runtime.setThisForm();
        return runtime.callYailPrimitive(runtime.close$Mnscreen, LList.Empty, LList.Empty, "close screen");
    }

    /**
     * Init thunk for Facebook_Banner1 in the REPL. setBannerMargins is the non-REPL thunk, and
     * the two must set the same properties.
     */
    static Object setBannerMarginsInRepl() throws Throwable {
        // Margin and padding are each given as one text value of four comma-separated numbers.
        runtime.setAndCoerceProperty$Ex(FACEBOOK_BANNER1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(FACEBOOK_BANNER1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    static Object setBannerMargins() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FACEBOOK_BANNER1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(FACEBOOK_BANNER1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    /**
     * Sets alignment, size and spacing of Vertical_Arrangement1. Height and Width share
     * ARRANGEMENT_SIZE. setArrangementLayout is the non-REPL twin and must stay the same.
     */
    static Object setArrangementLayoutInRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIGHT, ARRANGEMENT_SIZE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, WIDTH, ARRANGEMENT_SIZE, TYPE_NUMBER);
    }

    static Object setArrangementLayout() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, ALIGN_HORIZONTAL, ALIGN_HORIZONTAL_VALUE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIGHT, ARRANGEMENT_SIZE, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1, WIDTH, ARRANGEMENT_SIZE, TYPE_NUMBER);
    }

    /**
     * REPL thunk for Exo_Video_Player1. setVideoPlayerMargins must match it.
     */
    static Object setVideoPlayerMarginsInRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(EXO_VIDEO_PLAYER1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(EXO_VIDEO_PLAYER1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    static Object setVideoPlayerMargins() throws Throwable {
        runtime.setAndCoerceProperty$Ex(EXO_VIDEO_PLAYER1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(EXO_VIDEO_PLAYER1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    /**
     * REPL thunk for Facebook_Native1, giving it the NATIVE_AD_HEIGHT height plus zero margin and
     * padding. setNativeAdLayout must match it.
     */
    static Object setNativeAdLayoutInRepl() throws Throwable {
        // Height is set first, then the same zero margin and padding the other components get.
        runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIGHT, NATIVE_AD_HEIGHT, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    static Object setNativeAdLayout() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIGHT, NATIVE_AD_HEIGHT, TYPE_NUMBER);
        runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIH_MARGIN, "0,0,0,0", TYPE_TEXT);
        return runtime.setAndCoerceProperty$Ex(FACEBOOK_NATIVE1, HEIH_PADDING, "0,0,0,0", TYPE_TEXT);
    }

    /**
     * Used by dispatchGenericEvent to build handler names from the component's class. A null
     * component throws NullPointerException.
     */
    public String getSimpleName(Object component) {
        return component.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInventorCompatActivity.setClassicModeFromYail(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Logs, then binds. An existing binding for the same symbol is replaced. The environment
     * created by run must already exist.
     */
    public void addToFormEnvironment(Symbol name, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, value));
        this.form$Mnenvironment.put(name, value);
    }

    /**
     * Returns default_value when the environment is null or the symbol is unbound. A symbol bound
     * to null yields null, not the default.
     */
    public Object lookupInFormEnvironment(Symbol sym, Object default_value) {
        Environment environment = this.form$Mnenvironment;
        return environment != null && environment.isBound(sym) ? environment.get(sym) : default_value;
    }

    /**
     * Unlike lookupInFormEnvironment, this has no guard for a null environment, so it must run
     * after run(CallContext) has created one.
     */
    public boolean isBoundInFormEnvironment(Symbol sym) {
        return this.form$Mnenvironment.isBound(sym);
    }

    /**
     * Same as addToFormEnvironment, but for the global variable environment.
     */
    public void addToGlobalVarEnvironment(Symbol name, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment, value));
        this.global$Mnvar$Mnenvironment.put(name, value);
    }

    /**
     * Prepends a (component . event) pair, so the list is newest first. $define reads the car and
     * cdr of each pair.
     */
    public void addToEvents(Object component_name, Object event_name) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(component_name, event_name), this.events$Mnto$Mnregister);
    }

    /**
     * Prepends a four-element list (container, type, name, init thunk). $define reads it with car,
     * cadr, caddr and cadddr, so the order must not change.
     */
    public void addToComponents(Object container_name, Object component_type_symbol, Object component_object_name, Object init_thunk) {
        this.components$Mnto$Mncreate = lists.cons(LList.list4(container_name, component_type_symbol, component_object_name, init_thunk), this.components$Mnto$Mncreate);
    }

    /**
     * Prepends (symbol thunk). $define calls the thunk and binds its result in the global variable
     * environment.
     */
    public void addToGlobalVars(Object symbol, Object thunk) {
        this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(symbol, thunk), this.global$Mnvars$Mnto$Mncreate);
    }

    public void addToFormDoAfterCreation(Object thunk) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
    }

    /**
     * A null error is forwarded as a null string.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Shows the error to the user. The message comes from calling getMessage on ex through Kawa's
     * named-part lookup. The title is the error type for a YailRuntimeError and Runtime Error
     * otherwise, and the button reads End Application. Throwables from the lookup are rethrown
     * unchecked.
     */
    public void processException(Object ex) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
                    "End Application");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        SimpleSymbol registeredSymbol = misc.string$To$Symbol(componentName);
        boolean handled = false;
        if (isBoundInFormEnvironment(registeredSymbol)) {
            if (lookupInFormEnvironment(registeredSymbol) == component) {
                Object handler = lookupHandler(componentName, eventName);
                try {
                    // The event's argument array becomes a Scheme list, taken from index 0, and is
                    // passed as the handler's arguments.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                } catch (StopBlocksExecution stop) {
                    // The blocks stopped on purpose.
                } catch (PermissionException permissionException) {
                    permissionException.printStackTrace();
                    // A permission failure inside the form's own PermissionNeeded handler is shown
                    // as an error. Any other permission failure raises PermissionDenied on the
                    // component, with the permission that was needed.
                    if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                        processException(permissionException);
                    } else {
                        PermissionDenied(component, eventName, permissionException.getPermissionNeeded());
                    }
                } catch (Throwable exception) {
                    androidLogForm(exception.getMessage());
                    exception.printStackTrace();
                    processException(exception);
                }
            }
        } else {
            // When the name is unbound, delegation of this event to this form is removed, so later
            // occurrences are not sent here.
            EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
        }
        return handled;
    }

    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        Object handler = lookupInFormEnvironment(misc.string$To$Symbol(strings.stringAppend("any$", getSimpleName(component), "$", eventName)));
        // The one-argument lookup returns Boolean.FALSE when nothing is bound, so a missing
        // handler is skipped without error.
        if (handler != Boolean.FALSE) {
            try {
                Scheme.apply.apply2(handler, lists.cons(component,
                        lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
            } catch (StopBlocksExecution stop) {
                // The blocks stopped on purpose.
            } catch (PermissionException permissionException) {
                permissionException.printStackTrace();
                if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
                    processException(permissionException);
                } else {
                    PermissionDenied(component, eventName, permissionException.getPermissionNeeded());
                }
            } catch (Throwable exception) {
                androidLogForm(exception.getMessage());
                exception.printStackTrace();
                processException(exception);
            }
        }
    }

    /**
     * Null names become null strings before the full event name is built. The result is
     * Boolean.FALSE when no handler is bound.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
    }

    @Override
    public void $define() {
        try {
            // Scheme becomes the default language before run, so Kawa calls made during the build
            // follow Scheme rules.
            Language.setDefaults(Scheme.getInstance());
            try {
                run();
            } catch (Exception exception) {
                androidLogForm(exception.getMessage());
                processException(exception);
            }
            // Set only after run has returned, even when run failed and was reported.
            group = this;
            // Binding the form under group lets top-level components find their container and lets
            // dispatchEvent match events raised by the form.
            addToFormEnvironment(FORM_NAME, this);
            Pair eventPair;
            // Walks the list cell by cell; a cell that is not a Pair raises WrongType.
            for (Object eventCursor = this.events$Mnto$Mnregister; eventCursor != LList.Empty; eventCursor = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) eventCursor;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, eventCursor);
                }
                Object event = eventPair.getCar();
                Object componentName = lists.car.apply1(event);
                String componentNameText = componentName == null ? null : componentName.toString();
                Object eventName = lists.cdr.apply1(event);
                String eventNameText = eventName == null ? null : eventName.toString();
                EventDispatcher.registerEventForDelegation(this, componentNameText, eventNameText);
            }
            try {
                // Reversed once, to declaration order, and reused by the creation, init and
                // Initialize loops.
                Object reverseComponents = lists.reverse(this.components$Mnto$Mncreate);
                // Prepended last, so after reversal it is the final global bound. Its thunk
                // returns null, which makes *the-null-value* null.
                addToGlobalVars(THE_NULL_VALUE, nullValueProc);
                Pair afterCreationPair;
                for (Object formDoAfterCursor = lists.reverse(this.form$Mndo$Mnafter$Mncreation); formDoAfterCursor != LList.Empty; formDoAfterCursor = afterCreationPair.getCdr()) {
                    try {
                        afterCreationPair = (Pair) formDoAfterCursor;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, formDoAfterCursor);
                    }
                    // Each entry is a promise. force runs its thunk, here setScreenProperties.
                    misc.force(afterCreationPair.getCar());
                }
                Pair createPair;
                for (Object componentCursor = reverseComponents; componentCursor != LList.Empty; componentCursor = createPair.getCdr()) {
                    try {
                        createPair = (Pair) componentCursor;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, componentCursor);
                    }
                    Object componentInformation = createPair.getCar();
                    // Each entry has the layout (container type name thunk): car is the container
                    // symbol, cadr the class name, caddr the component symbol.
                    Object componentName = lists.caddr.apply1(componentInformation);
                    Object componentType = lists.cadr.apply1(componentInformation);
                    Object containerName = lists.car.apply1(componentInformation);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    // The container must already be bound: either the form itself or a component
                    // created earlier in this loop, as Vertical_Arrangement1 is before the video
                    // player.
                    Object container = lookupInFormEnvironment(containerSymbol);
                    // Invoke.make constructs the class named by the type string, passing the
                    // container to its constructor.
                    Object component = Invoke.make.apply2(componentType, container);
                    // Stores the component in the field named by its symbol, then binds it in the
                    // form environment for lookups and event matching.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) componentName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, componentName);
                    }
                    addToFormEnvironment(componentSymbol, component);
                }
                Pair globalVarPair;
                // Globals are bound in declaration order only after all components exist, so a
                // value thunk may refer to components.
                for (Object globalVariableCursor = lists.reverse(this.global$Mnvars$Mnto$Mncreate); globalVariableCursor != LList.Empty; globalVariableCursor = globalVarPair.getCdr()) {
                    try {
                        globalVarPair = (Pair) globalVariableCursor;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, globalVariableCursor);
                    }
                    Object globalVarInformation = globalVarPair.getCar();
                    Object variableName = lists.car.apply1(globalVarInformation);
                    Object valueThunk = lists.cadr.apply1(globalVarInformation);
                    Symbol variableSymbol;
                    try {
                        variableSymbol = (Symbol) variableName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, variableName);
                    }
                    // The thunk is called now, and only its result is stored.
                    addToGlobalVarEnvironment(variableSymbol, Scheme.applyToArgs.apply1(valueThunk));
                }
                Pair initThunkPair;
                for (Object componentCursor = reverseComponents; componentCursor != LList.Empty; componentCursor = initThunkPair.getCdr()) {
                    try {
                        initThunkPair = (Pair) componentCursor;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, componentCursor);
                    }
                    Object componentInformation = initThunkPair.getCar();
                    Object initThunk = lists.cadddr.apply1(componentInformation);
                    // Boolean.FALSE marks a component without an init thunk; every component
                    // recorded in run has one.
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                }
                Pair initializePair;
                for (; reverseComponents != LList.Empty; reverseComponents = initializePair.getCdr()) {
                    try {
                        initializePair = (Pair) reverseComponents;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, reverseComponents);
                    }
                    Object componentInformation = initializePair.getCar();
                    Object componentName = lists.caddr.apply1(componentInformation);
                    // Reads each component back from its field and calls Initialize on it. This
                    // loop consumes reverseComponents, so it must stay last.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                }
            } catch (YailRuntimeError ex) {
                processException(ex);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Joins the names of the given symbols into one symbol; for example, a and bc give abc. Names
     * are collected by prepending and put back in order with reverseInPlace before string-append.
     * Any argument that is not a Symbol raises WrongType.
     */
    public static SimpleSymbol symbolAppend$V(Object[] argsArray) throws Throwable {
        Object remaining = LList.makeList(argsArray, 0);
        LList names = LList.Empty;
        while (remaining != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) remaining;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, remaining);
            }
            remaining = pair.getCdr();
            Object element = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) element;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, element);
            }
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) joined;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, joined);
        }
        return misc.string$To$Symbol(sequence);
    }

    /**
     * Registers the module, then builds one GroupFrame whose owner is set before any ModuleMethod
     * refers to it. Each selector number given here must match the case for the same method in
     * GroupFrame. Selector 5 is handled by GroupFrame in both its one- and two-argument paths.
     */
    public group() {
        ModuleInfo.register(this);
        GroupFrame groupFrame = new GroupFrame();
        groupFrame.owner = this;
        this.get$Mnsimple$Mnname = new ModuleMethod(groupFrame, 1, GET_SIMPLE_NAME, 4097);
        this.onCreate = new ModuleMethod(groupFrame, 2, "onCreate", 4097);
        this.android$Mnlog$Mnform = new ModuleMethod(groupFrame, 3, ANDROID_LOG_FORM, 4097);
        this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(groupFrame, 4, ADD_TO_FORM_ENVIRONMENT, 8194);
        this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(groupFrame, 5, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(groupFrame, 7, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
        this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(groupFrame, 8, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        this.add$Mnto$Mnevents = new ModuleMethod(groupFrame, 9, ADD_TO_EVENTS, 8194);
        this.add$Mnto$Mncomponents = new ModuleMethod(groupFrame, 10, ADD_TO_COMPONENTS, 16388);
        this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(groupFrame, 11, ADD_TO_GLOBAL_VARS, 8194);
        this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(groupFrame, 12, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        this.send$Mnerror = new ModuleMethod(groupFrame, 13, SEND_ERROR, 4097);
        this.process$Mnexception = new ModuleMethod(groupFrame, 14, "process-exception", 4097);
        this.dispatchEvent = new ModuleMethod(groupFrame, 15, DISPATCH_EVENT, 16388);
        this.dispatchGenericEvent = new ModuleMethod(groupFrame, 16, DISPATCH_GENERIC_EVENT, 16388);
        this.lookup$Mnhandler = new ModuleMethod(groupFrame, 17, LOOKUP_HANDLER, 8194);
        // This unnamed procedure for selector 18 backs *the-null-value*; a source location is
        // attached to it as a property.
        ModuleMethod nullValueMethod = new ModuleMethod(groupFrame, 18, null, 0);
        nullValueMethod.setProperty("source-location", "/tmp/runtime3497179626075599837.scm:627");
        nullValueProc = nullValueMethod;
        this.$define = new ModuleMethod(groupFrame, 19, "$define", 0);
        // Each constructor stores these static procedures, and run reads them when it queues
        // thunks.
        screenPropertiesProc = new ModuleMethod(groupFrame, 20, null, 0);
        this.group$Initialize = new ModuleMethod(groupFrame, 21, INITIALIZE_HANDLER, 0);
        this.group$BackPressed = new ModuleMethod(groupFrame, 22, BACK_PRESSED_HANDLER, 0);
        bannerMarginsInReplProc = new ModuleMethod(groupFrame, 23, null, 0);
        bannerMarginsProc = new ModuleMethod(groupFrame, 24, null, 0);
        arrangementLayoutInReplProc = new ModuleMethod(groupFrame, 25, null, 0);
        arrangementLayoutProc = new ModuleMethod(groupFrame, 26, null, 0);
        videoPlayerMarginsInReplProc = new ModuleMethod(groupFrame, 27, null, 0);
        videoPlayerMarginsProc = new ModuleMethod(groupFrame, 28, null, 0);
        nativeAdLayoutInReplProc = new ModuleMethod(groupFrame, 29, null, 0);
        nativeAdLayoutProc = new ModuleMethod(groupFrame, 30, null, 0);
    }

    /**
     * Value thunk for *the-null-value*.
     */
    static Object returnNull() {
        return null;
    }

    public void androidLogForm(Object message) {}

    /**
     * Boolean.FALSE is the default, so callers detect a missing binding with != Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol sym) {
        return lookupInFormEnvironment(sym, Boolean.FALSE);
    }

    @Override
    public void run() {
        CallContext context = CallContext.getInstance();
        Consumer consumer = context.consumer;
        context.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(context);
            failure = null;
        } catch (Throwable thrown) {
            failure = thrown;
        }
        ModuleBody.runCleanup(context, failure, consumer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
