package com.pelmetro.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over a fixed array; each item is a centred TextView showing the element's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        // An out-of-range index or a null element shows empty text instead of throwing.
        if (index >= 0 && index < getItemsCount() && items[index] != null) {
            view.setText(items[index].toString());
        } else {
            view.setText("");
        }
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = getTextView(cachedView);
        view.setText("");
        return view;
    }

    private TextView getTextView(View cachedView) {
        // Any cached TextView is reused as is. Any other cached view is ignored and a new TextView
        // is built.
        if (cachedView instanceof TextView) {
            return (TextView) cachedView;
        }
        TextView view = new TextView(context);
        // The wheel lays the item out itself; setText on a laid-out view needs layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // The unit is sp, so this follows the user's font scale.
        view.setTextSize(18);
        // ARGB: fully opaque dark grey.
        view.setTextColor(0xFF333333);
        // Not setSingleLine: a detached single-line centred TextView draws its text far off to the right.
        view.setMaxLines(1);
        return view;
    }

    /**
     * The items never change, so observers are never notified.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
