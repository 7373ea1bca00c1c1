/*
 * Stand-in for the Kotlin runtime internal EmptyCoroutineContext: the context without elements.
 */
package l4;

public final class h_2 implements g_2 {

    /** The one empty context. */
    public static final h_2 c = new h_2();

    private h_2() {
    }

    /** No key has an element here. */
    @Override
    public g_2.b_2 a(g_2.c_2 key) {
        return null;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
