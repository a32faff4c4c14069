/*
 * Draws rows from a WheelViewAdapter itself, reusing one item view, around currentItem and shifted
 * by scrollOffset while a finger drags. A GestureDetector turns drags into whole-row changes of
 * currentItem plus a leftover offset and turns flings into jumps of several rows; on release the
 * leftover is rounded to the nearest row. Every change of currentItem goes through changeItem,
 * which notifies the listeners with the old and new index.
 */
package com.pelmetro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelmetro.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing visibleItems rows of its adapter with the current item in the middle.
 * Dragging moves the current item row by row; a fling skips several rows.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /** Pixels the rows are dragged away from their rest position, downwards positive. */
    private float scrollOffset;
    /**
     * The last view the adapter returned, handed back as the convert view for the next row;
     * dropped when the adapter changes.
     */
    private View itemView;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the distance moved since the last event, negative when the finger moves
                // down, so dragging down makes the offset positive.
                scrollOffset -= dy;
                int steps = (int) (scrollOffset / getItemHeight());
                int target = clamp(currentItem - steps);
                // Keeps only what was not turned into rows: with 80 px rows, item 3 and offset
                // 170, steps is 2, target 1 and the offset 170 − 160 = 10.
                scrollOffset -= (currentItem - target) * getItemHeight();
                changeItem(target);
                // At the first or last item the rows cannot be pulled further past the end.
                if ((target == 0 && scrollOffset > 0) || (target == getItemsCount() - 1 && scrollOffset < 0)) {
                    scrollOffset = 0;
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // vy is in pixels per second: 2400 with 80 px rows moves 3 items back, and the
                // index is clamped.
                setCurrentItem(currentItem - Math.round(vy / (getItemHeight() * 10f)));
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        itemView = null;
        scrollOffset = 0;
        // Brings the index into the new range without calling the listeners.
        if (getItemsCount() > 0 && currentItem >= getItemsCount()) {
            currentItem = getItemsCount() - 1;
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() { return currentItem; }

    /** Fires the changing listeners on a change; the index is clamped once there are items. */
    public void setCurrentItem(int index) {
        scrollOffset = 0;
        changeItem(clamp(index));
        invalidate();
    }

    private void changeItem(int index) {
        // Listeners hear only real changes, each with the old and the new index.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int clamp(int index) {
        int count = getItemsCount();
        // With no items the index is left as is, since there is no range to clamp to.
        return count == 0 ? index : Math.max(0, Math.min(index, count - 1));
    }

    private int getItemsCount() { return viewAdapter == null ? 0 : viewAdapter.getItemsCount(); }

    private int getItemHeight() {
        // Never below 1, so the divisions by row height above cannot divide by zero before layout.
        int height = getHeight() / Math.max(visibleItems, 1);
        return height > 0 ? height : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are 40 dp tall for the wanted height, e.g. 5 rows at density 2 ask for 400 px;
        // resolveSize keeps within the parent's limit.
        int itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events to the parent while disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollOffset != 0) {
            // Snaps to the nearest row: an offset of 50 with 80 px rows rounds to 1 and moves one
            // item back, while 30 rounds to 0 and only clears the offset.
            setCurrentItem(currentItem - Math.round(scrollOffset / getItemHeight()));
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int itemHeight = getItemHeight();
        int half = visibleItems / 2;
        // One extra row on each side fills the gap a partial drag uncovers; with 5 visible rows i
        // runs from −3 to 3.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            itemView = viewAdapter.getItem(index, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i lands (half + i) rows down, so i = 0, the current item, sits between the two
            // lines drawn below.
            canvas.translate(0, (half + i) * itemHeight + scrollOffset);
            itemView.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, half * itemHeight, width, half * itemHeight, linePaint);
        canvas.drawLine(0, (half + 1) * itemHeight, width, (half + 1) * itemHeight, linePaint);
    }
}
