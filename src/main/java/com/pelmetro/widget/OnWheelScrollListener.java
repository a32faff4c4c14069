package com.pelmetro.widget;

/**
 * Start and finish are paired around each scroll gesture or fling.
 */
public interface OnWheelScrollListener {
    /**
     * 滑动开始回调  when scrolling start.
     * 
     * @param wheel
     *            the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滑动结束回调
     * 
     * @param wheel
     *            the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
