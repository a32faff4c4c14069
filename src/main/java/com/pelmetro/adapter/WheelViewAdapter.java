package com.pelmetro.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for wheel items.
 */
public interface WheelViewAdapter {
	/**
	 * 获得总条目
	 * @return 条目数
	 */
	public int getItemsCount();
	
	/**
	 * 获得条目
	 * @param index 条目的索引
	 * @param cachedView 缓存视图,可能为空
	 * @param parent 父控件
	 * @return 条目视图
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 获得空条目
	 * @param cachedView 缓存视图,可能为空
	 * @param parent 父控件
	 * @return 空视图
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * 注册数据
	 * @param observer 注册数据
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销数据
	 * @param observer 注销数据
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
