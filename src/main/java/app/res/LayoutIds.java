/*
 * Holds the app's layout resource IDs as public static ints with the 0x7f0b prefix, the kind of
 * value passed to Android calls such as LayoutInflater.inflate or Activity.setContentView.
 */
package app.res;

public abstract class LayoutIds
{
    public static int layoutLowA = 0x7f0b0000;
    public static int layoutLowB = 0x7f0b0002;
    public static int layoutLowC = 0x7f0b0003;
    public static int layoutLowD = 0x7f0b0005;
    public static int layoutLowE = 0x7f0b000b;
    public static int layoutLowF = 0x7f0b000c;
    public static int layoutLowG = 0x7f0b000d;
    public static int layoutLowH = 0x7f0b000e;
    public static int layoutLowI = 0x7f0b000f;
    public static int layoutLowJ = 0x7f0b0010;
    public static int layoutLowK = 0x7f0b0011;
    public static int layoutLowL = 0x7f0b0012;
    public static int layoutLowM = 0x7f0b0013;
    public static int layoutLowN = 0x7f0b0015;
    public static int layoutLowO = 0x7f0b0016;
    public static int layoutLowP = 0x7f0b0017;
    public static int layoutLowQ = 0x7f0b0018;
    public static int layoutLowR = 0x7f0b0019;
    public static int layoutLowS = 0x7f0b001b;
    /**
     * Entry 0x0064 (100) breaks the run of small entries above, so a layout ID cannot be found by
     * counting up from layoutLowA.
     */
    public static int layoutLowT = 0x7f0b0064;
}
