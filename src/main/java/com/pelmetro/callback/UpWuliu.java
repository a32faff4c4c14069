/*
 * Callback contract with a single no-argument, no-result method, go().
 */
package com.pelmetro.callback;

public interface UpWuliu {
	public abstract void go();
}
