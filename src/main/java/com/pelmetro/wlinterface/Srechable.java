/*
 * Declares one method, getShuju, which takes no arguments and returns nothing.
 */
package com.pelmetro.wlinterface;

/**
 * 进行搜索后实现本接口
 */

public interface Srechable {
    void getShuju();
}
