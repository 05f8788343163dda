// Stand-in for App Inventor's YAIL runtime (runtime.scm compiled by Kawa): the part that the
// screen calls, to reach its components by name, coerce values and run primitives.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class runtime extends ModuleBody implements Runnable {
    public static final runtime $instance = new runtime();
    /** Not FALSE while the live companion builds screens. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St;
    /** The form whose environment names are looked up in. */
    public static Object $Stthis$Mnform$St;
    public static final ModuleMethod get$Mnstart$Mnvalue = new ModuleMethod($instance, 1, "get-start-value", 0);
    public static final ModuleMethod close$Mnscreen = new ModuleMethod($instance, 2, "close-screen", 0);

    private boolean ran;

    /** The module body: its top-level definitions, made once. */
    @Override
    public synchronized void run() {
        if (!ran) {
            ran = true;
            $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
    }

    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        switch (method.selector) {
            case 1:
                return thisForm().getStartValue();
            case 2:
                thisForm().finish();
                return Values.empty;
            default:
                return super.apply0(method);
        }
    }

    public static void initRuntime() {
        setThisForm();
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    private static Form thisForm() {
        return (Form) $Stthis$Mnform$St;
    }

    public static void addToCurrentFormEnvironment(Symbol name, Object value) {
        thisForm().addToFormEnvironment(name, value);
    }

    /** A value as the YAIL type asks ("text", "number", "boolean" or "any"), then as Java needs it. */
    private static Object coerce(Object value, Object yailType, Class<?> javaType) {
        // Only the "text" type and int parameters are converted here; App Inventor's runtime also
        // coerces numbers, booleans and lists, and reports a value it cannot coerce as an error of
        // the blocks.
        if ("text".equals(yailType.toString()) && value != null) {
            value = value.toString();
        }
        if (javaType == int.class) {
            return ((Number) value).intValue();
        }
        return value;
    }

    /** Calls the method of that name and argument count on the component bound under the name. */
    private static Object invoke(Object componentName, Object methodName, Object[] args, Object[] types)
            throws Throwable {
        Object component = thisForm().lookupInFormEnvironment((Symbol) componentName, null);
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals(methodName.toString()) && method.getParameterCount() == args.length) {
                for (int i = 0; i < args.length; i++) {
                    args[i] = coerce(args[i], types[i], method.getParameterTypes()[i]);
                }
                try {
                    return method.invoke(component, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(component.getClass().getSimpleName() + "." + methodName);
    }

    public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value,
                                                 Object type) throws Throwable {
        return invoke(componentName, propertyName, new Object[]{value}, new Object[]{type});
    }

    public static Object callComponentMethod(Object componentName, Object methodName, Object args, Object types)
            throws Throwable {
        return invoke(componentName, methodName, ((LList) args).toArray(), ((LList) types).toArray());
    }

    public static Object callYailPrimitive(Object procedure, Object args, Object types, Object blockName)
            throws Throwable {
        Object[] values = ((LList) args).toArray();
        Object[] yailTypes = ((LList) types).toArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = coerce(values[i], yailTypes[i], Object.class);
        }
        return ((Procedure) procedure).applyN(values);
    }

    /**
     * Live mode: makes the component in its container (looked up by name in the current form),
     * binds it and stores it in the form's field of that name, then runs its init thunk.
     */
    public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName,
                                                Object initThunk) throws Throwable {
        Form form = thisForm();
        Object container = form.lookupInFormEnvironment((Symbol) containerName, null);
        Object component = Invoke.make.apply2(componentType, container);
        form.addToFormEnvironment((Symbol) componentName, component);
        SlotSet.set$Mnfield$Ex.apply3(form, componentName, component);
        ((Procedure) initThunk).apply0();
        form.callInitialize(component);
        return component;
    }
}
