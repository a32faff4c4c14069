/*
 * Phone-number and path helpers for display. They extract digits, mask a number for users who are
 * not logged in, and start the dialer from a TextView, which sends masked numbers to the login
 * screen instead.
 */
package com.pelmetro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetro.LoginActivity;
import com.pelmetro.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WlStringUtils {
    public static String getTel(String str) {//获取电话
        // Removes every non-digit; for example, "ab12-34c" becomes "1234".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * @param str 未加密电话
     * @return 加密电话 前7位****
     */
    public static String getTelEncrypt(String str) {
        String tel = "";
        // The length check uses the raw text, then keeps at most 7 digits and appends four stars,
        // so "12345678901" becomes "1234567****"; input of 4 characters or fewer returns an empty
        // string.
        if (str.length() > 4) {
            String strTel = getTel(str);
            strTel = strTel.substring(0, Math.min(7, strTel.length()));
            strTel += "****";
            tel = strTel;
        }
        return tel;
    }

    public static String toUTF8(String filePath) throws UnsupportedEncodingException {
        // Splits on "/" and rejoins with "/", with no encoding applied; String.split drops
        // trailing empty parts, so "a/b/" comes back as "a/b".
        String str[] = filePath.split("/");
        String fileName = str[str.length - 1];
        StringBuilder zong = new StringBuilder();
        for (int i = 0; str.length - 1 > i; i++) {
            zong.append(str[i]+"/");
        }
        zong.append(fileName);
        return zong.toString();
    }


    //拨打电话
    public static void tlakTel(final Context context, TextView txt) {
        String MobilePhone = String.valueOf(txt.getText());
        if (MobilePhone.length() > 0) {
            // A star marks a number masked by getTelEncrypt, so the user is sent to log in;
            // ACTION_DIAL only fills in the dialer and places no call.
            if (MobilePhone.indexOf('*') == -1 && (MobilePhone.length() > 4)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        "tel:" + MobilePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        } else {
            Toast.makeText(context, "电话号码不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param tel   电话
     * @return  根据权限返回电话
     */
    public
    static String isQuanxian(String tel){
        if (!BaseApplication.isLogin) tel =getTelEncrypt(tel);
        return  tel;
    }

}
