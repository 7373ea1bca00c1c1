/*
 * Holds the app's string resource IDs as public static ints with the 0x7f0f prefix.
 */
package app.res;

public abstract class StringIds
{
    public static int stringLowA = 0x7f0f0004;
    public static int stringLowB = 0x7f0f00a0;
    public static int stringLowC = 0x7f0f015e;
    public static int stringLowD = 0x7f0f016a;
    public static int stringLowE = 0x7f0f016b;
}
