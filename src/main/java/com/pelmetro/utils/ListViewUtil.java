/*
 * Sets a ListView's or GridView's layout height to the total height of its rows, found by
 * inflating and measuring adapter views, so the whole list shows inside a scrolling parent. Both
 * methods return early without an adapter and change only the height in the view's existing layout
 * params.
 */
package com.pelmetro.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes lists and grids that sit inside scrolling containers to show all their rows.
 */
public class ListViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row takes its own natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n − 1 divider heights; an empty adapter
        // adds none.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Sets the grid's height from its row count, with maxColumns items per row.
     */
    public static void updateGridViewLayoutParams(GridView gridView, int maxColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Rounds up, e.g. 7 items in 3 columns give (7 + 2) / 3 = 3 rows; maxColumns must be above
        // zero.
        int rows = (adapter.getCount() + maxColumns - 1) / maxColumns;
        View item = adapter.getView(0, null, gridView);
        item.measure(0, 0);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Every row is taken to be as tall as the first item, with spacing only between rows.
        params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
        gridView.setLayoutParams(params);
    }
}
