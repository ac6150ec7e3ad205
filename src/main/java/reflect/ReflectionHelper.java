package reflect;

import java.lang.reflect.Constructor;

import logging.ReflectionLogger;

/**
 * Describes constructors for error messages.
 */
public final class ReflectionHelper {
    public static final ReflectionLogger logger = new ReflectionLogger();

    /**
     * "Owner(ParamType, ...)" with simple names.
     */
    public static String describe(Constructor<?> constructor) {
        // The owner uses getName, the full binary name, while the parameters use simple names. For
        // example, a constructor of a.B taking int and String gives a.B(int, String).
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // The separator goes before every parameter except the first, so a constructor with no
            // arguments yields Owner().
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(types[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
