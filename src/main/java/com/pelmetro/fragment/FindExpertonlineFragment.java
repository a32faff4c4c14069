/*
 * Fetches one expert's profile when the view is created and fills the layout's text views, web
 * view and photo from the JSON "Data" object in the reply. It POSTs DetailActivity.Identifier as
 * "personid" to a remote endpoint. onCreateView inflates the layout, initView binds the widgets
 * into fields, and only then does initData start the request, because the callback writes into
 * those fields. A non-success status or a missing Data shows the server's Msg as a toast, and a
 * null or failed response shows a fixed retry message. The consult button opens
 * ZxtwDialogActivity.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetro.DetailActivity;
import com.pelmetro.R;
import com.pelmetro.ZxtwDialogActivity;
import com.pelmetro.utils.DisplayUtil;

/**
 * The fragment is its own click listener, and only the imabtn_zxzx button is registered with it.
 */
public class FindExpertonlineFragment extends Fragment implements View.OnClickListener {

    private WebView myWebView;
    private ImageButton imabtn_zxzx;
    private ImageView imgExpertphoto;
    private TextView txtZy, txtYjly,name,zhicheng;
    /**
     * This script is appended after the resume HTML so it runs once the body's images exist. It
     * sets every img to full page width and clears the text indent on each image and its parent,
     * so indented paragraphs do not push pictures sideways.
     */
    public static String geshi = "<script>\n" +
            "    var img = document.getElementsByTagName(\"img\");\n" +
            "    for (var i = 0; i < img.length; i++) {\n" +
            "        img[i].style.width = \"100%\";\n" +
            "        img[i].style.textIndent = \"0\";\n" +
            "        img[i].parentNode.style.textIndent = \"0\";\n" +
            "    }\n" +
            "\n" +
            "\n" +
            "</script>\n";
    /**
     * The inflated root view is kept so initView can find its children and the click handlers can
     * pass it on.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument leaves attaching to the fragment manager, which adds the returned
        // view itself.
        view = inflater.inflate(
                R.layout.fragment_find_expertonline, container, false);
        // This order is required, since the asynchronous reply sets text on the fields that
        // initView assigns.
        initView();
        initData();
        imabtn_zxzx.setOnClickListener(this);
        return view;
    }


    private void initView() {
        myWebView = (WebView) view.findViewById(R.id.myWebView);
        imabtn_zxzx = (ImageButton) view.findViewById(R.id.imabtn_zxzx);
        imgExpertphoto = (ImageView) view.findViewById(R.id.img_expertphoto);
        txtZy = (TextView) view.findViewById(R.id.txt_zy);
        txtYjly = (TextView) view.findViewById(R.id.txt_yjly);
        name= (TextView) view.findViewById(R.id.name);
        zhicheng= (TextView) view.findViewById(R.id.zhicheng);
    }
    private void initData() {
        FindExpertonline();

    }


    private void FindExpertonline() {
        HttpUtils httpuTils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The id is read from a static field at request time, so DetailActivity must have set it
        // before this fragment creates its view.
        params.addBodyParameter("personid", DetailActivity.Identifier);
        System.out.println("@@@@@@@@@@@@@@@@+" + DetailActivity.Identifier);
        httpuTils.send(HttpRequest.HttpMethod.POST, "http://api.logistics.example/Find/Specialyer", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
                // A null result is treated like a connection failure and gets the same retry
                // toast.
                if (responseInfo.result != null) {
                    // 获取状态码
                    String status = JSON.parseObject(responseInfo.result).getString("Status");
                    // 获取信息
                    String msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // 请求成功
                    if (status.equals("success")) {
                        //data 数据
                        String data = JSON.parseObject(responseInfo.result).getString("Data");
                        if (data != null) {
                            // For a SpecialtyName of "X" the text is "专业：X". The size span covers
                            // the whole text, while the black color span below covers only the
                            // first 3 characters, the label.
                            SpannableStringBuilder builder = new SpannableStringBuilder("专业：" + JSON.parseObject(data).getString("SpecialtyName"));
                            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 16));
                            builder.setSpan(sizeSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                            // The end index 3 equals the label's length. If the label text
                            // changes, this index must change with it, or the color lands on the
                            // wrong characters.
                            builder.setSpan(redSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            txtZy.setText(builder);
                            SpannableStringBuilder builder1 = new SpannableStringBuilder("研究领域：" + JSON.parseObject(data).getString("StrongPoint"));
                            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 16));
                            builder1.setSpan(sizeSpan1, 0, builder1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.BLACK);
                            // The end index 5 is the length of "研究领域：", so only the label is
                            // colored black.
                            builder1.setSpan(redSpan1, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            txtYjly.setText(builder1);
                            //通过loadData加载body内容
                            myWebView.getSettings().setJavaScriptEnabled(true);
                            myWebView.getSettings().setSupportZoom(true);
                            myWebView.getSettings().setBuiltInZoomControls(true);
                            // The Resume HTML is loaded with the image script after it, as UTF-8
                            // text/html, with an empty base URL and history URL.
                            myWebView.loadDataWithBaseURL("", JSON.parseObject(data).getString("Resume") + geshi, "text/html", "UTF-8", "");
                            // Returning false makes links tapped in the resume load inside this
                            // WebView instead of being handed to another app.
                            myWebView.setWebViewClient(new WebViewClient(){

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return false;
                                }

                            });


                            // The loading drawable shows while the photo is fetched, and nopic
                            // shows when the Images value is an empty URI.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.loading)
                                    .showImageForEmptyUri(R.drawable.nopic)
                                    .build();
                            //设置图片加载对象  本地或网络
                            ImageLoader.getInstance().displayImage(JSON.parseObject(data).getString("Images"), imgExpertphoto, options);


                            name.setText(JSON.parseObject(data).getString("RealName"));
                            zhicheng.setText(JSON.parseObject(data).getString("JobStatus"));
                        } else {
                            //提示信息
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //提示信息
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
                // The raw result is logged on every path through onSuccess, including the error
                // branches.
                System.out.println(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The exception and message are not shown; the user sees the same retry text as
                // for a null result.
                Toast.makeText(getActivity(), "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The argument is ignored, and the fragment's root view is passed on instead.
     */
    public void imabtn_zxzx(View view) {
        showEditDialog(this.view);
    }

    /**
     * This starts ZxtwDialogActivity with no extras, so that activity gets no expert data from
     * here; the view argument plays no part.
     */
    public void showEditDialog(View view) {
        //自定义布局弹出框
        Intent intent = new Intent(getActivity(),
                ZxtwDialogActivity.class);

        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only imabtn_zxzx is handled here; a click on any other id does nothing.
        switch (id){
            case R.id.imabtn_zxzx:
               showEditDialog(view);
                break;

        }
    }
}
