package com.pelmetro.beans.select_address;

/**
 * Province, city and county table for the address wheels. Index 0 at the top level is "不限"
 * (no limit). The three name arrays and the three id arrays are parallel; ids are the national
 * administrative division codes, and "不限" has id 0.
 */
public class AddressData {

    public static final String[] PROVINCES = { "不限", "河北省", "江苏省", "山东省", "广东省" };

    /**
     * Parallel to PROVINCES: P_ID[i] belongs to PROVINCES[i], and CITIES[i] with C_ID[i] list that
     * province's cities. E.g. index 2 is 江苏省 with id 320000; its city 1, 苏州市, is 320500.
     */
    public static final int[] P_ID = { 0, 130000, 320000, 370000, 440000 };

    public static final String[][] CITIES = {
            { "不限" },
            { "石家庄市", "唐山市" },
            { "南京市", "苏州市" },
            { "济南市", "青岛市" },
            { "广州市", "深圳市" } };

    public static final int[][] C_ID = {
            { 0 },
            { 130100, 130200 },
            { 320100, 320500 },
            { 370100, 370200 },
            { 440100, 440300 } };

    public static final String[][][] COUNTIES = {
            { { "不限" } },
            { { "长安区", "桥西区", "新华区" }, { "路南区", "路北区", "古冶区" } },
            { { "玄武区", "秦淮区", "建邺区" }, { "虎丘区", "吴中区", "相城区" } },
            { { "历下区", "市中区", "槐荫区" }, { "市南区", "市北区", "黄岛区" } },
            { { "荔湾区", "越秀区", "海珠区" }, { "罗湖区", "福田区", "南山区" } } };

    /**
     * Indexed [province][city][county] to match COUNTIES. A name added without its id breaks the
     * pairing.
     */
    public static final int[][][] C_C_ID = {
            { { 0 } },
            { { 130102, 130104, 130105 }, { 130202, 130203, 130204 } },
            { { 320102, 320104, 320105 }, { 320505, 320506, 320507 } },
            { { 370102, 370103, 370104 }, { 370202, 370203, 370211 } },
            { { 440103, 440104, 440105 }, { 440303, 440304, 440305 } } };
}
