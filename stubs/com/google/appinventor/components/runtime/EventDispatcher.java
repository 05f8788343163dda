// Stand-in for App Inventor's EventDispatcher: which component events each screen handles, and
// the host side that raises an event on a component.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class EventDispatcher {
    /** For each screen: event name to the names of the components registered for it. */
    private static final HashMap<HandlesEventDispatching, HashMap<String, LinkedHashSet<String>>> registry =
            new HashMap<>();

    private static LinkedHashSet<String> componentNames(HandlesEventDispatching dispatcher, String eventName) {
        return registry.computeIfAbsent(dispatcher, d -> new HashMap<>())
                .computeIfAbsent(eventName, e -> new LinkedHashSet<>());
    }

    public static synchronized void registerEventForDelegation(HandlesEventDispatching dispatcher,
                                                               String componentName, String eventName) {
        componentNames(dispatcher, eventName).add(componentName);
    }

    public static synchronized void unregisterEventForDelegation(HandlesEventDispatching dispatcher,
                                                                 String componentName, String eventName) {
        componentNames(dispatcher, eventName).remove(componentName);
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }

    /**
     * Offers the event to the component's screen under each name registered for it, then to its
     * generic handler. Returns whether a named handler ran.
     */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // This stub never asks the delegate canDispatchEvent before dispatching. App Inventor's
        // EventDispatcher does, and raises nothing, not even the generic event, when the delegate
        // refuses.
        HandlesEventDispatching dispatcher = component.getDispatchDelegate();
        ArrayList<String> names;
        synchronized (EventDispatcher.class) {
            names = new ArrayList<>(componentNames(dispatcher, eventName));
        }
        boolean handled = false;
        for (String componentName : names) {
            handled |= dispatcher.dispatchEvent(component, componentName, eventName, args);
        }
        dispatcher.dispatchGenericEvent(component, eventName, !handled, args);
        return handled;
    }
}
