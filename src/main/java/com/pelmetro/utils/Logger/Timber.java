/*
 * Keeps a shared list of Tree sinks and hands each debug message, formatted from its arguments, to
 * every planted tree in turn. The list is locked on itself, so plant and d may be called from any
 * thread; with no trees planted a message goes nowhere.
 */
package com.pelmetro.utils.Logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug logging: each message goes to the planted trees.
 */
public class Timber {
    private static final List<Tree> FOREST = new ArrayList<Tree>();

    public static void plant(Tree tree) {
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    public static void d(String message, Object... args) {
        String text = message;
        // Formats only when arguments are given, so a message containing % with no args passes
        // through as is.
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                // A RuntimeException from format, such as a bad format string, leaves the raw
                // message.
                text = message;
            }
        }
        synchronized (FOREST) {
            for (Tree tree : FOREST) {
                // String.valueOf turns a null message into the text null.
                tree.log(Log.DEBUG, String.valueOf(text));
            }
        }
    }

    public static abstract class Tree {
        protected abstract void log(int priority, String message);
    }

    /** Writes to logcat, tagged with the calling class. */
    public static class DebugTree extends Tree {
        @Override
        protected void log(int priority, String message) {
            String tag = "Timber";
            // Frame 0 is this log method; with more than three frames the tag is frame 3's simple
            // class name, e.g. com.pelmetro.MainActivity gives MainActivity.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 3) {
                String name = stack[3].getClassName();
                tag = name.substring(name.lastIndexOf('.') + 1);
            }
            Log.println(priority, tag, message);
        }
    }
}
