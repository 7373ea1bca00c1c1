/*
 * Holds the app's drawable resource IDs as public static int fields, in ascending order. Each
 * value has the 0x7f08 prefix, which marks the app package and the drawable type, so two IDs
 * differ only in their low 16-bit entry numbers. Such an int is the kind of value that Android
 * calls taking a drawable resource ID expect, for example ContextCompat.getDrawable or
 * ImageView.setImageResource.
 */
package app.res;

public abstract class DrawableIds
{
    public static int drawableLowA = 0x7f08002f;
    public static int drawableLowB = 0x7f080030;
    public static int drawableLowC = 0x7f080031;
    public static int drawableLowD = 0x7f080034;
    public static int drawableLowE = 0x7f080035;
    public static int drawableLowF = 0x7f080037;
    public static int drawableLowG = 0x7f08003b;
    public static int drawableLowH = 0x7f08003d;
    public static int drawableLowI = 0x7f08003e;
    public static int drawableLowJ = 0x7f080050;
    /**
     * Entry numbers are not contiguous: drawableLowJ is entry 0x0050 (80) and drawableLowK jumps
     * to 0x0083 (131), so an ID cannot be computed by adding an offset to a neighbour.
     */
    public static int drawableLowK = 0x7f080083;
    public static int drawableLowL = 0x7f08009b;
    public static int drawableLowM = 0x7f08009c;
    public static int drawableLowN = 0x7f0800a2;
    public static int drawableLowO = 0x7f0800a3;
    public static int drawableLowP = 0x7f0800a7;
    public static int drawableLowQ = 0x7f0800c5;
    public static int drawableLowR = 0x7f0800e5;
    public static int drawableLowS = 0x7f080117;
    public static int drawableLowT = 0x7f080136;
    public static int drawableLowU = 0x7f080166;
    public static int drawableLowV = 0x7f080167;
    public static int drawableLowW = 0x7f080168;
    public static int drawableLowX = 0x7f08016c;
    public static int drawableLowY = 0x7f08016d;
    public static int drawableLowZ = 0x7f08016e;
    public static int drawableUpA = 0x7f080170;
    public static int drawableUpB = 0x7f080171;
    public static int drawableUpC = 0x7f080172;
    public static int drawableUpD = 0x7f080174;
    public static int drawableUpE = 0x7f080175;
    public static int drawableUpF = 0x7f08017f;
    public static int drawableUpG = 0x7f080196;
    public static int drawableUpH = 0x7f08019a;
    public static int drawableUpI = 0x7f0801ac;
    public static int drawableUpJ = 0x7f0801ad;
    public static int drawableUpK = 0x7f0801c1;
    public static int drawableUpL = 0x7f0801c2;
    public static int drawableUpM = 0x7f0801ca;
    public static int drawableUpN = 0x7f0801cb;
    public static int drawableUpO = 0x7f0801cc;
    public static int drawableUpP = 0x7f0801d1;
}
