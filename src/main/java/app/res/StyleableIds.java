/*
 * Pairs int arrays of attribute IDs with int index fields for reading styled attributes. An array
 * such as stylableLowZ0 is the kind passed to Context.obtainStyledAttributes, which returns a
 * TypedArray whose slots follow the array's order. An index field then selects one slot, so a
 * value of 4 reads whatever attribute sits at position 4. Array entries starting 0x0101 are
 * Android framework attributes, and entries starting 0x7f03 are the app's own, the same range
 * AttrIds uses.
 */
package app.res;

/**
 * Declared abstract with only static members, so it is used through the class name and cannot be
 * instantiated with new.
 */
public abstract class StyleableIds
{
    /**
     * Index fields hold positions, not IDs: styleIdxUpA = 2 means the third slot of the array it
     * is applied to, and 0x000a is simply 10. A value only fits an array longer than it, so 2
     * works for any array here with at least three entries but not for stylableLowT, which has
     * one.
     */
    public static int styleIdxUpA = 0x0002;
    /**
     * Fields without an initializer, like this one, hold Java's default 0. They select the first
     * slot, exactly like a field written = 0.
     */
    public static int styleIdxUpA0;
    public static int styleIdxUpA1;
    public static int styleIdxUpA2 = 0x0009;
    public static int styleIdxUpA3 = 0x000a;
    public static int styleIdxUpB = 0x0003;
    public static int styleIdxUpB0 = 0x0001;
    public static int styleIdxUpB1 = 0x0001;
    public static int styleIdxUpB2 = 0x000a;
    public static int styleIdxUpB3 = 0x000b;
    public static int styleIdxUpC = 0x0004;
    /**
     * Indices from 0x54 to 0x7c (84 to 124) fit only an array of at least 85 entries, and among
     * the arrays here only stylableLowZ0, with 125 entries, is that long. Against that array, 84
     * reads 0x7f030235, and styleIdxUpN0 = 0x7c = 124 is its last slot, 0x7f030362.
     */
    public static int styleIdxUpC0 = 0x0054;
    public static int styleIdxUpC1 = 0x0002;
    public static int styleIdxUpC2 = 0x000b;
    public static int styleIdxUpC3 = 0x000c;
    public static int styleIdxUpD = 0x0005;
    public static int styleIdxUpD0 = 0x0072;
    public static int styleIdxUpD1 = 0x0003;
    public static int styleIdxUpD2 = 0x000c;
    public static int styleIdxUpD3 = 0x000d;
    public static int styleIdxUpE0 = 0x0073;
    public static int styleIdxUpE1 = 0x0004;
    public static int styleIdxUpE2 = 0x000d;
    public static int styleIdxUpE3 = 0x000e;
    public static int styleIdxUpF0 = 0x0074;
    public static int styleIdxUpF1 = 0x0005;
    public static int styleIdxUpF2 = 0x000e;
    public static int styleIdxUpF3 = 0x000f;
    public static int styleIdxUpG;
    public static int styleIdxUpG0 = 0x0075;
    public static int styleIdxUpG2 = 0x000f;
    public static int styleIdxUpG3 = 0x0010;
    /**
     * Equal values across fields, such as 1 in styleIdxUpH, styleIdxUpS and styleIdxUpX, point to
     * different attributes when applied to different arrays. Slot 1 is 0x7f030046 in
     * attrArrayFirst but 0x010100ae in stylableLowZ0.
     */
    public static int styleIdxUpH = 0x0001;
    public static int styleIdxUpH0 = 0x0076;
    public static int styleIdxUpH1;
    public static int styleIdxUpH2 = 0x0010;
    public static int styleIdxUpH3 = 0x0011;
    public static int styleIdxUpI = 0x0002;
    public static int styleIdxUpI0 = 0x0077;
    public static int styleIdxUpI1 = 0x0001;
    public static int styleIdxUpI3 = 0x0012;
    public static int styleIdxUpJ = 0x0003;
    public static int styleIdxUpJ0 = 0x0078;
    public static int styleIdxUpJ1 = 0x0002;
    public static int styleIdxUpJ2;
    public static int styleIdxUpJ3 = 0x0013;
    public static int styleIdxUpK = 0x0004;
    public static int styleIdxUpK0 = 0x0079;
    public static int styleIdxUpK1 = 0x0003;
    public static int styleIdxUpK2 = 0x0001;
    public static int styleIdxUpK3 = 0x0014;
    public static int styleIdxUpL = 0x0005;
    public static int styleIdxUpL0 = 0x007a;
    public static int styleIdxUpL1 = 0x0004;
    public static int styleIdxUpL2 = 0x0002;
    public static int styleIdxUpL3 = 0x0015;
    public static int styleIdxUpM = 0x0006;
    public static int styleIdxUpM0 = 0x007b;
    public static int styleIdxUpM1 = 0x0005;
    public static int styleIdxUpM2 = 0x0003;
    public static int styleIdxUpM3 = 0x0016;
    public static int styleIdxUpN = 0x0007;
    public static int styleIdxUpN0 = 0x007c;
    public static int styleIdxUpN1 = 0x0006;
    public static int styleIdxUpN2 = 0x0004;
    public static int styleIdxUpN3 = 0x0017;
    public static int styleIdxUpO1 = 0x0007;
    public static int styleIdxUpO3 = 0x0018;
    public static int styleIdxUpP0;
    public static int styleIdxUpP1 = 0x0008;
    public static int styleIdxUpP3 = 0x0019;
    public static int styleIdxUpQ1 = 0x0009;
    public static int styleIdxUpQ3 = 0x001a;
    public static int styleIdxUpR1 = 0x000a;
    public static int styleIdxUpR2;
    public static int styleIdxUpR3 = 0x001b;
    public static int styleIdxUpS = 0x0001;
    public static int styleIdxUpS0;
    public static int styleIdxUpS1 = 0x000b;
    public static int styleIdxUpS2 = 0x0001;
    public static int styleIdxUpS3 = 0x001c;
    public static int styleIdxUpT = 0x0002;
    public static int styleIdxUpT0 = 0x0001;
    public static int styleIdxUpT1 = 0x000c;
    public static int styleIdxUpT2 = 0x0002;
    public static int styleIdxUpT3 = 0x001d;
    public static int styleIdxUpU = 0x0003;
    public static int styleIdxUpU0 = 0x0002;
    public static int styleIdxUpU1 = 0x000d;
    public static int styleIdxUpU2 = 0x0003;
    public static int styleIdxUpV0 = 0x0003;
    public static int styleIdxUpV1 = 0x000e;
    public static int styleIdxUpV2 = 0x0004;
    public static int styleIdxUpV3;
    public static int styleIdxUpW;
    public static int styleIdxUpW1 = 0x000f;
    public static int styleIdxUpW2 = 0x0005;
    public static int styleIdxUpW3 = 0x0004;
    public static int styleIdxUpX = 0x0001;
    public static int styleIdxUpX0;
    public static int styleIdxUpX1 = 0x0010;
    public static int styleIdxUpX2 = 0x0006;
    public static int styleIdxUpY = 0x0002;
    public static int styleIdxUpY0 = 0x0001;
    public static int styleIdxUpY1 = 0x0011;
    public static int styleIdxUpY2 = 0x0007;
    public static int styleIdxUpY3;
    public static int styleIdxUpZ = 0x0003;
    public static int styleIdxUpZ0 = 0x0002;
    public static int styleIdxUpZ1 = 0x0012;
    public static int styleIdxUpZ2 = 0x0008;
    public static int styleIdxUpZ3 = 0x0001;
    public static int styleIdxLowA1 = 0x0003;
    public static int styleIdxLowA2 = 0x0013;
    public static int styleIdxLowA3 = 0x0009;
    public static int styleIdxLowA4 = 0x0002;
    public static int styleIdxLowB;
    public static int styleIdxLowB0;
    public static int styleIdxLowB1 = 0x0004;
    public static int styleIdxLowB2 = 0x0014;
    public static int styleIdxLowB3 = 0x000a;
    public static int styleIdxLowC = 0x0001;
    public static int styleIdxLowC0 = 0x0001;
    public static int styleIdxLowC1 = 0x0005;
    public static int styleIdxLowC2 = 0x0015;
    public static int styleIdxLowC3 = 0x000b;
    public static int styleIdxLowC4;
    public static int styleIdxLowD = 0x0002;
    public static int styleIdxLowD0 = 0x0002;
    public static int styleIdxLowD1 = 0x0006;
    public static int styleIdxLowD2 = 0x0016;
    public static int styleIdxLowD3 = 0x000c;
    public static int styleIdxLowD4 = 0x0001;
    public static int styleIdxLowE = 0x0003;
    public static int styleIdxLowE0 = 0x0003;
    public static int styleIdxLowE1 = 0x0007;
    public static int styleIdxLowE3 = 0x000d;
    public static int styleIdxLowE4 = 0x0002;
    public static int styleIdxLowF = 0x0007;
    public static int styleIdxLowF0 = 0x0004;
    public static int styleIdxLowF2 = 0x0001;
    public static int styleIdxLowG = 0x0009;
    public static int styleIdxLowG0 = 0x0005;
    public static int styleIdxLowG2 = 0x0005;
    public static int styleIdxLowG3;
    public static int styleIdxLowH = 0x000a;
    public static int styleIdxLowH0 = 0x0006;
    public static int styleIdxLowH2 = 0x0007;
    public static int styleIdxLowH3 = 0x0001;
    public static int styleIdxLowI = 0x000c;
    public static int styleIdxLowI2 = 0x0008;
    public static int styleIdxLowI3 = 0x0002;
    public static int styleIdxLowJ = 0x000d;
    public static int styleIdxLowJ0 = 0x0001;
    public static int styleIdxLowJ3 = 0x0003;
    public static int styleIdxLowK = 0x000e;
    public static int styleIdxLowK0 = 0x0002;
    public static int styleIdxLowK1;
    public static int styleIdxLowK2;
    public static int styleIdxLowK3 = 0x000a;
    public static int styleIdxLowL = 0x000f;
    public static int styleIdxLowL0 = 0x0003;
    public static int styleIdxLowL1 = 0x0001;
    public static int styleIdxLowL2 = 0x0002;
    public static int styleIdxLowL3 = 0x000b;
    public static int styleIdxLowM = 0x0011;
    public static int styleIdxLowM0 = 0x0004;
    public static int styleIdxLowM1 = 0x0002;
    public static int styleIdxLowM3 = 0x000c;
    public static int styleIdxLowN = 0x0014;
    public static int styleIdxLowN0 = 0x0005;
    public static int styleIdxLowN1 = 0x0003;
    public static int styleIdxLowN3 = 0x000d;
    public static int styleIdxLowO = 0x0016;
    public static int styleIdxLowO0 = 0x0006;
    public static int styleIdxLowO1 = 0x0004;
    public static int styleIdxLowO2;
    public static int styleIdxLowO3 = 0x000e;
    public static int styleIdxLowP = 0x0019;
    public static int styleIdxLowP0 = 0x0007;
    public static int styleIdxLowP1 = 0x0005;
    public static int styleIdxLowP2 = 0x0001;
    public static int styleIdxLowP3 = 0x000f;
    public static int styleIdxLowQ = 0x001a;
    public static int styleIdxLowQ0 = 0x0008;
    public static int styleIdxLowQ1 = 0x0006;
    public static int styleIdxLowR = 0x001b;
    public static int styleIdxLowR0 = 0x0009;
    public static int styleIdxLowR1 = 0x0007;
    public static int styleIdxLowR2;
    public static int styleIdxLowR3;
    public static int styleIdxLowS = 0x001c;
    public static int styleIdxLowS0 = 0x000a;
    public static int styleIdxLowS1 = 0x0008;
    public static int styleIdxLowS2 = 0x0001;
    public static int styleIdxLowS3 = 0x0002;
    public static int styleIdxLowT0 = 0x000b;
    public static int styleIdxLowT2 = 0x0002;
    public static int styleIdxLowT3 = 0x0003;
    public static int styleIdxLowU;
    public static int styleIdxLowU0 = 0x000c;
    public static int styleIdxLowU1;
    public static int styleIdxLowU2 = 0x0003;
    public static int styleIdxLowU3 = 0x0004;
    public static int styleIdxLowV0 = 0x000d;
    public static int styleIdxLowV1 = 0x0003;
    public static int styleIdxLowV2 = 0x0004;
    public static int styleIdxLowV3 = 0x0005;
    public static int styleIdxLowW;
    public static int styleIdxLowW0 = 0x000e;
    public static int styleIdxLowW2 = 0x0005;
    public static int styleIdxLowW3 = 0x0006;
    public static int styleIdxLowX0 = 0x0011;
    public static int styleIdxLowX1;
    public static int styleIdxLowX2 = 0x0006;
    public static int styleIdxLowX3 = 0x0007;
    public static int styleIdxLowY0 = 0x0012;
    public static int styleIdxLowY1 = 0x0001;
    public static int styleIdxLowY2 = 0x0007;
    public static int styleIdxLowY3 = 0x0008;
    public static int styleIdxLowZ;
    public static int styleIdxLowZ2 = 0x0008;
    public static int styleIdxLowZ3 = 0x0009;
    /**
     * 29 attribute IDs in ascending order, so valid indices run 0 to 28. Slot 15 holds 0x7f03016c,
     * the same ID as AttrIds.attrUpA, so reading slot 15 of a TypedArray built from this array
     * yields that attribute's value.
     */
    public static int[] attrArrayFirst = {
        0x7f030045, 0x7f030046, 0x7f030047, 0x7f0300ce, 0x7f0300cf, 0x7f0300d0, 0x7f0300d1, 0x7f0300d2,
        0x7f0300d3, 0x7f0300eb, 0x7f030100, 0x7f030101, 0x7f03011b, 0x7f030162, 0x7f030167, 0x7f03016c,
        0x7f03016d, 0x7f03016f, 0x7f030182, 0x7f03018e, 0x7f0301f5, 0x7f030220, 0x7f03024a, 0x7f03025a,
        0x7f03025b, 0x7f0302c4, 0x7f0302c7, 0x7f030326, 0x7f030330
        };
    /**
     * The only valid index into a one-entry array is 0, which is also the value of every index
     * field declared without an initializer.
     */
    public static int[] stylableLowT = {0x010100b3};
    public static int[] stylableLowV = {0x0101013f};
    /**
     * Zero-length array: a TypedArray obtained from it has length 0, so no index field, not even
     * 0, is in range for it.
     */
    public static int[] emptyAttrs = new int[0];
    /**
     * Shares 0x7f030045, 0x7f030046, 0x7f030162, 0x7f0302c7 and 0x7f030330 with attrArrayFirst,
     * but at different positions. For example, 0x7f030162 is slot 3 here and slot 13 there, so an
     * index worked out for one array cannot be reused on the other.
     */
    public static int[] stylableLowY = {0x7f030045, 0x7f030046, 0x7f0300b1, 0x7f030162, 0x7f0302c7, 0x7f030330};
    public static int[] stylableUpE = {0x7f030124, 0x7f030183};
    public static int[] stylableUpF = {
        0x010100f2, 0x7f03006e, 0x7f03006f, 0x7f0301ea, 0x7f0301eb, 0x7f03021d, 0x7f03028d, 0x7f03028e
        };
    /**
     * Holds the same six framework IDs as stylableUpO2, in the same order, so one index reads the
     * same attribute from either. They are still separate array objects, and writing into one
     * leaves the other unchanged.
     */
    public static int[] stylableUpO = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public static int[] stylableUpP = {0x010100d0, 0x01010199};
    public static int[] stylableUpQ = {0x01010199, 0x01010449, 0x0101044a, 0x0101044b};
    public static int[] stylableUpR = {0x01010119, 0x7f0302b6, 0x7f030324, 0x7f030325};
    public static int[] stylableUpV = {0x01010142, 0x7f030321, 0x7f030322, 0x7f030323};
    public static int[] stylableLowA0 = {
        0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393
        };
    public static int[] stylableLowI0 = {
        0x01010034, 0x7f03003f, 0x7f030040, 0x7f030041, 0x7f030042, 0x7f030043, 0x7f030109, 0x7f03010a,
        0x7f03010b, 0x7f03010c, 0x7f03010e, 0x7f03010f, 0x7f030110, 0x7f030111, 0x7f03013a, 0x7f030150,
        0x7f030159, 0x7f030199, 0x7f0301e4, 0x7f0302f2, 0x7f030312
        };
    /**
     * 125 IDs, the largest array here: two framework entries at slots 0 and 1, then app attributes
     * from slot 2, with slot 4 being 0x7f030004 (AttrIds.attrLowA). Ascending order holds across
     * gaps such as 0x7f0301e9 followed by 0x7f0301ec. Inserting an ID shifts every later slot by
     * one, so any index used with this array that points past the insertion would then read a
     * different attribute.
     */
    public static int[] stylableLowZ0 = {
        0x01010057, 0x010100ae, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
        0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010,
        0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018,
        0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020,
        0x7f030024, 0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03003e, 0x7f030058, 0x7f030067,
        0x7f030068, 0x7f030069, 0x7f03006a, 0x7f03006b, 0x7f030071, 0x7f030072, 0x7f030088, 0x7f03008d,
        0x7f0300b7, 0x7f0300b8, 0x7f0300b9, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc, 0x7f0300bd, 0x7f0300be,
        0x7f0300bf, 0x7f0300c3, 0x7f0300db, 0x7f0300f7, 0x7f0300fc, 0x7f0300fd, 0x7f030102, 0x7f030104,
        0x7f030113, 0x7f030114, 0x7f030117, 0x7f030118, 0x7f03011a, 0x7f03016c, 0x7f03017d, 0x7f0301e6,
        0x7f0301e7, 0x7f0301e8, 0x7f0301e9, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee, 0x7f0301ef, 0x7f0301f0,
        0x7f0301f1, 0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030249,
        0x7f03024b, 0x7f030262, 0x7f030263, 0x7f030264, 0x7f030265, 0x7f03027b, 0x7f030280, 0x7f030282,
        0x7f030283, 0x7f030297, 0x7f030298, 0x7f0302d0, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300,
        0x7f030302, 0x7f030303, 0x7f030304, 0x7f030305, 0x7f03030d, 0x7f03030e, 0x7f030332, 0x7f030333,
        0x7f030334, 0x7f030335, 0x7f03034a, 0x7f030359, 0x7f03035a, 0x7f03035b, 0x7f03035c, 0x7f03035d,
        0x7f03035e, 0x7f03035f, 0x7f030360, 0x7f030361, 0x7f030362
        };
    public static int[] stylableUpO0 = {0x7f030031};
    /**
     * Five IDs: framework attributes at slots 0 to 2, and app attributes 0x7f030032 and 0x7f030197
     * at slots 3 and 4, so an index of 5 or more is out of range.
     */
    public static int[] stylableUpQ0 = {0x010101a5, 0x0101031f, 0x01010647, 0x7f030032, 0x7f030197};
    public static int[] stylableUpR0 = {0x01010107, 0x7f03006c, 0x7f030073, 0x7f030074};
    public static int[] stylableUpW0 = {
        0x7f03003a, 0x7f03003b, 0x7f03004a, 0x7f0300b6, 0x7f03010d, 0x7f03015e, 0x7f030296, 0x7f03031d
        };
    public static int[] stylableLowF1 = {
        0x7f030151, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155, 0x7f030156, 0x7f030157
        };
    public static int[] stylableLowG1 = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f03014f, 0x7f030158, 0x7f030159,
        0x7f03015a, 0x7f030345
        };
    public static int[] stylableLowH1 = {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
        0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
    public static int[] stylableLowI1 = {0x010101a5, 0x01010514};
    public static int[] stylableLowJ1 = {
        0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f030101, 0x7f030103, 0x7f030200,
        0x7f030288
        };
    public static int[] stylableLowT1 = {0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
    public static int[] stylableLowW1 = {0x010102ac, 0x010102ad};
    public static int[] stylableLowZ1 = {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
    /**
     * Because every array here is ascending, framework IDs (0x0101...) always take the lowest
     * slots of a mixed array. In this one that means slots 0 to 12, with app attributes starting
     * at slot 13 (0x7f03000f).
     */
    public static int[] stylableUpG1 = {
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1,
        0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f03000f, 0x7f030021, 0x7f030022,
        0x7f030033, 0x7f0300cd, 0x7f030176, 0x7f030177, 0x7f030225, 0x7f030287, 0x7f030336
        };
    public static int[] stylableLowE2 = {
        0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f030257,
        0x7f0302c2
        };
    public static int[] stylableLowJ2 = {0x01010176, 0x010102c9, 0x7f03022f};
    public static int[] stylableLowM2 = {0x7f0302b9};
    public static int[] stylableLowN2 = {0x7f030231, 0x7f030234};
    /**
     * 17 entries: four framework IDs at slots 0 to 3, then 13 app IDs, so an index of 17 or more
     * is out of range.
     */
    public static int[] stylableLowQ2 = {
        0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0300aa, 0x7f0300c4, 0x7f0300f0, 0x7f03015f,
        0x7f030178, 0x7f03019a, 0x7f03025f, 0x7f030260, 0x7f030279, 0x7f03027a, 0x7f0302c3, 0x7f0302c8,
        0x7f030350
        };
    public static int[] stylableUpI2 = {0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f03024a};
    public static int[] stylableUpO2 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public static int[] stylableUpP2 = {0x01010199};
    public static int[] stylableUpQ2 = {
        0x01010124, 0x01010125, 0x01010142, 0x7f03028c, 0x7f03029d, 0x7f0302cc, 0x7f0302cd, 0x7f0302d1,
        0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f03033a, 0x7f03033b, 0x7f03033c
        };
    /**
     * 16 entries, so valid indices run 0 to 15. Its last four app IDs (0x7f030150, 0x7f030159,
     * 0x7f0302f2, 0x7f030312) sit at slots 12 to 15 here but at slots 15, 16, 19 and 20 of
     * stylableLowI0.
     */
    public static int[] stylableLowF3 = {
        0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
        0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f030150, 0x7f030159, 0x7f0302f2, 0x7f030312
        };
    public static int[] stylableLowQ3 = {
        0x010100af, 0x01010140, 0x7f03006d, 0x7f0300b2, 0x7f0300b3, 0x7f0300ce, 0x7f0300cf, 0x7f0300d0,
        0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0301f5, 0x7f0301f6, 0x7f0301fb, 0x7f030201, 0x7f03021e,
        0x7f03021f, 0x7f03024a, 0x7f0302c4, 0x7f0302c5, 0x7f0302c6, 0x7f030326, 0x7f030328, 0x7f030329,
        0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f
        };
    /**
     * 0x01010000 is the lowest framework ID in any array here and therefore takes slot 0; app
     * attributes follow at slots 2 to 4.
     */
    public static int[] stylableUpU3 = {0x01010000, 0x010100da, 0x7f030232, 0x7f030233, 0x7f03031c};
    public static int[] stylableUpX3 = {0x010100d4, 0x7f030048, 0x7f030049};
    /**
     * Only framework IDs, ascending: index 0 reads 0x010100d0, 1 reads 0x010100f2 and 2 reads
     * 0x010100f3. The same 0x010100f2 is at slot 0 of stylableUpF, another case where equal IDs
     * sit at different slots.
     */
    public static int[] stylableLowB4 = {0x010100d0, 0x010100f2, 0x010100f3};
}
