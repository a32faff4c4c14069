/*
 * Shows a full-width dialog with no title bar where the user fills in company, title, content,
 * contact name and phone, then posts them as a form to the server's message endpoint. onCreateView
 * inflates the form and wires the two buttons. Confirming calls SaveSentBack and then dismisses at
 * once, so the reply arrives after the dialog is gone. The reply is reported in a toast on the
 * application context, which is captured before sending. onStart runs once the dialog window
 * exists and widens it to the screen.
 */
package com.pelmetro.fragment.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.R;

public class ZxtwFragmentDialog extends DialogFragment {
    private EditText et_com_name;
    private EditText et_title;
    private EditText et_content;
    private EditText et_lianxiren;
    private EditText et_tele;
    private Button btn_quxiao;
    private Button btn_queding;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // With a non-null container, the two-argument inflate attaches the layout and returns the
        // container, so the lookups below still find the fields.
        view = inflater.inflate(R.layout.view_zxzx, container);
        et_com_name = (EditText) view.findViewById(R.id.et_com_name);
        et_title = (EditText) view.findViewById(R.id.et_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_lianxiren = (EditText) view.findViewById(R.id.et_lianxiren);
        et_tele = (EditText) view.findViewById(R.id.et_tele);
        btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
        btn_queding = (Button) view.findViewById(R.id.btn_queding);
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send is asynchronous, so dismissing right after it does not cancel the
                // request; its callbacks do not touch the fragment and use only the captured
                // application context.
                SaveSentBack();
                dismiss();
            }
        });
        return view;
    }

    /**
     * 在线问题留言
     */
    private void SaveSentBack() {
        String Url = "http://app.example/Find/SaveSentBack";
        RequestParams params = new RequestParams();
        // Sent as an empty value so the form always carries a Replyer field.
        params.addBodyParameter("Replyer", "");//回复人
        params.addBodyParameter("Title", et_title.getText().toString());//标题
        params.addBodyParameter("Content", et_content.getText().toString());//内容
        params.addBodyParameter("Senter", et_lianxiren.getText().toString());//发送人
        params.addBodyParameter("Telphone", et_tele.getText().toString());//电话
        params.addBodyParameter("Company", et_com_name.getText().toString());//公司
        // Taken while the fragment is still attached, since dismiss runs right after this method;
        // the application context outlives the dialog and can still show the toasts in the
        // callbacks.
        final Context appContext = getActivity().getApplicationContext();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Msg is printed for every parsed reply, but the toast appears only on a
                        // success Status; a null body does nothing at all.
                        if (responseInfo.result != null) {
                            String Status = JSON.parseObject(responseInfo.result).getString("Status");
                            String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                            System.out.println("@@@@@@@@@" + Msg);
                            if (Status.equals("success")) {
                                Toast.makeText(appContext, Msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures toast a fixed retry message; the typed fields are not
                        // kept, because the dialog has already been dismissed.
                        Toast.makeText(appContext, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public void onStart() {
        //dialog宽度设为屏幕宽度，需在onStart()中设置
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getDialog().getWindow().getAttributes().height);
        super.onStart();
    }
}
