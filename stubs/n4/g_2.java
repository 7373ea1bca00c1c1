/*
 * Stand-in for the Kotlin runtime internal debug probe that is told each time a frame resumes
 * (probeCoroutineResumed). A debugger agent replaces it; on its own it does nothing.
 */
package n4;

public final class g_2 {

    private g_2() {
    }

    /** Called before a frame resumes. */
    public static void b(l4.d_2 frame) {
    }
}
