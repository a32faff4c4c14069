/*
 * Voice-message row combining a VoiceBar, a duration label and a play button with an animated
 * icon. Tapping the bar switches between talkOpen and talkStop according to isTalk, and those two
 * report the new state to the OnclickTalk listener when one is set. talkOpen2 and talkStop2 change
 * the same state silently. setChang sizes the bar from a duration in seconds.
 */
package com.pelmetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmetro.R;

//语音条控件
public class voiceBarTime extends RelativeLayout {
    private Context mContext;
    private String timeStr;
    private int width;
    private LayoutInflater mLayoutInfalater;
    private voiceBarTime.OnclickTalk onclickTalk;
    private AnimationDrawable mAnimationDrawable;
    public boolean isTalk = false;
    private VoiceBar cb_chang;
    private TextView txt_time;
    private ImageButton imabtn_sd;

    public voiceBarTime(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_voice_bar_time, this, true);
        cb_chang = (VoiceBar) findViewById(R.id.vb_chang);
        txt_time = (TextView) findViewById(R.id.txt_time);
        imabtn_sd = (ImageButton) findViewById(R.id.imabtn_sd);
        txt_time.setText("15″");
        // width is still 0 here, since nothing has set it, so the clamp always makes it 100.
        if (width > 260) width = 260;
        if (width < 100) width = 100;
        cb_chang.setLayoutParams(new LayoutParams(width, 100));
        cb_chang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTalk) {
                    talkStop();
                } else {
                    talkOpen();
                }
            }
        });
        cb_chang.setZuiRight(width);
    }

    public voiceBarTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_voice_bar_time, this, true);
        cb_chang = (VoiceBar) findViewById(R.id.vb_chang);
        txt_time = (TextView) findViewById(R.id.txt_time);
        imabtn_sd = (ImageButton) findViewById(R.id.imabtn_sd);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceBarTime);
        // Attribute index 0 gives the bar width; the fallback getHeight() is 0 during construction
        // because the view has no layout yet, so a missing attribute ends up as 100 after
        // clamping.
        width = ta.getInteger(0, getHeight());
        ta.recycle();
        txt_time.setText("15″");

        if (width > 260) width = 260;
        if (width < 100) width = 100;
        cb_chang.setLayoutParams(new LayoutParams(width, 100));
        cb_chang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTalk) {
                    talkStop();
                } else {
                    talkOpen();
                }
            }
        });
        // setZuiRight clamps again to 100 to 200, so widths above 200 draw the same as 200.
        cb_chang.setZuiRight(width);
    }

    /**
     * Unlike the two constructors above, this one inflates no layout and finds no views.
     */
    public voiceBarTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setChang(int c) {
        // Fixes the bar's layout width at 260 so that only the drawn right edge shows the length.
        cb_chang.setLayoutParams(new LayoutParams(260, 100));
        int l;
        // Under 2 seconds draws 100, and 3 seconds gives 100 + 78 = 178; from 4 seconds (204) up,
        // setZuiRight caps the bar at 200.
        if (c < 2) l = 100;
        else l = 100 + c * 26;
        cb_chang.setZuiRight(l);
        txt_time.setText(c + "″");
        invalidate();
    }


    //设置时间为隐藏
    public void setTextGONE() {
        txt_time.setVisibility(GONE);
    }

    //设置时间为可见
    public void setTextVISIBLE() {
        txt_time.setVisibility(VISIBLE);
    }


    public void talkOpen() {
        imabtn_sd.setImageResource(R.drawable.talk);
        // The cast requires the talk drawable to be an AnimationDrawable; the field keeps it so
        // that talkStop can stop the same animation.
        mAnimationDrawable = (AnimationDrawable) imabtn_sd.getDrawable();
        mAnimationDrawable.start();
        isTalk = true;
        if (onclickTalk != null) {
            onclickTalk.talk(isTalk);
        }
    }

    //此开启方法中不调用 onclickTalk.talk(isTalk)  即不通知开启
    public void talkOpen2() {
        imabtn_sd.setImageResource(R.drawable.talk);
        mAnimationDrawable = (AnimationDrawable) imabtn_sd.getDrawable();
        mAnimationDrawable.start();
        isTalk = true;
    }

    public void talkStop() {
        // Does nothing, and notifies no one, until an open method has set mAnimationDrawable.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            imabtn_sd.setImageResource(R.mipmap.bofang);
            isTalk = false;
            if (onclickTalk != null) {
                onclickTalk.talk(isTalk);
            }
        }
    }

    //此关闭方法中不调用 onclickTalk.talk(isTalk)  即不通知关闭
    public void talkStop2() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            imabtn_sd.setImageResource(R.mipmap.bofang);
            isTalk = false;
        }
    }

    /**
     * Receives true when playback is opened and false when stopped, from talkOpen and talkStop
     * only.
     */
    public interface OnclickTalk {
        void talk(boolean isTalking);
    }

    public void setOnClickTalk(voiceBarTime.OnclickTalk OnClickTalk) {
        onclickTalk = OnClickTalk;
    }


}
