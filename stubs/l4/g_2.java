/*
 * Stand-in for the Kotlin runtime internal CoroutineContext: a set of elements looked up by key.
 */
package l4;

public interface g_2 {

    /** The element stored under the key, or null when the context holds none (get). */
    b_2 a(c_2 key);

    /** A key under which an element is looked up, compared by identity. */
    interface c_2 {
    }

    /** An element of a context; on its own it is a context holding just itself. */
    interface b_2 extends g_2 {
    }
}
