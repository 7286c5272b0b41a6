/*
 * Thin static wrapper over android.util.Log: d and e pass tag, message and throwable straight
 * through, and init only asks LogUtils for its debug mode from the context.
 */
package com.dc.sdk.log;

import android.content.Context;

import com.dc.sdk.utils.LogUtils;

/**
 * The SDK's log, written through android.util.Log.
 */
public class Log {

    /**
     * Private so the class is used only through its static methods.
     */
    private Log() {
    }

    /**
     * Reads the log switch of LogUtils from the APK's channel.
     */
    public static void init(Context context) {
        LogUtils.getDebugMode(context);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }

    /**
     * init holds nothing open, so there is nothing left to release.
     */
    public static void destroy() {
    }
}
