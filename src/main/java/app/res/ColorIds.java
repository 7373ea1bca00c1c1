/*
 * Holds the app's color resource IDs as public static ints; each shares the 0x7f06 prefix, so only
 * its low 16-bit entry number differs.
 */
package app.res;

public abstract class ColorIds
{
    public static int colorLowA = 0x7f060016;
    public static int colorLowB = 0x7f060017;
    public static int colorLowC = 0x7f060029;
    public static int colorLowD = 0x7f06002a;
    public static int colorLowE = 0x7f060036;
    public static int colorLowF = 0x7f060037;
    public static int colorLowG = 0x7f0600df;
    public static int colorLowH = 0x7f0600e0;
    public static int colorLowI = 0x7f0600e2;
    public static int colorLowJ = 0x7f0600e3;
}
