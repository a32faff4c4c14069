/*
 * Lets an implementer build and hand back a CommonAdapter for a given item list and context.
 */
package com.pelmetro.wlinterface;

import android.content.Context;

import com.pelmetro.adapter.CommonAdapter;

import java.util.List;

/**
 * 动态注入CommonAdapter
 */

public interface CommonAdapterable<T> {
    CommonAdapter<T> getCommonDate(List<T> mList, Context context);
}
