/*
 * Stand-in for the result type that parcelable.HasResult hands out, served by no registry under
 * this name; the code calls none of its members, so it is a type only.
 */
package m2;

public interface g_2 {
}
