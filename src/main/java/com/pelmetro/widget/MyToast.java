/*
 * Toast with a custom centered layout holding an optional image and a line of text. Every
 * constructor ends in the three-argument one, which inflates the layout and sets a short duration.
 */
package com.pelmetro.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetro.R;

public class MyToast extends Toast{
	public static final int DEFAULT=0;

	public MyToast(Context context) {
		this(context, DEFAULT);
	}

	public MyToast(Context context, int imageId) {
		this(context, imageId, "");
	}
	
	public MyToast(Context context, String text) {
		this(context, DEFAULT, text);
	}

	public MyToast(Context context, int imageId, String text) {
		super(context);
		View  layout = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tv = (TextView) layout.findViewById(R.id.tv_toast);
		ImageView im = (ImageView) layout.findViewById(R.id.im_toast);
		// DEFAULT (0) means no image id was given, so the layout's own image stays.
		if (imageId != DEFAULT) {
			im.setImageResource(imageId);
		}
		tv.setText(text);
		setGravity(Gravity.CENTER, 0, 0);
		setDuration(Toast.LENGTH_SHORT);
		setView(layout);
	}

}
