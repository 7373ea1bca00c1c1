/*
 * Stand-in for the Kotlin runtime internal Intrinsics: the null checks the compiled code makes.
 * Each throws a NullPointerException when the value is null.
 */
package u4;

public final class g_2 {

    private g_2() {
    }

    /** A value that must not be null (checkNotNull). */
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** The value of an expression, named in the message, that must not be null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** A parameter, named in the message, that must not be null. */
    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }
}
