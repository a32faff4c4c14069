/*
 * Toggles a favorite on the server and shows the outcome on a star icon. Collect posts the user id
 * with the item's type and id. It then toasts the server's message and picks the icon from that
 * message's wording, while failures and empty replies show a fixed retry toast. The isCollect
 * overloads set only the initial icon, without any request.
 */
package com.pelmetro.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;

/**
 * *********************************
 * <p/>
 * 功能描述：加入收藏 或 取消收藏
 * <p/>
 * <p/>
 * **********************************
 */
public class AddFavorites {

    public static void Collect(final Context context, final int logisticsType, final int LogisticsId,  final ImageView imageView) {
        //上传数据到后台
        {

            // A fresh HttpUtils is made per call, and send is asynchronous, so Collect returns
            // before any reply and the result arrives only through the callback below.
            final HttpUtils utils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("userId", BaseApplication.UserId + "");
            params.addBodyParameter("logisticsType", logisticsType + "");
            params.addBodyParameter("LogisticsId", LogisticsId + "");
            System.out.println("@@@@@@@@@@@@@@@@+" + BaseApplication.UserId);
            System.out.println("@@@@@@@@@@@@@@@@+" + logisticsType);
            System.out.println("@@@@@@@@@@@@@@@@+" + LogisticsId);
            utils.send(HttpRequest.HttpMethod.POST, "http://logistics.example/App/AddFavorites", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                        final String Status = JSON.parseObject(responseInfo.result).getString("Status");
                        final String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                        // Only a Status of exactly "success" can change the icon; any other status
                        // just shows the server's Msg.
                        if (Status.equals("success")) {
                            Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                            // The icon follows the wording of Msg: text containing 成功 marks the
                            // item collected, otherwise text containing 取消 restores the plain
                            // icon, and a message with neither leaves the icon as it was.
                            if (Msg.indexOf("成功") != -1) {
                                imageView.setBackgroundResource(R.mipmap.shoucangchenggong);
                            } else if (Msg.indexOf("取消") != -1) {
                                imageView.setBackgroundResource(R.mipmap.sc);
                            }

                        } else {
                            Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null body is treated the same as a failed connection.
                        Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * 判断是否收藏当前信息
     *
     * @param isCollectd 是否收藏
     * @param imageView  显示收藏状态图表
     */
    public static void isCollect(boolean isCollectd, ImageView imageView) {
        // Only ever sets the collected icon, and only for a logged-in user; false leaves the
        // current background untouched.
        if (isCollectd && BaseApplication.isLogin) {
            imageView.setBackgroundResource(R.mipmap.shoucangchenggong);
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so null or any other text
     * counts as not collected.
     */
    public static void isCollect(String isCollectd, ImageView imageView) {
        isCollect(Boolean.parseBoolean(isCollectd), imageView);
    }
}
