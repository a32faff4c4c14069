// Stand-in for the pull-to-refresh library: a vertical layout holding a loading row, the
// refreshable view and a loading row, which reports pulls down at the top and pulls up at
// the bottom of the refreshable view to its OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The real library also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY; here pulling up
     * alone, or no pulling at all, cannot be set.
     */
    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout startLayout;
    private final LoadingLayout endLayout;
    private final int touchSlop;
    private final int pullDistance;
    /**
     * Ignores the layout's ptrMode attribute, which the real view reads, so a mode set in XML must
     * also be set with setMode here.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        startLayout = new LoadingLayout(context, "下拉刷新", "正在刷新...", "松开刷新");
        endLayout = new LoadingLayout(context, "上拉加载", "正在加载...", "松开加载");
        refreshableView = createRefreshableView(context, attrs);
        // The inner view is built from the same attributes; only the wrapper may be hidden.
        refreshableView.setVisibility(View.VISIBLE);
        addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLayout.setPullLabel(label);
                if (includeEnd) endLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLayout.setRefreshingLabel(label);
                if (includeEnd) endLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLayout.setReleaseLabel(label);
                if (includeEnd) endLayout.setReleaseLabel(label);
            }
        };
    }

    /**
     * Does what a pull down released at the top does: shows the refreshing row and calls
     * onPullDownToRefresh. Returns false when a refresh is already running.
     */
    public boolean performPullDown() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        endLayout.hide();
        startLayout.showRefreshing();
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
        return true;
    }

    /**
     * Does what a pull up released at the bottom does: shows the loading row and calls
     * onPullUpToRefresh. Returns false when the mode is PULL_FROM_START or a refresh is running.
     */
    public boolean performPullUp() {
        if (refreshing || mode != Mode.BOTH) {
            return false;
        }
        refreshing = true;
        startLayout.hide();
        endLayout.showRefreshing();
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
        return true;
    }

    /**
     * Hides both rows at once; the real library scrolls the header back out of view.
     */
    public void onRefreshComplete() {
        refreshing = false;
        startLayout.hide();
        endLayout.hide();
    }

    private boolean canPull(float dy) {
        if (dy > 0) {
            return isReadyForPullStart();
        }
        return mode == Mode.BOTH && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && canPull(dy)) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The real view moves its content with the finger; here the row only switches from
                // the pull label to the release label at 60 dp.
                if (!refreshing && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    (dy > 0 ? startLayout : endLayout).showPull(Math.abs(dy) >= pullDistance);
                    (dy > 0 ? endLayout : startLayout).hide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && !refreshing) {
                    startLayout.hide();
                    endLayout.hide();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= pullDistance) {
                        if (dy > 0) {
                            performPullDown();
                        } else {
                            performPullUp();
                        }
                    }
                }
                dragging = false;
                return true;
        }
        return true;
    }
}
