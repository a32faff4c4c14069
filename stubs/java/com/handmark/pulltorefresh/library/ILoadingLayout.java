// Stand-in for the pull-to-refresh library: the labels of a loading indicator.
package com.handmark.pulltorefresh.library;

/**
 * The library's interface also has setLastUpdatedLabel, setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
