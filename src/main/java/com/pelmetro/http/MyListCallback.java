/*
 * Adds a typed list success hook to MyCallback; MyHttp only calls the inherited methods.
 */
package com.pelmetro.http;

import java.util.List;

public interface MyListCallback<T> extends MyCallback {
    public abstract void onListSuccess(List<T> data);
}
