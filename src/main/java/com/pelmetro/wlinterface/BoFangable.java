package com.pelmetro.wlinterface;

/**
 * 歌曲播放
 */

public interface BoFangable {
    //为播放按钮实现
    //设置该播放
    void bb(boolean isPlaying);
}
