/*
 * Shows the signed-in user's own posts in a pull-to-refresh list and lets the user open, delete,
 * view images of, or play the voice clip of a post. initData posts the user id and page size to
 * the server, and its success callback parses the JSON reply into the shared list field, builds a
 * fresh WlqAdapter over it and shows or hides an empty-state stub. The adapter picks one of five
 * row layouts from each post's reply flag and message type, fills image grids through
 * showGridImage and sizes voice bubbles through getPopWidth. List positions from the refreshable
 * ListView are one higher than indexes into list, so click and long-press handlers subtract one.
 * One static media player is shared with the voice rows' click handlers and is stopped in onPause.
 */
package com.pelmetro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelmetro.adapter.CommonAdapter;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.FindDistributionCenterListBean;
import com.pelmetro.beans.GetMyCircleBean;
import com.pelmetro.beans.GetReplyList;
import com.pelmetro.biaoqing.DisplayUtils;
import com.pelmetro.biaoqing.StringUtils;
import com.pelmetro.http.MyClassCallback;
import com.pelmetro.http.MyHttp;
import com.pelmetro.http.MyListCallback;
import com.pelmetro.http.MyRequest;
import com.pelmetro.utils.DisplayUtil;
import com.pelmetro.utils.ListViewUtil;
import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.utils.MMediaPlayer;
import com.pelmetro.widget.MyGridView;
import com.pelmetro.widget.voiceBarTime;

import java.util.ArrayList;
import java.util.List;

public class My560ListActivity extends BaseActivity {
	/**
	 * View type codes returned by getItemViewType; 5 is also returned but written as a literal,
	 * and getViewTypeCount reports 6 so every code from 0 to 5 is a legal type index.
	 */
	private static final int KEY_NOHF_TEXT = 1;
	private static final int KEY_NOHF_VOICE = 2;
	private static final int KEY_HF_TEXT = 3;
	private static final int KEY_HF_VOICE = 4;

	/**
	 * Refreshable list; its inner ListView is reached through getRefreshableView for long clicks
	 * and selection.
	 */
	PullToRefreshListView list_mywl;
	private CommonAdapter<String> commonAdapter;
	/**
	 * Replaced as a whole by each successful load; item clicks and deletes index into whatever
	 * list holds at that moment.
	 */
	private List<GetMyCircleBean> list;
	/**
	 * Static so the voice-row click handlers can refresh every row through it; reassigned on each
	 * successful load.
	 */
	private static WlqAdapter myAdapter;
	private static MMediaPlayer player;

	private ViewStub wutu;
	int cun = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my560_list);
		player = MMediaPlayer.getInstace();
		initView();
		initData();

		// BOTH turns on pull-down, which reloads with the current page size, and pull-up, which
		// reloads with a larger one.
		list_mywl.setMode(PullToRefreshBase.Mode.BOTH);
		list_mywl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新操作
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多操作
				pageSize = pageSize + 10;
				initData();
			}
		});
	}

	/**
	 * Shows a delete popup over the long-pressed row; id must already be an index into list, not a
	 * ListView position.
	 */
	public void getPopupwindow(View vv, final int id) {
		// 取得popWindow视图
		final View view = this.getLayoutInflater().inflate(
				R.layout.popup_delete, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// showAsDropDown会把里面的view作为参照物，所以要考虑他的位置，优点是不会挡住inputView
		popupWindow.showAsDropDown(vv, (vv.getWidth() / 2)
				- (view.getWidth() / 2), -(vv.getHeight() + DisplayUtil.dip2px(
				this, 55)));

		ImageView ima = (ImageView) view.findViewById(R.id.id_de);
		ima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MyRequest myRequest = new MyRequest();
				myRequest
						.setUrl("http://app.example/MsgCircle/DelMsgCircle");
				RequestParams params = new RequestParams();
				// The post's identifier is read from list when the icon is tapped, not when the
				// popup opens, so a refresh in between changes which post id refers to.
				params.addBodyParameter("DelMsgCircle", String.valueOf(list
						.get(id).getIdentifier()));
				params.addBodyParameter("userid",
						String.valueOf(BaseApplication.UserId));
				myRequest.setRequestParams(params);

				MyHttp.post(My560ListActivity.this, myRequest,
						new MyClassCallback() {
							@Override
							public void onSuccess(String s) {
								Toast.makeText(My560ListActivity.this, "删除成功",
										Toast.LENGTH_SHORT).show();
								// Reloads with the current page size so the deleted post drops out
								// of the list; failures get no message.
								initData();
							}

							@Override
							public void onPress(long onLoading,
									Boolean isUploading) {

							}

							@Override
							public void onFail(HttpException error) {
							}

							@Override
							public void onClassSuccess(Class<?> list) {

							}
						}, GetReplyList.class);

				// Dismissed as soon as the request is sent, without waiting for its result.
				popupWindow.dismiss();
			}

		});

	}

	@Override
	protected void initView() {
		super.initView();
		list_mywl = (PullToRefreshListView) findViewById(R.id.list_mywl);
		// position - 1 turns the ListView position into an index into list before it reaches
		// getPopupwindow.
		list_mywl.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
			getPopupwindow(view, position - 1);
			return true;
		});

		// Empty-state stub, made visible when a load returns no posts or fails.
		wutu = (ViewStub) findViewById(R.id.wutiao);
	}

	@Override
	protected void initData() {
		super.initData();
		txt_title.setText("我的物流圈");

		List<String> strs = new ArrayList<String>();

		MyRequest myRequest = new MyRequest();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", String.valueOf(BaseApplication.UserId));
		// The server returns up to pageSize posts from the start, so a load after pull-up brings
		// back all earlier posts too.
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		myRequest.setUrl("http://app.example/MsgCircle/GetMyCircle");
		myRequest.setRequestParams(params);

		MyHttp.post(this, myRequest, new MyListCallback() {
			@Override
			public void onSuccess(String s) {

				Timber.d(s);
				// Replaces the previous contents entirely; nothing from earlier pages is kept.
				list = JSON.parseArray(s, GetMyCircleBean.class);
				wutu.setVisibility(View.GONE);

				// The stub is hidden first, then shown again only when the parsed list is empty.
				if (list.size() > 0) {
					wutu.setVisibility(View.GONE);
				} else {
					wutu.setVisibility(View.VISIBLE);
				}
				list_mywl.setAdapter(commonAdapter);

				// A new adapter per response, stored in the static field that the voice handlers
				// use for notifyDataSetChanged.
				myAdapter = new WlqAdapter(My560ListActivity.this, list);
				list_mywl.setAdapter(myAdapter);
				// Keeps the view near where the user was after loading more; for example, with
				// pageSize 20 and 6 child views on screen, selection moves to row 20 - 10 - 6 = 4.
				if (pageSize > 10) {/* 加载更多后刷新Listview,并定位到刷新后的位置 */
					list_mywl.getRefreshableView().setSelection(
							pageSize
									- 10
									- list_mywl.getChildCount());// 刷新后换页到从第几条开始
				} else {
					// Any value of 10 or less is reset to 10, so the next pull-up requests 20.
					pageSize = 10;
				}
				// Ends the pull animation on success, as onFail does on failure, so the list never
				// stays stuck in its refreshing state.
				list_mywl.onRefreshComplete();
			}

			@Override
			public void onListSuccess(List c) {

			}

			@Override
			public void onFail(HttpException error) {
				// On failure the stub is shown while the last adapter, if any, stays attached.
				wutu.setVisibility(View.VISIBLE);
				list_mywl.onRefreshComplete();

			}

			@Override
			public void onPress(long onLoading, Boolean isUploading) {

			}
		}, FindDistributionCenterListBean.class);

		// Registered on every load with the activity as listener; the handler is onItemClick
		// below.
		list_mywl.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Opens the detail screen with this screen's name, the post's send type and its identifier
		// as a string, using position - 1 as in the long-click handler.
		startActivity(new Intent(My560ListActivity.this, DetailActivity.class)
				.putExtra("fragmentName", "My560ListActivity").putExtra("type",
						list.get(position - 1).getSendType()).putExtra("Identifier",list.get(position-1).getIdentifier()+""));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Row adapter over the list passed in at construction; it never changes that list, so new data
	 * arrives as a new adapter.
	 */
	private class WlqAdapter extends BaseAdapter {
		private Context mContext;
		private List<GetMyCircleBean> listStr;

		public WlqAdapter(Context mContext, List<GetMyCircleBean> str) {
			this.mContext = mContext;
			this.listStr = str;
		}

		@Override
		public int getItemViewType(int position) {
			// Msg type 5 gives type 5 whatever the reply flag is. Otherwise, with rtype 0, msg
			// type 4 gives 2 and anything else gives 1; with any other rtype, msg type 4 gives 4
			// and anything else gives 3. For example, rtype 1 with msg type 2 gives 3.
			return listStr.get(position).getRtype() == 0 ? (4 == listStr.get(
					position).getMsgType() ? KEY_NOHF_VOICE
					: (5 == listStr.get(position).getMsgType() ? 5
							: KEY_NOHF_TEXT))
					: (4 == listStr.get(position).getMsgType() ? 4
							: (5 == listStr.get(position).getMsgType() ? 5
									: 3));
		}

		@Override
		public int getViewTypeCount() {
			// Must exceed the largest type returned (5); type 0 is counted but never returned.
			return 6;
		}

		@Override
		public int getCount() {
			// A null list shows no rows instead of throwing.
			return listStr == null ? 0 : listStr.size();
		}

		@Override
		public Object getItem(int position) {
			return listStr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// The ListView recycles views only within the same type, so the getTag cast in each
			// branch below receives a holder created by that same branch.
			int mA = getItemViewType(position);

			if (mA == 1) {

				CarTextHolder carTextHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_my560_car_text, parent, false);
					carTextHolder = new CarTextHolder(convertView);
					convertView.setTag(carTextHolder);
				} else {
					carTextHolder = (CarTextHolder) convertView.getTag();
				}
				// Send types 1, 2 and 3 each get their own icon; every other value gets the
				// fallback icon.
				if (listStr.get(position).getSendType() == 1) {
					carTextHolder.img_type.setImageResource(R.mipmap.wlqche);
				} else if (listStr.get(position).getSendType() == 2) {
					carTextHolder.img_type.setImageResource(R.mipmap.wlqhuo);
				} else if (listStr.get(position).getSendType() == 3) {
					carTextHolder.img_type.setImageResource(R.mipmap.wlqku);
				} else {
					carTextHolder.img_type.setImageResource(R.mipmap.qita);
				}

				carTextHolder.txtContent.setText(StringUtils
						.getEmotionContent(My560ListActivity.this,
								carTextHolder.txtContent,
								listStr.get(position).getMsgContent()));

				carTextHolder.txtCommentNum.setText(String.valueOf(listStr
						.get(position).getCommentNum()));
				carTextHolder.txtDate
						.setText(listStr.get(position).getSendTime());

				// The image field is turned into a string and split on commas; showGridImage
				// decides from the pieces whether any grid is drawn.
				String[] img = listStr.get(position).getImgarr().toString()
						.split(",");
				Timber.d(img.length + "个");
				for (String str : img) {
					Timber.d("这是个图片" + str);
				}

				// Called on every bind, so a recycled row's old grid is cleared or rebuilt for
				// this post.
				showGridImage(img, carTextHolder.ll_iamge);

			} else if (mA == 2) {
				CarVoiceHolder carVoiceHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_my560_car_voice, parent, false);
					carVoiceHolder = new CarVoiceHolder(convertView);
					convertView.setTag(carVoiceHolder);
				} else {
					carVoiceHolder = (CarVoiceHolder) convertView.getTag();
				}
				if (listStr.get(position).getSendType() == 1) {
					carVoiceHolder.img_type.setImageResource(R.mipmap.wlqche);
				} else if (listStr.get(position).getSendType() == 2) {
					carVoiceHolder.img_type.setImageResource(R.mipmap.wlqhuo);
				} else if (listStr.get(position).getSendType() == 3) {
					carVoiceHolder.img_type.setImageResource(R.mipmap.wlqku);
				} else {
					carVoiceHolder.img_type.setImageResource(R.mipmap.qita);
				}

				carVoiceHolder.txtCommentNum.setText(String.valueOf(listStr
						.get(position).getCommentNum()));
				carVoiceHolder.txtDate
						.setText(listStr.get(position).getSendTime());

				// The bubble width grows with the clip length through getPopWidth; any exception
				// is caught and ignored, leaving the width the view already had.
				ViewGroup.LayoutParams params = carVoiceHolder.yu_bg
						.getLayoutParams();
				try {
					params.width = getPopWidth(listStr.get(position)
							.getVoiceLength());
				} catch (Exception e) {
				}

				// Clip length with a seconds mark appended.
				carVoiceHolder.time.setText(String.valueOf(listStr
						.get(position).getVoiceLength())
						+ "″");
				// The icon is reset to its idle image on each bind so a recycled row does not keep
				// another clip's state.
				carVoiceHolder.yuyin.setBackgroundResource(R.drawable.pop3);

				final CarVoiceHolder holder = carVoiceHolder;
				// A new listener is set on each bind, so it always holds this row's position and
				// holder. On tap it resets the icon, refreshes all rows, then hands the icon,
				// position, shared player, clip URL and adapter to PlayListAudio.
				carVoiceHolder.yu_bg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						holder.yuyin
								.setBackgroundResource(R.drawable.pop3);
						myAdapter.notifyDataSetChanged();
						System.out.println("@@@@@@@@@@@@@@@@+"
								+ listStr.get(position).getVoiceUrl());
						MMediaPlayer.PlayListAudio(holder.yuyin, position,
								player,
								listStr.get(position).getVoiceUrl(), myAdapter);

					}

				});
			} else if (mA == 3) {
				CarTextResponseHolder carTextResponseHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_my560_car_response_text, parent,
							false);
					carTextResponseHolder = new CarTextResponseHolder(
							convertView);
					convertView.setTag(carTextResponseHolder);
				} else {
					carTextResponseHolder = (CarTextResponseHolder) convertView
							.getTag();
				}
				if (listStr.get(position).getSendType() == 1) {
					carTextResponseHolder.img_type
							.setImageResource(R.mipmap.wlqche);
				} else if (listStr.get(position).getSendType() == 2) {
					carTextResponseHolder.img_type
							.setImageResource(R.mipmap.wlqhuo);
				} else if (listStr.get(position).getSendType() == 3) {
					carTextResponseHolder.img_type
							.setImageResource(R.mipmap.wlqku);
				} else {
					carTextResponseHolder.img_type
							.setImageResource(R.mipmap.qita);
				}
				// Same image-grid handling as the type 1 rows.
				String[] img = listStr.get(position).getImgarr().toString()
						.split(",");

				showGridImage(img, carTextResponseHolder.ll_iamge);

				Timber.d(listStr.get(position).getImgarr());

				// Message text goes through the emoticon helper before display, as in the other
				// text rows.
				carTextResponseHolder.txtContent.setText(StringUtils
						.getEmotionContent(mContext,
								carTextResponseHolder.txtCommentNum,
								listStr.get(position).getMsgContent()));

				carTextResponseHolder.txtCommentNum.setText(String
						.valueOf(listStr.get(position).getCommentNum()));
				carTextResponseHolder.txtDate.setText(listStr.get(position)
						.getSendTime());

			} else if (mA == 4) {
				CarVoiceResponseHolder carVoiceResponseHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_my560_car_response_voice, parent,
							false);
					carVoiceResponseHolder = new CarVoiceResponseHolder(
							convertView);
					convertView.setTag(carVoiceResponseHolder);
				} else {
					carVoiceResponseHolder = (CarVoiceResponseHolder) convertView
							.getTag();
				}
				if (listStr.get(position).getSendType() == 1) {
					carVoiceResponseHolder.img_type
							.setImageResource(R.mipmap.wlqche);
				} else if (listStr.get(position).getSendType() == 2) {
					carVoiceResponseHolder.img_type
							.setImageResource(R.mipmap.wlqhuo);
				} else if (listStr.get(position).getSendType() == 3) {
					carVoiceResponseHolder.img_type
							.setImageResource(R.mipmap.wlqku);
				} else {
					carVoiceResponseHolder.img_type
							.setImageResource(R.mipmap.qita);
				}

				carVoiceResponseHolder.txtCommentNum.setText(String
						.valueOf(listStr.get(position).getCommentNum()));
				carVoiceResponseHolder.txtDate.setText(listStr.get(position)
						.getSendTime());
				// Same duration label, bubble sizing and tap-to-play handling as the type 2 rows.
				carVoiceResponseHolder.time.setText(String.valueOf(listStr.get(
						position).getVoiceLength()) + "″");

				ViewGroup.LayoutParams params = carVoiceResponseHolder.yu_bg
						.getLayoutParams();
				try {
					params.width = getPopWidth(listStr.get(position)
							.getVoiceLength());
				} catch (Exception e) {
				}

				carVoiceResponseHolder.yuyin
						.setBackgroundResource(R.drawable.pop3);
				final CarVoiceResponseHolder holder = carVoiceResponseHolder;
				carVoiceResponseHolder.yu_bg
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								holder.yuyin
										.setBackgroundResource(R.drawable.pop3);
								myAdapter.notifyDataSetChanged();
								System.out
										.println("@@@@@@@@@@@@@@@@+"
												+ listStr.get(position)
														.getVoiceUrl());
								MMediaPlayer.PlayListAudio(holder.yuyin,
										position, player,
										listStr.get(position).getVoiceUrl(),
										myAdapter);

							}

						});

			} else if (mA == 5) {

				StorageTextHolder storageTextHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.item_my560_storage_text, parent, false);
					storageTextHolder = new StorageTextHolder(convertView);
					convertView.setTag(storageTextHolder);
				} else {
					storageTextHolder = (StorageTextHolder) convertView.getTag();
				}

				// Send types 1 to 4 set an icon here, with 3 and 4 sharing the same one.
				if (listStr.get(position).getSendType() == 1) {
					storageTextHolder.img_type.setImageResource(R.mipmap.wlqche);
				} else if (listStr.get(position).getSendType() == 2) {
					storageTextHolder.img_type.setImageResource(R.mipmap.wlqhuo);
				} else if (listStr.get(position).getSendType() == 3) {
					storageTextHolder.img_type.setImageResource(R.mipmap.wlqku);
					Timber.d(String.valueOf(storageTextHolder.img_type.getId()));
				} else if (listStr.get(position).getSendType() == 4) {
					storageTextHolder.img_type.setImageResource(R.mipmap.wlqku);
				}

				storageTextHolder.txtContent.setText(StringUtils
						.getEmotionContent(My560ListActivity.this,
								storageTextHolder.txtContent,
								listStr.get(position).getMsgContent()));

				storageTextHolder.txtCommentNum.setText(String.valueOf(listStr
						.get(position).getCommentNum()));
				storageTextHolder.txtDate
						.setText(listStr.get(position).getSendTime());

			}

			// Returns the inflated or recycled view, now filled for this position.
			return convertView;

		}

		/**
		 * Shows a three-column image grid only when the first piece is longer than 2 characters;
		 * otherwise the container is just cleared. For example, two comma-separated URLs give a
		 * grid of two cells. Clearing first stops recycled rows from stacking several grids.
		 */
		private void showGridImage(String[] img, LinearLayout ll) {
			if (img.length >= 1 && img[0].length() > 2) {
				ll.removeAllViews();
				// Copied into an ArrayList because the viewer intent needs an ArrayList extra.
				final ArrayList<String> list_pic = new ArrayList<String>();
				for (String str : img) {
					list_pic.add(str);
				}

				MyGridView imgGrid = new MyGridView(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				imgGrid.setLayoutParams(params);
				imgGrid.setColumnWidth(90);
				MyGridViewAdapter imgGridAdapter = new MyGridViewAdapter(img,
						mContext);
				imgGrid.setNumColumns(3);

				imgGrid.setAdapter(imgGridAdapter);
				// Passed the same column count, 3, that setNumColumns uses.
				ListViewUtil.updateGridViewLayoutParams(imgGrid, 3);
				ll.addView(imgGrid);

				Timber.d(imgGrid.getContext() + "dsafdsafsadf"
						+ ll.getContext());

				// Tapping a cell opens the full-screen viewer with every path of this post and the
				// tapped index.
				imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						startActivity(new Intent(My560ListActivity.this,
								NetImageTouchActivity.class).putStringArrayListExtra(
								"pic_paths", list_pic).putExtra("index",
								position));
					}

				});

			} else {
				ll.removeAllViews();
			}
		}
	}

	/**
	 * Bubble width in pixels is 60dp plus a fixed step per second, capped at half the screen minus
	 * a 10dp margin. If the screen is 1080px and dp2px gives 180 and 30, the step is (540 - 180 -
	 * 30) / 60 = 5, so 10 seconds gives 230 and 70 seconds gives 530, which is capped at 510.
	 */
	private int getPopWidth(int time) {
		int screenWidth = DisplayUtils
				.getScreenWidthPixels(My560ListActivity.this);
		int baseWidth = DisplayUtils.dp2px(My560ListActivity.this, 60);
		int marginLength = DisplayUtils.dp2px(My560ListActivity.this, 10);
		int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;

		int popWidth = baseWidth + perLength * time;
		int maxWidth = screenWidth / 2 - marginLength;
		if (popWidth <= maxWidth) {
			return popWidth;
		} else {
			return maxWidth;
		}
	}

	/**
	 * Caches the child views of a type 5 row so rebinding skips findViewById; fields stay null if
	 * no view is given.
	 */
	class StorageTextHolder {

		private TextView txtContent;
		private TextView txtDate;
		private ImageView img_type;
		private TextView txtCommentNum;

		public StorageTextHolder(View convertView) {
			if (convertView != null) {

				img_type = (ImageView) convertView.findViewById(R.id.img_type);
				txtContent = (TextView) convertView
						.findViewById(R.id.txt_content);
				txtDate = (TextView) convertView.findViewById(R.id.txt_date);
				txtCommentNum = (TextView) convertView
						.findViewById(R.id.txt_CommentNum);

			}
		}
	}

	/**
	 * Holder for type 1 rows; unlike the others it has no null check, so it needs a non-null view.
	 */
	class CarTextHolder {
		private LinearLayout ll_iamge;
		private TextView txtContent;
		private TextView txtDate;
		private ImageView img_type;
		private TextView txtCommentNum;

		public CarTextHolder(View convertView) {

			ll_iamge = (LinearLayout) convertView.findViewById(R.id.ll_iamge);
			txtContent = (TextView) convertView.findViewById(R.id.txt_content);
			txtDate = (TextView) convertView.findViewById(R.id.txt_date);
			txtCommentNum = (TextView) convertView
					.findViewById(R.id.txt_CommentNum);
			img_type = (ImageView) convertView.findViewById(R.id.img_type);

		}
	}

	/**
	 * Holder for type 2 rows: yu_bg is the tappable bubble whose width is set, yuyin the play
	 * icon, time the duration label.
	 */
	class CarVoiceHolder {

		private TextView txtDate;
		private voiceBarTime cbt_voice;
		private ImageView img_type;
		ImageView yu_bg;
		private TextView time;
		private ImageView yuyin;
		private TextView txtCommentNum;

		public CarVoiceHolder(View convertView) {
			if (convertView != null) {
				img_type = (ImageView) convertView.findViewById(R.id.img_type);
				txtDate = (TextView) convertView.findViewById(R.id.txt_date);
				txtCommentNum = (TextView) convertView
						.findViewById(R.id.txt_CommentNum);

				yuyin = (ImageView) convertView.findViewById(R.id.yuyin);

				time = (TextView) convertView.findViewById(R.id.duration);

				yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);

			}
		}
	}

	/**
	 * Holder for type 3 rows, with the same views as a type 1 row.
	 */
	class CarTextResponseHolder {

		private TextView txtContent;
		private TextView txtDate;
		private ImageView img_type;
		private TextView txtCommentNum;
		private LinearLayout ll_iamge;

		public CarTextResponseHolder(View convertView) {
			if (convertView != null) {

				ll_iamge = (LinearLayout) convertView.findViewById(R.id.ll_iamge);

				img_type = (ImageView) convertView.findViewById(R.id.img_type);
				txtContent = (TextView) convertView
						.findViewById(R.id.txt_content);
				txtDate = (TextView) convertView.findViewById(R.id.txt_date);
				txtCommentNum = (TextView) convertView
						.findViewById(R.id.txt_CommentNum);

			}
		}
	}

	/**
	 * Holder for type 4 rows, with the same views as a type 2 row.
	 */
	class CarVoiceResponseHolder {

		private TextView txtDate;
		private voiceBarTime vbtVoice;
		private ImageView img_type;
		ImageView yu_bg;
		private TextView time;
		private ImageView yuyin;
		private TextView txtCommentNum;

		public CarVoiceResponseHolder(View convertView) {
			if (convertView != null) {
				img_type = (ImageView) convertView.findViewById(R.id.img_type);
				txtDate = (TextView) convertView.findViewById(R.id.txt_date);

				txtCommentNum = (TextView) convertView
						.findViewById(R.id.txt_CommentNum);

				yuyin = (ImageView) convertView.findViewById(R.id.yuyin);

				time = (TextView) convertView.findViewById(R.id.duration);

				yu_bg = (ImageView) convertView.findViewById(R.id.yu_bg);

			}
		}
	}

	/**
	 * Grid adapter with one cell per string in the array, each loaded as an image; getItem returns
	 * null, so callers use the position only.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private String[] mStr;
		private Context mContext;

		public MyGridViewAdapter(String[] str, Context mContext) {
			this.mStr = str;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return mStr.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			MyViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_grid_img, parent,
						false);
				holder = new MyViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}

			Timber.d(mStr[0]);

			int itemH = DisplayUtil.dip2px(My560ListActivity.this, 48);
			int itemW = DisplayUtil.dip2px(My560ListActivity.this, 48);
			if (holder != null) {

				// Glide loads the image for this cell at a 100dp square size, shows a loading
				// drawable meanwhile and an error drawable if loading fails.
				Glide.with(mContext)
						.load(mStr[position])
						.override(
								DisplayUtil.dip2px(My560ListActivity.this, 100),
								DisplayUtil.dip2px(My560ListActivity.this, 100))
						.placeholder(R.drawable.loading)
						.error(R.drawable.nopic).into(holder.img_photo);
			}
			return convertView;
		}

		/**
		 * Caches the grid cell's image view.
		 */
		class MyViewHolder {
			private ImageView img_photo;

			public MyViewHolder(View convertView) {
				if (convertView != null) {
					img_photo = (ImageView) convertView
							.findViewById(R.id.img_adapter_gridview);
				}
			}
		}

	}

	/**
	 * Stops the shared player if it is playing, so audio does not go on after the screen leaves
	 * the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("@@@@@@@@@@@@@@@@+onPause");
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

}
