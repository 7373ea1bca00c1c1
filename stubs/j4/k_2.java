/*
 * Stand-in for the Kotlin runtime internal Result, as the compiled code carries it: unboxed. A
 * value stands for itself and a failure is a k_2.b_2 holding its Throwable (see l_2.a).
 */
package j4;

public final class k_2 {

    /** The companion object of Result. */
    public static final a_2 c = new a_2();

    private k_2() {
    }

    /** A result made of the value (a failure stays a failure). */
    public static Object a(Object value) {
        return value;
    }

    /** The companion type. */
    public static final class a_2 {
        private a_2() {
        }
    }

    /** A failed result: keeps the Throwable it failed with. */
    public static final class b_2 implements java.io.Serializable {
        public final Throwable exception;

        b_2(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
