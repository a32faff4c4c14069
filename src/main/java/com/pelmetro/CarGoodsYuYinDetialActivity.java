/*
 * Shows a vehicle's voice message in detail: onCreate reads the "Identifier" extra, and
 * MyVehicleDetail POSTs it and fills the screen from the JSON reply. The reply sets the duration
 * text and the width of the voice bubble, which plays the audio through the shared MMediaPlayer
 * when tapped. It also fills a list of matched entries through the inner adapter, which builds
 * either a voice row or a text row for each entry. Tapping a row opens the voice or the text
 * detail screen, chosen by IsVoice. onPause stops any playback.
 */
package com.pelmetro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.DataArrar;
import com.pelmetro.beans.MyVehicleDetail;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.utils.DataUtil;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.voiceBarTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 车找货语音详情界面
 */
public class CarGoodsYuYinDetialActivity extends BaseActivity {
	private ImageView yu_bg_car_good_detial, yuyin_car_good_detial;
	private TextView duration_car_good_detial;
	private ListView lv_car_yuyin;
	private CarGoodsYuYinDetialAdapter adapter;
	private List<DataArrar> datas = new ArrayList<DataArrar>();
	private MyVehicleDetail myVehicleDetail;
	/**
	 * Static, so it is shared by every instance of this screen; onCreate sets it before any click
	 * listener can use it, and onPause stops it.
	 */
	private static MMediaPlayer player;
	private int id;// 语音id
	private voiceBarTime img_yuyin;
	private static int i;
	/**
	 * Voice icon of the list row tapped last, kept so the next tap can reset it to pop3 before
	 * another row starts playing.
	 */
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_goods_yu_yin);
		// Falls back to 0 when the extra is missing; MyVehicleDetail sends this value as the
		// "identifier" body parameter.
		id = getIntent().getIntExtra("Identifier", 0);// 语音的id

		player = MMediaPlayer.getInstace();
		initView();
		initData();
		// The request is asynchronous, so the list and the voice bubble stay empty until onSuccess
		// runs.
		MyVehicleDetail();

		lv_car_yuyin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// Reads the datas field at tap time, and onSuccess replaces that field with the
				// same list it hands to the adapter, so the position matches the row shown.
				b.putInt("id_good", datas.get(position).getIdentifier());
				// IsVoice 1 opens the voice detail screen; any other value opens the text detail
				// screen with the same "id_good" bundle.
				if (datas.get(position).getIsVoice() == 1) {
					openActivity(FindGoodsYuYinDetialActivity.class, b);
				} else {
					openActivity(FindGoodsDetialActivity.class, b);
				}

			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		yu_bg_car_good_detial = (ImageView) findViewById(R.id.yu_bg_car_good_detial);
		yuyin_car_good_detial = (ImageView) findViewById(R.id.yuyin_car_good_detial);
		duration_car_good_detial = (TextView) findViewById(R.id.duration_car_good_detial);
		lv_car_yuyin = (ListView) findViewById(R.id.lv_car_yuyin);
	}

	@Override
	protected void initData() {
		super.initData();
		txt_title.setText("车辆配货");
	}

	// 车辆找货详情
	private void MyVehicleDetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("identifier", id + "");
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/App/MyVehicleDetail", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (responseInfo.result != null) {
					// The reply is parsed once for each field it reads; only a Status of exactly
					// "success" goes on to read Data, and any other status shows Msg.
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Data = JSON.parseObject(responseInfo.result).getString("Data");
						// A success reply without Data shows the server's Msg instead of filling
						// the screen.
						if (Data != null) {
							myVehicleDetail = JSON.parseObject(Data, MyVehicleDetail.class);
							duration_car_good_detial.setText(myVehicleDetail.getVoiceLength() + "″");

							ViewGroup.LayoutParams params = yu_bg_car_good_detial.getLayoutParams();
							// Changes the layout params object in place, so the new width applies
							// at the next layout pass.
							params.width = getPopWidth(myVehicleDetail.getVoiceLength());

							yu_bg_car_good_detial.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Plays the message's AudioPath through the shared player and
									// animates the yuyin_car_good_detial icon while it plays.
									MMediaPlayer.PlayListAudio(yuyin_car_good_detial, 1, player,
											myVehicleDetail.getAudioPath(), null);
									System.out.println("@@@@@@@@@@@myVehicleDetail.getAudioPath()" + myVehicleDetail.getAudioPath());
								}
							});
							// The entry list sits as the nested "DataArrar" array inside Data;
							// when it is absent, the list keeps no adapter.
							String dataArrar = JSON.parseObject(Data).getString("DataArrar");
							if (dataArrar != null) {
								// The array is reparsed from its JSON text into typed DataArrar
								// objects, and this replaces the datas field the click handler
								// reads.
								datas = JSON
										.parseArray(JSONArray.parseArray(dataArrar).toJSONString(), DataArrar.class);

								adapter = new CarGoodsYuYinDetialAdapter(CarGoodsYuYinDetialActivity.this, datas);
								lv_car_yuyin.setAdapter(adapter);
							}
						} else {
							Toast.makeText(CarGoodsYuYinDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(CarGoodsYuYinDetialActivity.this, Msg, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(CarGoodsYuYinDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(CarGoodsYuYinDetialActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
			}
		});
	}

	// 获取语音的宽度
	private int getPopWidth(int foodWidth) {
		// Scales the bubble with the clip length; for example, a 1080 px screen at density 3 gives
		// base 180 and margin 30, so each second adds (540-180-30)/60 = 5 px with integer
		// division.
		int screenWidth = DisplayUtils.getScreenWidthPixels(this);
		int baseWidth = DisplayUtils.dp2px(this, 60); // 基础宽度
		int mrFoodLength = DisplayUtils.dp2px(this, 10);
		int foodLength = (screenWidth / 2 - baseWidth - mrFoodLength) / 60;
		// With those numbers, 20 s gives 20*5+180 = 280 px, and 70 s gives 530 px, which the cap
		// cuts to 540-30 = 510 px.
		int realWidth = foodWidth * foodLength + baseWidth;
		int maxWidth = screenWidth / 2 - mrFoodLength;
		if (realWidth > maxWidth) {
			realWidth = maxWidth;
		}
		return realWidth;

	}

	/**
	 * Holds the same list reference that onSuccess stores in datas, so getCount and the click
	 * handlers see the same entries.
	 */
	public class CarGoodsYuYinDetialAdapter extends BaseAdapter {
		private List<DataArrar> data = new ArrayList<DataArrar>();
		private Context context;

		public CarGoodsYuYinDetialAdapter(Context context, List<DataArrar> data) {
			super();
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row is built from its own layout so it always shows its own item.
			convertView = null;

			// The row layout depends on IsVoice: 1 builds a voice row with phone, distance and a
			// playable bubble, and 2 builds a text row with goods name, weight and distance.
			if (data.get(position).getIsVoice() == 1) {
				ViewHolderYuYin holderYuYin = null;

				if (convertView == null) {
					convertView = View.inflate(context, R.layout.adapter_car_goods_detial_yuyin, null);
					holderYuYin = new ViewHolderYuYin();
					holderYuYin.tv_car_good_detial_tele = (TextView) convertView
							.findViewById(R.id.tv_car_good_detial_tele);
					holderYuYin.tv_car_good_detial_text_juli = (TextView) convertView
							.findViewById(R.id.tv_car_good_detial_text_juli);
					holderYuYin.tv_car_good_detial_tele.setText(data.get(position).getPersonTel());
					// DataUtil.mToKm formats the raw distance for display.
					holderYuYin.tv_car_good_detial_text_juli.setText(DataUtil.mToKm(data.get(position).getDistance()));

					TextView duration_car_good_detial = (TextView) convertView
							.findViewById(R.id.duration_car_good_detial);
					duration_car_good_detial.setText(data.get(position).getVoiceLength() + "″");
					final ImageView yu_bg_car_good_detial = (ImageView) convertView.findViewById(R.id.yu_bg_car_good_detial);
					final ImageView yuyin_car_good_detial = (ImageView) convertView.findViewById(R.id.yuyin_car_good_detial);

					ViewGroup.LayoutParams params = yu_bg_car_good_detial.getLayoutParams();
					// Sizes each row's bubble from its own voice length with the same rule as the
					// header bubble.
					params.width = getPopWidth(datas.get(position).getVoiceLength());
					
					
					yu_bg_car_good_detial.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Puts the previously tapped row's icon back to the pop3 image, so
							// that only one list icon is left in its played state.
							if(imageView!=null){
								imageView.setBackgroundResource(R.drawable.pop3);
							}
							// Remembers this row's icon, so that a tap on another row can reset
							// it.
							imageView = yuyin_car_good_detial;
							// 动态改变Voice图片
							MMediaPlayer.PlayListAudio(yuyin_car_good_detial, position, player, datas.get(position)
									.getAudioPath(), null);

						}
					});

					convertView.setTag(holderYuYin);
				} else {
					holderYuYin = (ViewHolderYuYin) convertView.getTag();
				}

			} else if (data.get(position).getIsVoice() == 2) {
				ViewHolderText holderText = null;
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.adapter_car_goods_detial_text, null);
					holderText = new ViewHolderText();
					holderText.tv_car_good_detial_distance = (TextView) convertView
							.findViewById(R.id.tv_car_good_detial_distance);
					holderText.tv_car_good_detial_type_heavy = (TextView) convertView
							.findViewById(R.id.tv_car_good_detial_type_heavy);
					holderText.tv_car_good_detial_type = (TextView) convertView
							.findViewById(R.id.tv_car_good_detial_type);
					holderText.tv_car_good_detial_distance.setText(DataUtil
							.mToKm(data.get(position).getDistance()));
					holderText.tv_car_good_detial_type.setText(data.get(position).getGoodsName());
					// A weight of 0 hides the weight label; any other value shows it with a "t"
					// suffix, e.g. 12 becomes "12t".
					if (data.get(position).getGoodsWeight() == 0) {
						holderText.tv_car_good_detial_type_heavy.setVisibility(View.GONE);
					} else {
						holderText.tv_car_good_detial_type_heavy.setText(data.get(position).getGoodsWeight() + "t");
					}

					convertView.setTag(holderText);
				} else {
					holderText = (ViewHolderText) convertView.getTag();

				}

			}

			// Returns the freshly inflated row for this position.
			return convertView;
		}

		// 语音的ViewHolder
		class ViewHolderYuYin {
			private TextView tv_car_good_detial_tele;
			private TextView tv_car_good_detial_text_juli;
			private voiceBarTime vb_car_good;

		}

		// 文字的ViewHolder
		class ViewHolderText {
			private TextView tv_car_good_detial_distance;// 距离
			private TextView tv_car_good_detial_type_heavy;
			private TextView tv_car_good_detial_type;// 货物名称

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("@@@@@@@@@@@@@@@@+onPause");
		// Stops a playing clip when the screen loses focus, so that audio does not go on behind
		// the next screen.
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}
}
