package app.res.ids;

/**
 * Each value is the hex id in its name written in decimal, e.g. 0x7F08018E is 2131231118. Entries
 * are not in numeric order, so search by value before adding one to avoid duplicates.
 */
public abstract class ViewIds {
    /**
     * Named entries keep the same rule: 2131230855 is 0x7F080087.
     */
    public static int VIEW_CANCEL_BUTTON = 2131230855;
    public static int VIEW_7F08018E = 2131231118;
    public static int VIEW_7F080095 = 2131230869;
    public static int VIEW_7F08018F = 2131231119;
    public static int VIEW_7F080099 = 2131230873;
    public static int VIEW_7F080190 = 2131231120;
    public static int VIEW_7F0800A0 = 2131230880;
    public static int VIEW_7F080191 = 2131231121;
    public static int VIEW_7F0800A9 = 2131230889;
    public static int VIEW_7F080192 = 2131231122;
    public static int VIEW_7F0800AA = 2131230890;
    public static int VIEW_7F080193 = 2131231123;
    public static int VIEW_7F0800C7 = 2131230919;
    public static int VIEW_7F080194 = 2131231124;
    public static int VIEW_7F0800C8 = 2131230920;
    public static int VIEW_7F0801A6 = 2131231142;
    public static int VIEW_7F0800CB = 2131230923;
    public static int VIEW_7F0801A7 = 2131231143;
    public static int VIEW_7F0800D0 = 2131230928;
    public static int VIEW_7F0801B0 = 2131231152;
    /**
     * 2131230929 is 0x7F0800D1, sitting between the 0x7F0800D0 and 0x7F0800D8 entries.
     */
    public static int VIEW_RENAME_INPUT = 2131230929;
    public static int VIEW_7F0801BF = 2131231167;
    public static int VIEW_7F0800D8 = 2131230936;
    public static int VIEW_7F0801C5 = 2131231173;
    public static int VIEW_7F0800D9 = 2131230937;
    public static int VIEW_7F0801CD = 2131231181;
    public static int VIEW_7F0800DA = 2131230938;
    public static int VIEW_7F0801CF = 2131231183;
    public static int VIEW_7F0800DB = 2131230939;
    public static int VIEW_7F0801D3 = 2131231187;
    public static int VIEW_7F0800DD = 2131230941;
    public static int VIEW_7F0801DD = 2131231197;
    public static int VIEW_7F0800E8 = 2131230952;
    public static int VIEW_7F0801EC = 2131231212;
    public static int VIEW_7F0800ED = 2131230957;
    public static int VIEW_7F0801ED = 2131231213;
    public static int VIEW_7F0800FB = 2131230971;
    public static int VIEW_7F0801F6 = 2131231222;
    public static int VIEW_7F080110 = 2131230992;
    public static int VIEW_7F0801F7 = 2131231223;
    public static int VIEW_7F080111 = 2131230993;
    public static int VIEW_7F0801F8 = 2131231224;
    public static int VIEW_7F080112 = 2131230994;
    public static int VIEW_7F08011A = 2131231002;
    public static int VIEW_7F08011F = 2131231007;
    public static int VIEW_7F080124 = 2131231012;
    public static int VIEW_7F08012C = 2131231020;
    /**
     * Entries from here alternate between the low 0x7F08003F range and the 0x7F080133 range; order
     * carries no meaning.
     */
    public static int VIEW_7F08003F = 2131230783;
    public static int VIEW_7F080133 = 2131231027;
    public static int VIEW_7F080043 = 2131230787;
    public static int VIEW_7F08013B = 2131231035;
    public static int VIEW_7F080044 = 2131230788;
    public static int VIEW_7F08013D = 2131231037;
    public static int VIEW_7F080045 = 2131230789;
    public static int VIEW_7F080140 = 2131231040;
    public static int VIEW_7F080046 = 2131230790;
    public static int VIEW_7F080142 = 2131231042;
    public static int VIEW_7F080048 = 2131230792;
    public static int VIEW_7F080143 = 2131231043;
    public static int VIEW_7F080049 = 2131230793;
    public static int VIEW_7F080149 = 2131231049;
    public static int VIEW_7F08004A = 2131230794;
    public static int VIEW_7F08014D = 2131231053;
    public static int VIEW_7F08004B = 2131230795;
    public static int VIEW_7F08014F = 2131231055;
    public static int VIEW_7F08004F = 2131230799;
    public static int VIEW_7F080150 = 2131231056;
    public static int VIEW_7F08005B = 2131230811;
    public static int VIEW_7F080159 = 2131231065;
    public static int VIEW_7F08005C = 2131230812;
    public static int VIEW_7F08015A = 2131231066;
    public static int VIEW_7F08005D = 2131230813;
    public static int VIEW_7F08015B = 2131231067;
    public static int VIEW_7F08005E = 2131230814;
    public static int VIEW_7F08015C = 2131231068;
    public static int VIEW_7F08005F = 2131230815;
    public static int VIEW_7F08015D = 2131231069;
    public static int VIEW_7F080060 = 2131230816;
    /**
     * 2131231071 is 0x7F08015F, between the 0x7F08015D and 0x7F080160 entries.
     */
    public static int VIEW_OK_BUTTON = 2131231071;
    public static int VIEW_7F080061 = 2131230817;
    public static int VIEW_7F080160 = 2131231072;
    public static int VIEW_7F080062 = 2131230818;
    public static int VIEW_7F08016F = 2131231087;
    public static int VIEW_7F080063 = 2131230819;
    public static int VIEW_7F080173 = 2131231091;
    public static int VIEW_7F080064 = 2131230820;
    public static int VIEW_7F08017A = 2131231098;
    public static int VIEW_7F080065 = 2131230821;
    public static int VIEW_7F08017B = 2131231099;
    public static int VIEW_7F080066 = 2131230822;
    public static int VIEW_7F08017C = 2131231100;
    public static int VIEW_7F08006D = 2131230829;
    public static int VIEW_7F080183 = 2131231107;
    public static int VIEW_7F08006E = 2131230830;
    public static int VIEW_7F08018B = 2131231115;
    public static int VIEW_7F080075 = 2131230837;
    public static int VIEW_7F08018C = 2131231116;
    public static int VIEW_7F080076 = 2131230838;
    public static int VIEW_7F08018D = 2131231117;
}
