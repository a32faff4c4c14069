/*
 * Shows one news article by its identifier. onCreate takes the identifier and page title from the
 * launching intent and then posts the identifier to the detail endpoint. On success, the reply's
 * Data array is turned into a list of beans. The first element fills the headline, the date
 * (trimmed at the first space) and the source. Its HTML content, followed by the image-sizing
 * script, is rendered in the WebView. Any other outcome shows a toast.
 */
package com.pelmetro;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.pelmetro.beans.FindInformationDetails;

import java.util.List;

public class FindInformationDetailsActivity extends BaseActivity {
	private WebView myWebView;
	private ImageView back;
	private TextView title,source;
	private int Identifier;
	private TextView article_title,time;
	// Appended to the article HTML so that images fit the page width
	public  static String geshi=
			"<script>\n" +
	"    var img = document.getElementsByTagName(\"img\");\n" +
	"    for (var i = 0; i < img.length; i++) {\n" +
		  "        img[i].style.width = \"100%\";\n" +
		  "        img[i].style.textIndent = \"0\";\n" +
		"        img[i].parentNode.style.textIndent = \"0\";\n" +
				"    }\n\n\n"  +
				"</script>\n";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findinformationdetails);
		BaseApplication.instance.addActivity(FindInformationDetailsActivity.this);
		title = (TextView) findViewById(R.id.title);
		// Defaults to 0 when the extra is absent, and that 0 is then sent as the identifier.
		Identifier = getIntent().getIntExtra("Identifier", 0);
		article_title=(TextView)findViewById(R.id.article_title);
		myWebView = (WebView) findViewById(R.id.myWebView);
		time=(TextView)findViewById(R.id.time);
		source=(TextView)findViewById(R.id.source);
		title.setText(getIntent().getStringExtra("title"));
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		FindInformationDetails();
	}

	private void FindInformationDetails() {
		// Uses its own HttpUtils rather than the application's shared instance, and sends the
		// identifier as a form field.
		HttpUtils utils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("identifier",""+Identifier);
		System.out.println("@@@@@@@@@@@@@@@@+"+Identifier);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example/find/GetinfoDetail", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("@@@@@@@@@@@@@@@@+"+responseInfo.result);
				if (responseInfo.result!= null) {
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						if(Data!=null){
							// Only the first element is read, so Data must be a JSON array with at
							// least one element.
							List<FindInformationDetails> findInformationDetailses=GetFindInformationDetailsData(Data);
							article_title.setText(findInformationDetailses.get(0).getNameCHN());
							// Keeps the text before the first space, so a date followed by a time
							// shows only the date.
							time.setText(findInformationDetailses.get(0).getReleaseTime().split(" ")[0]);
							source.setText(""+findInformationDetailses.get(0).getSource());
							// JavaScript must be on for the appended script to resize the images.
							// Zoom support and the built-in controls let the reader enlarge the
							// page.
							myWebView.getSettings().setJavaScriptEnabled(true);
							myWebView.getSettings().setSupportZoom(true);
							myWebView.getSettings().setBuiltInZoomControls(true);

									// An empty base URL is given because the page is built from a
									// string, not loaded from a server.
									myWebView.loadDataWithBaseURL("", findInformationDetailses.get(0).getContent()+geshi, "text/html", "UTF-8", "");

									// Returning false lets the WebView load tapped links itself
									// instead of handing them to another app.
									myWebView.setWebViewClient(new WebViewClient(){
										@Override
										public boolean shouldOverrideUrlLoading(WebView view, String url) {
											return false;
										}
									});
                        }else{
                            Toast.makeText(FindInformationDetailsActivity.this,Msg,0).show();
                        }
                    }else{
                        Toast.makeText(FindInformationDetailsActivity.this,Msg,0).show();
                    }
                }else{
                    Toast.makeText(FindInformationDetailsActivity.this,"未连接至服务器，请稍后重试...",0).show();
                }
			}

			@Override
			public void onFailure(HttpException e, String s) {
				System.out.println("@@@@@@@@@@@@@@@@+" + e.toString());
				Toast.makeText(FindInformationDetailsActivity.this,"未连接至服务器，请稍后重试...",0).show();
			}
		});

	}
	/**
	 * Parses the string as a JSONArray, writes it back to JSON text, and parses that text into
	 * FindInformationDetails beans.
	 */
	public static List<FindInformationDetails> GetFindInformationDetailsData(String jsonString) {
		JSONArray jsonArray = JSONArray.parseArray(jsonString);
		String jsonResult = jsonArray.toJSONString();
		List<FindInformationDetails> pet = JSON.parseArray(jsonResult,FindInformationDetails.class);
		return pet;
	}


}
