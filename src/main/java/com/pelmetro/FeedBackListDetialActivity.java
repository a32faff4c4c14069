/*
 * Shows one feedback reply. On creation it posts the user id with type 20 to the MyPublish
 * endpoint, maps the returned Data array to FeedBackList beans, and fills the content, phone and
 * time views from the entry whose identifier matches the "id" extra. An error status, missing
 * Data, a null body or a transport failure each produce a long toast instead.
 */
package com.pelmetro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FeedBackList;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListDetialActivity extends BaseActivity{
	private TextView tv_feed_back_list_nr;
	private TextView tv_feed_back_list_tele;
	private TextView tv_feed_back_list_time;
	private int id;
	private List<FeedBackList> datas =new ArrayList<FeedBackList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_list_detial);
		// Identifier of the entry to show; the callback compares each bean's identifier against
		// it.
		id = getIntent().getExtras().getInt("id");
		// The request goes out before the views are bound; the response callback runs only after
		// onCreate returns, when initView has already set the text views.
		FeedBackDetial();
		initView();
		initData();
	}


	@Override
	protected void initView() {
		super.initView();
		tv_feed_back_list_nr=(TextView) findViewById(R.id.tv_feed_back_list_nr);
		tv_feed_back_list_time=(TextView) findViewById(R.id.tv_feed_back_list_time);
		tv_feed_back_list_tele=(TextView) findViewById(R.id.tv_feed_back_list_tele);

	}


	@Override
	protected void initData() {
		super.initData();
		txt_title.setText("回复");
		
		// Shown in the content view until a successful response overwrites it.
		tv_feed_back_list_nr.setText("　　技术等级分阶段及风机电机技术帝的方法反反复复发反反复复凤飞飞嗯嗯嗯嗯嗯嗯大润发反而无法威风威风无分文未发完");
	}


	private void FeedBackDetial(){
		RequestParams params =new RequestParams();
		params.addBodyParameter("type", "20");
		params.addBodyParameter("userId",BaseApplication.UserId+"");
		HttpUtils httpUtils =new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/MyPublish", params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(responseInfo.result!=null){
					String Status=JSON.parseObject(responseInfo.result).getString("Status");
					String Msg=JSON.parseObject(responseInfo.result).getString("Msg");
					if(Status.equals("success")){
						String Data=JSON.parseObject(responseInfo.result).getString("Data");
						if(Data!=null){
							// Data is parsed as a JSON array and serialized again before each
							// element is mapped to a FeedBackList.
							datas=JSON.parseArray(JSONArray.parseArray(Data).toJSONString(), FeedBackList.class);
							int k = 0;
							// Keeps the last matching index, so identifiers [5, 7, 5] with id 5
							// give k = 2; with no match k stays 0 and the first entry is shown.
							for (int j = 0; j < datas.size(); j++) if (datas.get(j).getIdentifier() == id) k = j;
							// The two full-width spaces act as a first-line indent, as in the
							// initial text.
							tv_feed_back_list_nr.setText("　　"+datas.get(k).getReply_Content());
							tv_feed_back_list_tele.setText(datas.get(k).getTelphone());
							tv_feed_back_list_time.setText(datas.get(k).getPublishDateTime());
						}else{
							// Reached when the status is success but Data is absent; the server's
							// Msg is shown.
							Toast.makeText(FeedBackListDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(FeedBackListDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(FeedBackListDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(FeedBackListDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
