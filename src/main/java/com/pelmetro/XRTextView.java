/*
 * A TextView subclass whose two constructors only pass their arguments through.
 */
package com.pelmetro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView subclass; adds no behaviour.
 */
public class XRTextView extends TextView {

    public XRTextView(Context context) {
        super(context);
    }

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
