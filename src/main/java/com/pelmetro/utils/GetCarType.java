/*
 * Maps a numeric vehicle-type code to its Chinese label for display.
 */
package com.pelmetro.utils;

public class GetCarType {

    public static String getCarType(int i) {
        // Recognised codes are 4, 12, 16 and 19 through 40; for example, 31 yields the
        // refrigerated-truck label. Any other value, including 0 or a negative, returns this empty
        // string, so callers get no text rather than an error.
        String CarType = "";
        // Each branch overwrites the empty default, and since the codes are distinct, the order of
        // the chain does not change the result.
        if (i == 4) {
            CarType = "单车";
        } else if (i == 12) {
            CarType = "自卸车";
        } else if (i == 16) {
            CarType = "牵引车";
        } else if (i == 19) {
            CarType = "不限类型";
        } else if (i == 20) {
            CarType = "厢式车";
        } else if (i == 21) {
            CarType = "敞篷车";
        } else if (i == 22) {
            CarType = "罐式车";
        } else if (i == 23) {
            CarType = "高栏车";
        } else if (i == 24) {
            CarType = "中栏车";
        } else if (i == 25) {
            CarType = "低栏车";
        } else if (i == 26) {
            CarType = "平板车";
        } else if (i == 27) {
            CarType = "半挂";
        } else if (i == 28) {
            CarType = "全挂";
        } else if (i == 29) {
            CarType = "加长挂";
        } else if (i == 30) {
            CarType = "拖挂";
        } else if (i == 31) {
            CarType = "冷藏车";
        } else if (i == 32) {
            CarType = "集装箱车";
        } else if (i == 33) {
            CarType = "前四后四";
        } else if (i == 34) {
            CarType = "前四后八";
        } else if (i == 35) {
            CarType = "飞翼车";
        } else if (i == 36) {
            CarType = "高低板";
        } else if (i == 37) {
            CarType = "特种车辆";
        } else if (i == 38) {
            CarType = "危险品车";
        } else if (i == 39) {
            CarType = "鲜活品车";
        } else if (i == 40) {
            CarType = "大载车";
        }
        return CarType;
    }
}
