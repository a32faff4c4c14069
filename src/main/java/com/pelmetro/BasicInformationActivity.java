/*
 * Shows the signed-in user's name, address, phone and head photo, and lets the user edit them or
 * log out. Values are read from static fields on BaseApplication in initData and again in
 * onResume. A new photo travels from the popup to the gallery (request 1) or camera (request 2),
 * then through cropPhoto (request 3). onActivityResult then saves the bitmap with setPicToView and
 * posts it with upHeadImages. The field file is shared along this path, so the upload sends
 * whatever setPicToView last stored there.
 */
package com.pelmetro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.base.BaseActivity;
import com.pelmetro.base.BaseApplication;
import com.pelmetro.beans.UpLoadImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BasicInformationActivity extends BaseActivity {

	/**
	 * Rows whose clicks are routed to onClick; listeners are attached in onCreate.
	 */
	private RelativeLayout rl_basic_name, rl_basic_address, rl_basic_head_photo, rl_basic_tele;// 姓名、地址,头像，手机号
	private PopupWindow popupWindow;
	private AlertDialog dialog;
	private Button logout;
	public ImageView img_basic_head_photo, img_basic_tele;
	public TextView tv_basic_address, tv_basic_name, tv_basic_tele;
	private String fileName;
	private SharedPreferences sp;
	/**
	 * Folder where setPicToView writes the cropped head image as head.jpg.
	 */
	private static String path = "/sdcard/myHead/";
	/**
	 * Set to the camera output file when the camera is chosen, then replaced by setPicToView with
	 * the saved crop; upHeadImages uploads its current value.
	 */
	private File file;
	/**
	 * Static, so the last cropped bitmap stays reachable after this activity is gone.
	 */
	public static Bitmap head;
	public static String tele;
	/**
	 * Loads the remote head image into the view, with disk caching turned on in initData.
	 */
	BitmapUtils utils;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_information);
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		initView();
		initData();
		rl_basic_address.setOnClickListener(this);
		rl_basic_name.setOnClickListener(this);
		rl_basic_head_photo.setOnClickListener(this);
		rl_basic_tele.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Reapplies the shared BaseApplication values each time the screen returns to the
		// foreground, not only when it is created.
		super.onResume();
		// 地址
		tv_basic_address.setText(BaseApplication.Address);
		// 手机号
		if (BaseApplication.MobilePhone != null) {
			// A non-null phone hides the indicator icon; a null phone shows it, matching the rule
			// in onClick that a phone can be set only once.
			img_basic_tele.setVisibility(View.GONE);
			tv_basic_tele.setText(BaseApplication.MobilePhone);
		} else {
			img_basic_tele.setVisibility(View.VISIBLE);
		}
		// 姓名
		tv_basic_name.setText(BaseApplication.Compellation);
	}

	protected void initView() {
		// Kept in a field because the upload callback writes the new HeadImage through it.
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		super.initView();
		rl_basic_name = (RelativeLayout) findViewById(R.id.rl_basic_name);
		rl_basic_address = (RelativeLayout) findViewById(R.id.rl_basic_address);
		rl_basic_tele = (RelativeLayout) findViewById(R.id.rl_basic_tele);
		tv_basic_address = (TextView) findViewById(R.id.tv_basic_address);
		tv_basic_name = (TextView) findViewById(R.id.tv_basic_name);
		// 头像
		rl_basic_head_photo = (RelativeLayout) findViewById(R.id.rl_basic_head_photo);
		img_basic_head_photo = (ImageView) findViewById(R.id.img_basic_head_photo);

		tv_basic_tele = (TextView) findViewById(R.id.tv_basic_tele);
		img_basic_tele = (ImageView) findViewById(R.id.img_basic_tele);

		logout = (Button) findViewById(R.id.logout);// 注销
		// The logout button gets its listener here, while the rows get theirs in onCreate.
		logout.setOnClickListener(this);
	}

	protected void initData() {
		super.initData();
		txt_title.setText("基本资料");
		utils = new BitmapUtils(BasicInformationActivity.this);
		utils.configDiskCacheEnabled(true);
		// 地址
		tv_basic_address.setText(BaseApplication.Address);
		// 姓名
		tv_basic_name.setText(BaseApplication.Compellation);
		// 手机号
		tv_basic_tele.setText(BaseApplication.MobilePhone);
		// HeadImage is passed straight to BitmapUtils to fetch and show the stored photo.
		utils.display(img_basic_head_photo, BaseApplication.HeadImage);
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_basic_name:// 姓名
			Intent intent = new Intent(this, BasicinfoNameActivity.class);
			// Passes the currently shown name to the edit screen as the "name" extra.
			intent.putExtra("name", tv_basic_name.getText());
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.rl_basic_tele:// 手机号
			// Opens the phone editor only while no phone is set; once one exists, a toast says it
			// cannot be changed.
			if (BaseApplication.MobilePhone == null) {
				openActivity(BasicinfoTeleActivity.class);
				// Hides the icon at once; onResume shows it again if MobilePhone is still null
				// when the screen returns.
				img_basic_tele.setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "手机号不可改变", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.rl_basic_address:// 地址
			openActivity(BasicinfoAddressActivity.class);
			break;
		case R.id.rl_basic_head_photo:// 头像
			showPopuoWindow();
			break;
		case R.id.logout:// 注销
			dialog = new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您确定要退出当前账号吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Resets both the in-memory login state and the persisted
							// "islogin"/"Identifier" keys; commit writes synchronously before
							// finish closes the screen.
							BaseApplication.isLogin = false;
							BaseApplication.UserId = 0;
							SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor editer = sp.edit();
							editer.putBoolean("islogin", false);
							editer.putInt("Identifier", 0);
							editer.commit();
							finish();
						}
					}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 从相册获取或者拍照选择
	 */
	private void showPopuoWindow() {
		View view = BasicInformationActivity.this.getLayoutInflater().inflate(R.layout.popup_choose_photo, null, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// A full-screen, focusable popup with a transparent background, shown below the title bar
		// so the choices overlay the page.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置空白背景
		popupWindow.showAsDropDown(rela_title);
		TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
		TextView tv_choose_photo = (TextView) view.findViewById(R.id.tv_choose_photo);
		TextView tv_choose_camera = (TextView) view.findViewById(R.id.tv_choose_camera);
		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tv_choose_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 调用相册
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The picked image returns under request code 1 and is sent on to cropping.
				startActivityForResult(intent, 1);
			}
		});
		tv_choose_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 调用相机
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full-size image to head.jpg at the external storage root;
				// the request 2 branch rebuilds that same path to crop it.
				file = new File(Environment.getExternalStorageDirectory(), "head.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, 2);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:// 相册
			// -1 is Activity.RESULT_OK; a cancelled pick or capture does nothing.
			if (resultCode == -1) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		case 2:// 相机
			if (resultCode == -1) {
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case 3:
			// Handles the crop result; because return-data is true, the bitmap comes back in the
			// "data" extra, not as a file.
			if (data != null) {
				Bundle bundle = data.getExtras();
				head = bundle.getParcelable("data");
				if (head != null) {
					// Saving must come first, because setPicToView points file at the saved JPEG
					// that upHeadImages then uploads.
					setPicToView(head);// 保存在SD卡中
					upHeadImages();// 上传到服务器并更新本地
					img_basic_head_photo.setImageBitmap(head);// 用ImagaView显示图片
					// The popup stays open through picking and cropping and is closed only after a
					// cropped bitmap arrives.
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传头像
	 */
	private void upHeadImages() {
		RequestParams params = new RequestParams();
		// The multipart body carries the image file plus the user id as "identifier".
		params.addBodyParameter("picname", file);
		params.addBodyParameter("name", "picname");
		params.addBodyParameter("identifier", String.valueOf(BaseApplication.UserId));
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/UpHeadImages", params, new RequestCallBack<String>() {
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(BasicInformationActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
			}

			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("@@@@@@@@@@@@@@@@+" + responseInfo.result);
				if (responseInfo.result != null) {
					// The reply is JSON with Status and Msg; on "success", Data holds an object
					// that is parsed into UpLoadImage.
					String Status = JSON.parseObject(responseInfo.result).getString("Status");
					String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
					if (Status.equals("success")) {
						String Date = JSON.parseObject(responseInfo.result).getString("Data");
						if (Date != null) {
							UpLoadImage upLoadImage = JSON.parseObject(Date, UpLoadImage.class);
							SharedPreferences.Editor editer = sp.edit();
							// The new HeadImage URL is written both to prefs and to
							// BaseApplication, so later screens and initData show the uploaded
							// photo.
							editer.putString("HeadImage", upLoadImage.getHeadImage());
							BaseApplication.HeadImage = upLoadImage.getHeadImage();
							editer.commit();
						} else {
							Toast.makeText(BasicInformationActivity.this, Msg, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(BasicInformationActivity.this, Msg, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(BasicInformationActivity.this, "无法连接服务器，请重试...", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 裁剪图片
	 */
	public void cropPhoto(Uri uri) {
		// Launches the system crop action on the chosen image; the result returns under request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 aspect ratio keeps the crop square.
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		// The output is scaled to 150 by 150 pixels.
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 将bitmap保存到本地
	 */
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		// Returns without writing when external storage is not mounted, so file keeps its earlier
		// value.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		FileOutputStream out = null;
		File dir = new File(path);
		dir.mkdirs(); // 创建文件夹
		// The save path is always the fixed name head.jpg, so each new crop overwrites the
		// previous one.
		fileName = path + "head.jpg";// 图片名字
		file = new File(fileName);
		try {
			// JPEG at quality 100 keeps full quality for the small 150-pixel bitmap.
			out = new FileOutputStream(fileName);
			// 压缩文件
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Flush and close run in finally, so the stream is released even when compress throws.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
