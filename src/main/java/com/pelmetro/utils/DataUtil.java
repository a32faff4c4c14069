/*
 * Static helpers turning server strings into display text: timestamps into day-only dates, a
 * storage code into a warehouse label, and metres into a kilometre label. The number helpers fall
 * back to a fixed label on bad input.
 */
package com.pelmetro.utils;

import com.pelmetro.utils.Logger.Timber;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtil {

    public static String getMyTime(String strdate) { //转换为 年月日
        Date date = strToDate(strdate);
        return dateToString(date);
    }

    public static String dateToString(Date dataDate) {
        String dateString;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateString = simpleDateFormat.format(dataDate);
        return dateString;
    }

    /**
     * parse with a ParsePosition returns null instead of throwing when the text does not match the
     * pattern.
     */
    public static Date strToDate(String strDate) {
        Date strtodate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ParsePosition position = new ParsePosition(0);
        strtodate = simpleDateFormat.parse(strDate, position);
        return strtodate;
    }


    /**
     * Only code 1 gives the ordinary-warehouse label; other numbers and non-integer text keep the
     * default.
     */
    public static String storageTypetoStr(String strData) { //返回类型
        String typeName = "其他仓库";
        try {
            Integer number = new Integer(strData);
            switch (number) {
                case 1:
                    typeName = "普通仓库";
                    break;
            }
        } catch (Exception e) {
        }
        return typeName;
    }


    public static String mToKm(String strData) {
        String km = "";
        try {
            double q = new Double(strData);
            int meter = (int) (q);
            Timber.d(meter + "米");
            DecimalFormat df = new DecimalFormat("#.00");
            float zkm = meter / 1000f;
            // The fraction is dropped first, so 1500.7 becomes 1500 m and prints as 1.50; the #.00
            // pattern prints 350 m as .35, hence the added 0 for distances under 1000 m.
            km = meter < 1000 ? "距您0" + df.format(zkm) + "KM" : "距您" + df.format(zkm) + "KM";
        } catch (Exception e) {
            km = String.valueOf("未知");
        }
        return km;
    }

    /**
     * Text containing the hours-ago marker is returned unchanged; otherwise only the part before
     * the first space is kept, with slashes turned into dashes.
     */
    public static String dataTimetoDate(String s) {
        if (s.indexOf("小时前") == -1) {
            try {
                String str[] = s.split(" ");
                s = str[0].replaceAll("/", "-");
            } catch (Exception e) {
                s = "未知时间";
            }
        }
        return s;
    }
}
