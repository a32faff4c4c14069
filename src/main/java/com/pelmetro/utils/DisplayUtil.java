package com.pelmetro.utils;

import android.content.Context;

/**
 * Converts dp values to pixels for the current screen density.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest for positive dp: 3 dp at density 1.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
