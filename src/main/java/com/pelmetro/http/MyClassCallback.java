/*
 * Adds a class-typed success hook to MyCallback; MyHttp itself never invokes it.
 */
package com.pelmetro.http;

public interface MyClassCallback extends MyCallback {
    public abstract void onClassSuccess(Class<?> clazz);
}
