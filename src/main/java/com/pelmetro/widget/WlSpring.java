/*
 * Compound row of a left icon and a centre title, filled from XML attributes; the getter and
 * setters update the inflated views directly.
 */
package com.pelmetro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetro.R;

public class WlSpring extends LinearLayout {


    ImageView img_left;
    TextView txt_cent;

    String centText;
    int leftId;

    public WlSpring(Context context) {
        super(context);
    }

    public WlSpring(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and looks up the views the setters and getter
        // use.
        LayoutInflater.from(context).inflate(R.layout.view_wlspring, this, true);
        img_left = (ImageView) findViewById(R.id.imageView3);
        txt_cent = (TextView) findViewById(R.id.txt_wls_title);
        // Index 1 is read as the title, null when unset, and index 0 as the icon, defaulting to
        // the launcher icon; recycle must come after the last read.
        TypedArray ta  =  context.obtainStyledAttributes(attrs, R.styleable.WlSpring);
      centText =ta.getString(1);
        leftId=ta.getResourceId(0, R.mipmap.ic_launcher);
        ta.recycle();
        txt_cent.setText(centText);
        img_left.setImageResource(leftId);
    }

    public WlSpring(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCentText(String text){
        txt_cent.setText(text);
    }
    public String getCentText(){
        return txt_cent.getText().toString().trim();
    }


    public void setLeftImage(int id){
        img_left.setImageResource(id);
    }

}
