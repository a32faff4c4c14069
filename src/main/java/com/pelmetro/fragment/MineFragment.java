/*
 * Fragment for the personal-center tab. onCreateView inflates the layout and findViewById binds
 * the rows to this one click handler. onResume then refreshes the avatar and name from
 * BaseApplication's static login fields, so it relies on those views already being bound. The
 * third row's label and icon follow BaseApplication.USER_TYPE, both when the view is built and
 * each time the tab is shown again. Clicks open activities, mostly through Not_Login; the share
 * row first copies a bundled logo to external storage and then opens the ShareSDK dialog.
 */
package com.pelmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.pelmetro.AboutUsActivity;
import com.pelmetro.BasicInformationActivity;
import com.pelmetro.CarGoodsActivity;
import com.pelmetro.FeedbackActivity;
import com.pelmetro.MyCollectActivity;
import com.pelmetro.MyIssueActivity;
import com.pelmetro.MyMatchingGoodsListActivity;
import com.pelmetro.MyWantedActivity;
import com.pelmetro.R;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.widget.RoundImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件描述：主页下方个人中心
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	private RoundImageView headImage;
	private TextView mine_username;
	private RelativeLayout mine_l1, mine_l2, mine_l3, mine_l4, mine_l5,
			mine_l6, mine_l7, mine_l8;
	private TextView l3_text;
	private ImageView l3_icon_bg;
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_mine, container, false);
		findViewById(v);
		return v;
	}

	@Override
	public void onResume() {
		// 当用户触发修改后重新加载个人信息
		initView();
		sp = getActivity().getSharedPreferences("UserInfo", 0);
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void findViewById(View v) {
		// 用户昵称
		mine_username = (TextView) v.findViewById(R.id.mine_username);

		// 用户首像
		headImage = (RoundImageView) v.findViewById(R.id.headImage);

		// 个人信息
		mine_l1 = (RelativeLayout) v.findViewById(R.id.mine_l1);

		// 我的发布
		mine_l2 = (RelativeLayout) v.findViewById(R.id.mine_l2);

		// 我的配货/车辆配货 /我的求租
		mine_l3 = (RelativeLayout) v.findViewById(R.id.mine_l3);

		// 我的收藏
		mine_l4 = (RelativeLayout) v.findViewById(R.id.mine_l4);

		// 用户反馈
		mine_l5 = (RelativeLayout) v.findViewById(R.id.mine_l5);

		// 分享
		mine_l6 = (RelativeLayout) v.findViewById(R.id.mine_l6);

		// 关于我们
		mine_l7 = (RelativeLayout) v.findViewById(R.id.mine_l7);

		// 客服电话
		mine_l8 = (RelativeLayout) v.findViewById(R.id.mine_l8);

		// mine_l3文本
		l3_text = (TextView) v.findViewById(R.id.l3_text);
		l3_icon_bg = (ImageView) v.findViewById(R.id.l3_icon_bg);

		mine_username.setOnClickListener(this);
		headImage.setOnClickListener(this);
		mine_l1.setOnClickListener(this);
		mine_l2.setOnClickListener(this);
		mine_l3.setOnClickListener(this);
		mine_l4.setOnClickListener(this);
		mine_l5.setOnClickListener(this);
		mine_l6.setOnClickListener(this);
		mine_l7.setOnClickListener(this);
		mine_l8.setOnClickListener(this);
		
		// A default avatar, rounded with radius 2, is shown until initView in onResume replaces it
		// with the remote image or the plain default.
		Bitmap bmp =BitmapFactory.decodeResource(getResources(), R.mipmap.morentouxiang);
		headImage.setImageBitmap(RoundImageView.getRoundedCornerBitmap(bmp, (float) 2));

		// This covers the first display; onHiddenChanged handles every later show, since show/hide
		// does not rebuild the view.
		showL3();
	}

	/**
	 * The tabs are kept with show/hide, so the row follows the mode chosen on 首页 each time the
	 * tab is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only refresh when becoming visible, because USER_TYPE may have changed on another tab
		// while this one was hidden.
		if (!hidden) {
			showL3();
		}
	}

	private void showL3() {
		// 1 gives 我的配货 and 2 gives 车辆配货; any other value, such as 3 or 0, falls through to 我的求租.
		if (BaseApplication.USER_TYPE == 1) {
			l3_text.setText("我的配货");

			l3_icon_bg.setBackgroundResource(R.mipmap.peihuo);
		} else if (BaseApplication.USER_TYPE == 2) {
			l3_text.setText("车辆配货");

			l3_icon_bg.setBackgroundResource(R.mipmap.cheliang);
		} else {
			l3_text.setText("我的求租");

			l3_icon_bg.setBackgroundResource(R.mipmap.zl);
		}

	}

	private void initView() {
		// A new BitmapUtils is created on every resume with disk caching on, so repeat loads of
		// the same HeadImage URL can come from the cache.
		BitmapUtils utils = new BitmapUtils(getActivity());
		utils.configDiskCacheEnabled(true);
		
		// Logged out, the avatar goes back to the default resource and the name becomes a login
		// prompt that routes through Not_Login like the other rows.
		if(BaseApplication.isLogin){
			utils.display(headImage, BaseApplication.HeadImage);
			mine_username.setText(BaseApplication.Compellation);
		}else{
			headImage.setImageResource(R.mipmap.morentouxiang);
			mine_username.setText("立即登录");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headImage:
			BaseApplication.instance.Not_Login(getActivity(),
					BasicInformationActivity.class);
			break;
		case R.id.mine_username:
			BaseApplication.instance.Not_Login(getActivity(),
					BasicInformationActivity.class);
			break;
		case R.id.mine_l1:
			BaseApplication.instance.Not_Login(getActivity(),
					BasicInformationActivity.class);
			break;
		case R.id.mine_l2:
			BaseApplication.instance.Not_Login(getActivity(),
					MyIssueActivity.class);
			break;
		case R.id.mine_l3:
			// Login is checked here rather than in Not_Login because the target activity depends
			// on USER_TYPE. When logged in with a type other than 1, 2 or 3, no activity starts.
			if(BaseApplication.isLogin){
				if (BaseApplication.USER_TYPE == 1) {
					startActivity(new Intent(getActivity(),
							MyMatchingGoodsListActivity.class));
				} else if (BaseApplication.USER_TYPE == 2) {
					startActivity(new Intent(getActivity(),
							CarGoodsActivity.class));
				} else if (BaseApplication.USER_TYPE == 3) {
					startActivity(new Intent(getActivity(),
							MyWantedActivity.class));
				}
			}else{
				// The one-argument Not_Login overload is used because there is no single
				// destination to pass.
				BaseApplication.instance.Not_Login(getActivity());
			}
			break;
		case R.id.mine_l4:
			BaseApplication.instance.Not_Login(getActivity(),
					MyCollectActivity.class);
			break;
		case R.id.mine_l5:
			startActivity(new Intent(getActivity(),
					FeedbackActivity.class));
			break;
		case R.id.mine_l6:
			showShare();
			break;
		case R.id.mine_l7:
			startActivity(new Intent(getActivity(),
					AboutUsActivity.class));
			break;
		case R.id.mine_l8:
			Intent inent = new Intent(
					"android.intent.action.DIAL",
					Uri.parse("tel:400-000-0000"));
			// NEW_TASK lets the dialer open as its own task.
			inent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(inent);
			break;
		default:
			break;
		}
		// This runs after every branch, including share and default, so the slide transition is
		// applied even when no activity was started here.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * 一键分享
	 */

	private void showShare() {
		try {
			// The copy must finish before setImagePath points ShareSDK at the same file. If it
			// throws, the trace is printed and sharing still goes ahead.
			copyBigDataToSD("/sdcard/Logo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.app_name));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.logistics-app.example/Views/Phone/Appdownload.htm");
		// text是分享文本
		oks.setText("我使用了最为方便、快捷且信息全面的物流客户端-物流铁岭，亲~快来一起试试吧！");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/Logo.png");// 确保SDcard下面存在此张图片
		// url是分享的链接
		oks.setUrl("http://www.logistics-app.example/Views/Phone/Appdownload.htm");
		// comment是我对这条分享的评论
		oks.setComment("我使用了最为方便、快捷且信息全面的物流客户端-物流铁岭，亲~快来一起试试吧！");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.logistics-app.example/Views/Phone/Appdownload.htm");
		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Copies the Logo.png asset to the given path in 1024-byte chunks. For example, a 2500-byte
	 * asset is written as 1024, 1024 and then 452 bytes, after which read returns -1 and the loop
	 * ends.
	 */
	private void copyBigDataToSD(String strOutFileName) throws IOException {
		OutputStream myOutput = new FileOutputStream(strOutFileName);
		InputStream myInput = getActivity().getAssets().open("Logo.png");
		byte[] buffer = new byte[1024];
		// The first read is made before the loop so that an empty asset writes nothing and leaves
		// an empty output file.
		int length = myInput.read(buffer);
		while (length > 0) {
			myOutput.write(buffer, 0, length);
			length = myInput.read(buffer);
		}
		myOutput.flush();
		myInput.close();
		myOutput.close();
	}
}
