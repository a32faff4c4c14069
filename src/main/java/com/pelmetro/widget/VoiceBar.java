/*
 * Draws a voice-message bubble: a rounded bar whose right edge is set by setZuiRight, with a small
 * triangle pointing left from its start. The view measures 260 by 80 pixels whatever its layout
 * parameters.
 */
package com.pelmetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetro.R;
import com.pelmetro.utils.Logger.Timber;

public class VoiceBar extends View {
    private Paint mPaint;
    private Context mContext;
    private int zuiRight=260;
    /**
     * 构造器
     */
    public VoiceBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VoiceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VoiceBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setZuiRight(int z){
        // Clamps to the range 100 to 200 before storing, so 230 becomes 200 and 40 becomes 100;
        // invalidate then redraws with the new length.
        if (z>200) z=200;
        if (z<100)z=100;
        zuiRight=z;
        Timber.d(""+z);
        invalidate();
    }

    /**
     * 初始化
     */
    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(260, 80);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mContext.getResources().getColor(R.color.color_0C98F1));
        RectF r2 = new RectF();
        r2.left = 16;
        r2.top = 0;
        r2.right = zuiRight;
        r2.bottom = getHeight();
        canvas.drawRoundRect(r2, 4, 4, mPaint);

        Path path =new Path();
        // The triangle's tip is at (0,30) and its base lies on the bar's left edge at x=16 from
        // y=15 to 45, so it points left out of the bar.
        path.moveTo(0,30);
        path.lineTo(16,15);
        path.lineTo(16,45);
        path.close();//形成封闭的三角形
        canvas.drawPath(path,mPaint);
    }

}
