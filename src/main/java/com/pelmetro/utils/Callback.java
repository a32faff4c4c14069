/*
 * Three hooks: onBefore, onRun returning a boolean, and onAfter receiving one.
 */
package com.pelmetro.utils;

public interface Callback{

	void onBefore();

	boolean onRun();
	
	void onAfter(boolean result);
}
