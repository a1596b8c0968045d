// Replacement for the reflection library's Reflection object: static fields, static methods and methods of
// Target through java.lang.reflect, written from the app's calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class Reflection {
    /** The object RunMethod and RunMethod2 act on. */
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object GetStaticField(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }

    /** Type names such as "java.lang.int" name the primitive type. */
    public Object RunStaticMethod(String className, String methodName, Object[] args, String[] argTypes)
            throws Exception {
        return invoke(Class.forName(className), null, methodName, args, argTypes);
    }

    public Object RunMethod(String methodName) throws Exception {
        return invoke(Target.getClass(), Target, methodName, null, null);
    }

    /** Calls the one-argument method on Target; the text argument is converted to argType. */
    public Object RunMethod2(String methodName, String arg, String argType) throws Exception {
        return invoke(Target.getClass(), Target, methodName, new Object[]{arg}, new String[]{argType});
    }

    private static Object invoke(Class<?> cls, Object target, String name, Object[] args, String[] types)
            throws Exception {
        int n = types == null ? 0 : types.length;
        Class<?>[] classes = new Class<?>[n];
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) {
            classes[i] = typeOf(types[i]);
            values[i] = convert(args[i], classes[i]);
        }
        Method m = cls.getMethod(name, classes);
        m.setAccessible(true);
        try {
            return m.invoke(target, values);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name.startsWith("java.lang.") ? name.substring(10) : name) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            default: return Class.forName(name);
        }
    }

    /** Unboxes or parses a value for a primitive parameter; other values are passed as they are. */
    private static Object convert(Object v, Class<?> t) {
        if (v == null || !t.isPrimitive()) return v;
        if (t == boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(Boolean.parseBoolean(v.toString()));
        if (t == char.class) return v instanceof Character ? v : Character.valueOf(v.toString().charAt(0));
        Number num = v instanceof Number ? (Number) v : new BigDecimal(v.toString().trim());
        if (t == int.class) return num.intValue();
        if (t == long.class) return num.longValue();
        if (t == double.class) return num.doubleValue();
        if (t == float.class) return num.floatValue();
        if (t == short.class) return num.shortValue();
        return num.byteValue();
    }
}
