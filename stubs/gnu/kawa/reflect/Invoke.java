// Stand-in for Kawa's gnu.kawa.reflect.Invoke: make, here an instance made through the class's
// one-argument public constructor.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Invoke {
    /** (make class argument): class is a Class or the name of one. */
    public static final Procedure make = new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            Class<?> type = args[0] instanceof Class ? (Class<?>) args[0] : Class.forName(args[0].toString());
            for (Constructor<?> constructor : type.getConstructors()) {
                // Takes the first one-argument constructor whatever its parameter type; Kawa's
                // make chooses by the argument's type.
                if (constructor.getParameterCount() == 1) {
                    try {
                        return constructor.newInstance(args[1]);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            throw new NoSuchMethodException(type.getName() + " has no one-argument constructor");
        }
    };
}
