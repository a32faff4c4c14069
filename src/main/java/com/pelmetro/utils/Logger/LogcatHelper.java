/*
 * Keeps one process-wide instance that, once started, runs logcat for this process id on a
 * background thread and appends all it prints to logs/logcat.txt in the app's files folder. The
 * folder comes from the first Context given to getInstance; later contexts are ignored, and start
 * does nothing once a thread exists.
 */
package com.pelmetro.utils.Logger;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies this process's logcat output into a file in the app's files folder (logs/logcat.txt).
 */
public class LogcatHelper {
    private static LogcatHelper instance;
    private final File dir;
    private Thread dumper;

    private LogcatHelper(Context context) {
        dir = new File(context.getFilesDir(), "logs");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper(context);
        }
        return instance;
    }

    public synchronized void start() {
        if (dumper != null) {
            return;
        }
        dumper = new Thread(new Runnable() {
            @Override
            public void run() {
                dir.mkdirs();
                try {
                    // --pid keeps only this process's lines; -v time puts a timestamp on each
                    // line.
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time",
                            "--pid=" + android.os.Process.myPid()});
                    InputStream in = process.getInputStream();
                    // Opened in append mode, so lines from earlier runs stay ahead of new ones;
                    // copying ends only when logcat's stream ends.
                    FileOutputStream out = new FileOutputStream(new File(dir, "logcat.txt"), true);
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                } catch (IOException e) {
                    // No logcat on this host: nothing to copy.
                }
            }
        });
        // A daemon thread does not keep the process alive on its own.
        dumper.setDaemon(true);
        dumper.start();
    }
}
