// Stand-in for the pull-to-refresh library: the text row shown above or below the list
// while it is pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Text only and just shown or hidden; the real library's row also has an arrow or spinner image
 * and slides in with the pull.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    LoadingLayout(Context context, CharSequence pull, CharSequence refreshing, CharSequence release) {
        super(context);
        pullLabel = pull;
        refreshingLabel = refreshing;
        releaseLabel = release;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    void showPull(boolean release) {
        setText(release ? releaseLabel : pullLabel);
        setVisibility(View.VISIBLE);
    }

    void showRefreshing() {
        setText(refreshingLabel);
        setVisibility(View.VISIBLE);
    }

    void hide() {
        setVisibility(View.GONE);
    }
}
