package com.pelmetro.widget;

/**
 * Fired when an item is tapped rather than scrolled to.
 */
public interface OnWheelClickedListener {
    /**
     * CallBack method to be invoked when an item in the wheelView has been clicked
     *
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
