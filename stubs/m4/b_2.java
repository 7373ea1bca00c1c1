/*
 * Stand-in for the Kotlin runtime internal COROUTINE_SUSPENDED: the value a frame returns to say
 * it has suspended and will be resumed later. Compared by identity, so it is an object of its own.
 */
package m4;

public final class b_2 {

    private static final Object SUSPENDED = new Object() {
        @Override
        public String toString() {
            return "COROUTINE_SUSPENDED";
        }
    };

    private b_2() {
    }

    /** The suspended marker. */
    public static Object c() {
        return SUSPENDED;
    }
}
