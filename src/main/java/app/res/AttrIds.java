/*
 * Holds int IDs for the app's attribute resources as public static fields, one per attribute, in
 * ascending order. In Android's resource ID layout the top byte 0x7f marks the app package and the
 * next byte the resource type. So every value here shares the 0x7f03 prefix and only the low
 * 16-bit entry number differs. The same values appear inside the arrays of StyleableIds.
 */
package app.res;

public abstract class AttrIds
{
    /**
     * attrLowA (0x7f030004) sits at slot 4 of StyleableIds.stylableLowZ0, and attrUpA (0x7f03016c)
     * sits at slot 15 of StyleableIds.attrArrayFirst.
     */
    public static int attrLowA = 0x7f030004;
    public static int attrLowB = 0x7f030005;
    public static int attrLowC = 0x7f030007;
    public static int attrLowD = 0x7f03000b;
    public static int attrLowE = 0x7f03000c;
    public static int attrLowF = 0x7f030019;
    public static int attrLowG = 0x7f03001d;
    public static int attrLowH = 0x7f03001f;
    public static int attrLowI = 0x7f030020;
    public static int attrLowJ = 0x7f03002b;
    public static int attrLowK = 0x7f03002c;
    public static int attrLowL = 0x7f03002d;
    public static int attrLowM = 0x7f03003e;
    public static int attrLowN = 0x7f030071;
    public static int attrLowO = 0x7f030088;
    public static int attrLowP = 0x7f0300b7;
    public static int attrLowQ = 0x7f0300b9;
    public static int attrLowR = 0x7f0300ba;
    public static int attrLowS = 0x7f0300bb;
    public static int attrLowT = 0x7f0300bc;
    public static int attrLowU = 0x7f0300be;
    public static int attrLowV = 0x7f0300c3;
    public static int attrLowW = 0x7f0300fd;
    public static int attrLowX = 0x7f030112;
    public static int attrLowY = 0x7f030113;
    public static int attrLowZ = 0x7f03011a;
    public static int attrUpA = 0x7f03016c;
    public static int attrUpB = 0x7f03017d;
    public static int attrUpC = 0x7f0301ec;
    public static int attrUpD = 0x7f030236;
    public static int attrUpE = 0x7f030262;
    public static int attrUpF = 0x7f030263;
    public static int attrUpG = 0x7f03027b;
    public static int attrUpH = 0x7f030280;
    public static int attrUpI = 0x7f030298;
    public static int attrUpJ = 0x7f0302d0;
    public static int attrUpK = 0x7f03030e;
    public static int attrUpL = 0x7f030332;
    public static int attrUpM = 0x7f030333;
}
