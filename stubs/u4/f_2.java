/*
 * Stand-in for the Kotlin runtime internal FunctionBase: a function object that knows how many
 * parameters it takes.
 */
package u4;

public interface f_2 {

    /** The arity: the number of parameters. */
    int c();
}
