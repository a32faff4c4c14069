/*
 * Process-wide holder of session and user state. On start it builds the shared HttpUtils,
 * publishes itself through instance, initializes the image loader, and copies the saved login
 * profile from the UserInfo preferences into public static fields that other code reads and writes
 * directly. It keeps two lists of activities that screens register themselves in: exit finishes
 * the first list and ends the process, while exit2 finishes the second list and leaves the process
 * running. The Not_Login overloads send a navigation either to the requested screen or to
 * LoginActivity, depending on isLogin.
 */
package com.pelmetro.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.pelmetro.LoginActivity;
import com.pelmetro.utils.Logger.LogcatHelper;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.utils.Util;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {


    // 用户类型
    public static int USER_TYPE = 2;

    public static int column = 43;

    public static boolean isLogin = false;

    public static HttpUtils utils;
    public static MMediaPlayer mMediaPlayer;

    public static double lat;
    public static double lng;

    public static LatLng latlng;

    public static String Keys = "";//资讯搜索关键词
    public static String SearchClass = "";//资讯类别搜索

    public static BaseApplication instance;

    //地图页面查找用到的设备类型
    public static int MapFindCarType = 0;

    //地图权限显示设置
    public static String MoreMapType;

    public static String HeadImage;	//用户头像

    public static int UserId;//用户ID：
    public static String UserName;//用户名称
    public static String Password;//登陆密码
    public static String PasswordDES;//登陆密码DES	：
    public static int Memberlevel;	//账号类型
    public static String Address;//用户地址
    public static String Compellation;//真实姓名
    public static String MobilePhone;//手机
    public static String Telephone;//电话（座机）
    public static String CreateDate;//创建日期
    public static int RoleID;//角色ID
    public static String Register;//用户注册号
    public static String Areamark;	//地区标识码
    public static String Areamark2;	//区域标识码

    /**
     * Filled by addActivity and walked by exit. Activities registered through addActivity2 go to
     * the second list and are finished by exit2 instead.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private List<Activity> activityList2 = new LinkedList<Activity>();


    @Override
    public void onCreate() {
        //工具类的初始化
        utils = new HttpUtils(40000);
        // instance must be set before the next call, which receives it as its argument; if this
        // assignment moved later, initImageLoader would get null.
        instance = this;

        Util.initImageLoader(instance);
        //读取登陆状态
        getLoginStatus();

        super.onCreate();

        Timber.plant(new Timber.DebugTree());

        /**日志*/
        LogcatHelper.getInstance(this).start();
    }


    /**
     * 读取登陆状态
     */
    private void getLoginStatus() {
        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // The profile is copied only when islogin is true. Otherwise every field keeps its
        // default: isLogin stays false, the ints stay 0 and the strings stay null rather than
        // empty.
        boolean isLogin = sp.getBoolean("islogin", false);
        if (isLogin) {
            BaseApplication.isLogin = isLogin;
            // The user id is stored under the key Identifier. A missing key yields 0 for the int
            // fields and "" for the string fields, so a saved login with partial data never leaves
            // a string null.
            BaseApplication.UserId = sp.getInt("Identifier", 0);
            BaseApplication.UserName = sp.getString("UserName", "");
            BaseApplication.Password = sp.getString("Password", "");
            BaseApplication.PasswordDES = sp.getString("PasswordDES", "");
            BaseApplication.Memberlevel = sp.getInt("Memberlevel", 0);
            BaseApplication.Address = sp.getString("Address", "");
            BaseApplication.Compellation = sp.getString("Compellation", "");
            BaseApplication.MobilePhone = sp.getString("MobilePhone", "");
            BaseApplication.Telephone = sp.getString("Telephone", "");
            BaseApplication.CreateDate = sp.getString("CreateDate", "");
            BaseApplication.RoleID = sp.getInt("RoleID", 0);
            BaseApplication.Register = sp.getString("Register", "");
            BaseApplication.Areamark = sp.getString("Areamark", "");
            BaseApplication.Areamark2 = sp.getString("Areamark2", "");
            BaseApplication.HeadImage = sp.getString("HeadImage", "");
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void addActivity2(Activity activity) {
        activityList2.add(activity);
    }


    // 遍历所有Activity并finish
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // System.exit(0) ends the whole process right after the finish calls, so activities
        // registered only through addActivity2 go down with it.
        System.exit(0);
    }

    // 遍历所有Activity并finish
    public void exit2() {
        // Finishes only the second list and keeps the process alive, so the app can return to
        // whatever screen remains.
        for (Activity activity : activityList2) {
            activity.finish();
        }
    }

    //用户未登录跳转
    public void Not_Login(Activity act) {
        // Opens login without checking isLogin, unlike the two overloads below.
        act.startActivity(new Intent(act, LoginActivity.class));
    }

    //未登录跳转带class
    public void Not_Login(Activity act, Class<?> pClass) {
        // When the user is not logged in, pClass is dropped and LoginActivity opens with no record
        // of the intended target.
        if (isLogin) {
            Intent intent = new Intent(act, pClass);
            act.startActivity(intent);
        } else {
            act.startActivity(new Intent(act, LoginActivity.class));
        }
    }

    //未登录跳转带class和bundle
    public void Not_Login(Activity act, Class<?> pClass, Bundle pBundle) {
        if (isLogin) {
            Intent intent = new Intent(act, pClass);
            // A null bundle is accepted and simply adds no extras.
            if (pBundle != null) {
                intent.putExtras(pBundle);
            }
            act.startActivity(intent);
        } else {
            act.startActivity(new Intent(act, LoginActivity.class));
        }
    }

}
