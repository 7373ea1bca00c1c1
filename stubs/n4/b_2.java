/*
 * Stand-in for the Kotlin runtime internal CompletedContinuation: the marker a frame keeps in place
 * of its intercepted continuation once it has completed. It must never run again, so it refuses
 * both its context and a resume.
 */
package n4;

public final class b_2 implements l4.d_2 {

    /** The one marker. */
    public static final b_2 c = new b_2();

    private b_2() {
    }

    @Override
    public l4.g_2 getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void h(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
