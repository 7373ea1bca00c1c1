/*
 * Stand-in for the Kotlin runtime internal Continuation: a frame that waits for a result and is
 * resumed with it. Only the members the continuation classes call.
 */
package l4;

public interface d_2 {

    /** The context this continuation runs in. */
    g_2 getContext();

    /**
     * Resumes this continuation (resumeWith). The result is a value, or a failure made by
     * j4.l_2.a(Throwable).
     */
    void h(Object result);
}
