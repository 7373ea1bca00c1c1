/*
 * Stand-in for the Kotlin runtime internal that makes a failed Result (createFailure).
 */
package j4;

public final class l_2 {

    private l_2() {
    }

    /** The failure value holding the Throwable. */
    public static Object a(Throwable exception) {
        u4.g_2.e(exception, "exception");
        return new k_2.b_2(exception);
    }
}
