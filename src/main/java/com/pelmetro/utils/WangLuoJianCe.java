/*
 * Reports whether the device currently has a connected mobile or Wi-Fi network.
 */
package com.pelmetro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能描述：	检测网络是否可用
 *
 * ****************************
 */

public class WangLuoJianCe {

    /**
     * Both static fields are overwritten on every call, so they only hold the latest check.
     */
    private static ConnectivityManager manager;
    private static Boolean ischoose;

    /**
     * 判断网络是否可用
     */
    public static boolean isNetWorkConnectivity(Context context) {
        // Mobile data and Wi-Fi are both tested; either one being connected reports true.
        ischoose = true;
        manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        //获取移动网络连接的对象
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //获取wifi网络连接的对象
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no network of that type, so each side is
        // checked for null before isConnected.
        if ((info != null && info.isConnected()) || (wifiInfo != null && wifiInfo.isConnected())) {
            ischoose = true;
        } else {
            ischoose = false;
        }
        return ischoose;
    }

}
