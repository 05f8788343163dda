/*
 * Routes calls on the screen's Kawa procedures to the Java methods of the group form that owns
 * this frame. Each ModuleMethod built in the group constructor carries a selector number and
 * points here. Kawa first calls a matchN method, which checks the arguments for that selector and
 * stores them in the CallContext, then an applyN method, which switches on the same selector,
 * casts the arguments and calls the owner. Selectors are split by argument count (none, one, two
 * or four), and a number missing from a switch falls through to ModuleBody.
 */
package com.cynetro.techmasteraia.active_group;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * One instance is created per group form, in the group constructor. It keeps no state besides the
 * back reference, so all real work is done by the owner.
 */
public class GroupFrame extends ModuleBody {
    /**
     * Assigned by the group constructor right after construction and before any ModuleMethod is
     * built. Nearly every apply case dereferences it, so a call made while it is null fails with a
     * NullPointerException.
     */
    group owner;

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value1) throws Throwable {
        // Selector values come from the second argument of each ModuleMethod in the group
        // constructor, for example 1 for get-simple-name and 14 for process-exception. Renumbering
        // one side without the other sends calls to the wrong method.
        switch (moduleMethod.selector) {
            case 1:
                return this.owner.getSimpleName(value1);
            case 2: {
                Bundle bundle;
                // A failed cast becomes a WrongType that names the Scheme procedure and the
                // 1-based argument position, so the error reads like a Scheme type error rather
                // than a bare ClassCastException.
                try {
                    bundle = (Bundle) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, value1);
                }
                this.owner.onCreate(bundle);
                // Methods with no Java result return Values.empty, the empty multiple-values
                // object, so the Scheme caller sees no value rather than null.
                return Values.empty;
            }
            case 3:
                this.owner.androidLogForm(value1);
                return Values.empty;
            // Selector 5 is served with one or two arguments. With one argument it lands here and
            // falls back to Boolean.FALSE for an unbound symbol; with two it reaches apply2 and
            // uses the caller's default.
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                return this.owner.lookupInFormEnvironment(symbol);
            }
            case 7: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, value1);
                }
                // The boolean becomes Boolean.TRUE or Boolean.FALSE because Scheme-side tests
                // compare against those canonical objects, as the != Boolean.FALSE checks in group
                // do.
                return this.owner.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            // This only prepends the value to the owner's after-creation list. $define forces it
            // later.
            case 12:
                this.owner.addToFormDoAfterCreation(value1);
                return Values.empty;
            case 13:
                this.owner.sendError(value1);
                return Values.empty;
            case 14:
                this.owner.processException(value1);
                return Values.empty;
            // Selectors not handled for one argument fall back to the ModuleBody default handling.
            default:
                return super.apply1(moduleMethod, value1);
        }
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object value1, Object value2) throws Throwable {
        // Two-argument selectors. Values are passed on as given, except where the callee takes a
        // Symbol; in that case the first argument is cast and checked.
        switch (moduleMethod.selector) {
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, value1);
                }
                this.owner.addToFormEnvironment(symbol, value2);
                return Values.empty;
            }
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, value1);
                }
                return this.owner.lookupInFormEnvironment(symbol, value2);
            }
            case 8: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, value1);
                }
                this.owner.addToGlobalVarEnvironment(symbol, value2);
                return Values.empty;
            }
            // This only records the (component . event) pair. EventDispatcher registration happens
            // when $define walks the list.
            case 9:
                this.owner.addToEvents(value1, value2);
                return Values.empty;
            case 11:
                this.owner.addToGlobalVars(value1, value2);
                return Values.empty;
            case 17:
                // Returns the handler bound for the component and event, or Boolean.FALSE when
                // none is bound, so callers can test for a missing handler without an exception.
                return this.owner.lookupHandler(value1, value2);
            default:
                return super.apply2(moduleMethod, value1, value2);
        }
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4) throws Throwable {
        // Four-argument selectors: the component list entry and the two event dispatchers. Their
        // arguments are cast one by one so that a failure names the exact position, from 1 to 4.
        switch (moduleMethod.selector) {
            case 10:
                // The four values are stored untouched as container, type, name and init thunk,
                // the order in which $define reads them back.
                this.owner.addToComponents(value1, value2, value3, value4);
                return Values.empty;
            case 15: {
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, value1);
                }
                String componentName;
                try {
                    componentName = (String) value2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, value2);
                }
                String eventName;
                try {
                    eventName = (String) value3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, value3);
                }
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, value4);
                }
                return this.owner.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 16: {
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 1, value1);
                }
                String eventName;
                try {
                    eventName = (String) value2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 2, value2);
                }
                // Any object other than Boolean.FALSE counts as true, null included, following
                // Scheme truthiness. Only #f yields false.
                boolean notAlreadyHandled = value3 != Boolean.FALSE;
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 4, value4);
                }
                this.owner.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
                return Values.empty;
            }
            default:
                return super.apply4(moduleMethod, value1, value2, value3, value4);
        }
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 2:
                if (!(value1 instanceof group)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 3:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 5:
                // A non-Symbol first argument is refused here with a non-zero code, before
                // apply1's cast could fail.
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 7:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 12:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 14:
                if (!(value1 instanceof group)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, value1, callContext);
        }
    }

    @Override
    public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 4:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 8:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 11:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 17:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, value1, value2, callContext);
        }
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext callContext) {
        // Rejection codes rise by one per argument position, -786431 for the first and -786430 for
        // the second, so the caller can tell which argument was refused. Each value is stored only
        // after its own check passes.
        switch (moduleMethod.selector) {
            case 10:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.value3 = value3;
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 15:
                if (!(value1 instanceof group)) {
                    return -786431;
                }
                callContext.value1 = value1;
                if (!(value2 instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = value3;
                if (!(value4 instanceof String)) {
                    return -786428;
                }
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 16:
                if (!(value1 instanceof group)) {
                    return -786431;
                }
                callContext.value1 = value1;
                if (!(value2 instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = value3;
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, value1, value2, value3, value4, callContext);
        }
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 18:
                // Backs the *the-null-value* global that $define registers, so that global's value
                // is null.
                return group.returnNull();
            case 19:
                // Builds the whole form. It has no result, so Values.empty is handed back.
                this.owner.$define();
                return Values.empty;
            case 20:
                return group.setScreenProperties();
            case 21:
                return this.owner.group$Initialize();
            case 22:
                return this.owner.group$BackPressed();
            case 23:
                return group.setBannerMarginsInRepl();
            case 24:
                return group.setBannerMargins();
            case 25:
                return group.setArrangementLayoutInRepl();
            case 26:
                return group.setArrangementLayout();
            case 27:
                return group.setVideoPlayerMarginsInRepl();
            case 28:
                return group.setVideoPlayerMargins();
            case 29:
                return group.setNativeAdLayoutInRepl();
            case 30:
                return group.setNativeAdLayout();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 25:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 26:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 27:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 28:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 29:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 30:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }
}
