/*
 * Stand-in for the Kotlin runtime internal ContinuationInterceptor: a context element that may
 * wrap a continuation (to run it elsewhere) and is handed the wrapper back when the frame is done.
 */
package l4;

public interface e_2 extends g_2.b_2 {

    /** The key of the interceptor in a context. */
    g_2.c_2 u = new g_2.c_2() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };

    /** Wraps the continuation (interceptContinuation); the answer may be the continuation itself. */
    d_2 Q(d_2 continuation);

    /** Takes back a continuation that Q(...) returned (releaseInterceptedContinuation). */
    void r(d_2 continuation);

    /** As a context of its own, the interceptor answers only its own key. */
    @Override
    default g_2.b_2 a(g_2.c_2 key) {
        return key == u ? this : null;
    }
}
