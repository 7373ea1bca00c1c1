/*
 * Stand-in for the Kotlin runtime internal that gives a continuation frame its stack trace
 * element. The runtime reads it from debug metadata the Kotlin compiler writes into a frame's
 * class; no class here carries such metadata, so there is no element to give.
 */
package n4;

public final class f_2 {

    private f_2() {
    }

    /** The frame's stack trace element, or null when its class has no debug metadata. */
    public static StackTraceElement d(continuation.BaseContinuation frame) {
        return null;
    }
}
