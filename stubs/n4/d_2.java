/*
 * Stand-in for the Kotlin runtime internal CoroutineStackFrame: a frame of a chain of
 * continuations that knows the frame that called it.
 */
package n4;

public interface d_2 {

    /** The calling frame, or null when the caller is no such frame (callerFrame). */
    d_2 d();
}
