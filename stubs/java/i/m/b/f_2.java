// Stand-in for the Kotlin library's null checks and equality (kotlin.jvm.internal.Intrinsics) under their obfuscated name.
package i.m.b;

public final class f_2 {
    /** Fails for a parameter that was given null. */
    public static void e(String parameterName) {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + parameterName);
    }

    /** Fails when an expression that may not be null is null. */
    public static void b(Object value, String expression) {
        if (value == null) throw new IllegalStateException(expression + " must not be null");
    }

    /** areEqual: equals that takes null on either side. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
