/*
 * Receives the results of MyHttp posts: response text, HTTP failure, or progress totals.
 */
package com.pelmetro.http;

import com.lidroid.xutils.exception.HttpException;

public interface MyCallback {
    public abstract void onSuccess(String data);

    public abstract void onFail(HttpException error);

    public abstract void onPress(long total, Boolean isUploading);
}
