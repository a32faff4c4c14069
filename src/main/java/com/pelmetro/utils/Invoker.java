package com.pelmetro.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a Callback: onBefore on the calling thread, onRun on a worker thread and onAfter on the
 * main thread.
 */
public class Invoker {

    private final Callback callback;

    public Invoker(Callback callback) {
        this.callback = callback;
    }

    /**
     * onBefore runs synchronously before the worker starts. onAfter gets onRun's result on the
     * main thread, whichever thread calls start.
     */
    public void start() {
        callback.onBefore();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean result = callback.onRun();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter(result);
                    }
                });
            }
        }).start();
    }
}
