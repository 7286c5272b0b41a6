/*
 * Routes log calls to android.util.Log with a prefix naming the caller's file, line and method,
 * and stays silent until getDebugMode finds the APK channel to be Debug. Every public method
 * passes a level constant and a tag to analyze or analyzeException, which build the prefix from
 * the current stack and hand the text to print.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Log测试相关类
 */
public class LogUtils {
    public static final String TAG_COMMON = "DC_SDK"; // 默认测试TAG

    // debug
    private static final int LOG_TYPE_V = 0x0001;
    /**
     * Together with LOG_TYPE_V, these codes are used only by print to pick the Log method; any
     * other value logs nothing.
     */
    private static final int LOG_TYPE_D = 0x0002;
    private static final int LOG_TYPE_I = 0x0003;
    private static final int LOG_TYPE_W = 0x0004;
    private static final int LOG_TYPE_E = 0x0005;
    /**
     * Index 4 passes over the frames of getStackTrace itself, analyze or analyzeException, and the
     * public wrapper, so a logging call must go through exactly one public wrapper; an extra
     * helper level in between would report the wrong caller.
     */
    private static final int CALL_LOG_CLASS_INDEX = 4; // 調用log的function所在的stack淺度

    /**
     * Only getDebugMode sets this, and only to true; while it is false every call returns before
     * any stack trace is taken.
     */
    private static boolean showLog = false;
    private static void analyze(int logType, String tagStr, String msg) {
        if (!showLog) return;
        StackTraceElement fullStackList[] = Thread.currentThread().getStackTrace();
        // The text takes the form [(File.java:42) | method()] : message.
        StringBuilder sb = new StringBuilder();
        sb.append("[(");
        sb.append(fullStackList[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                + fullStackList[CALL_LOG_CLASS_INDEX].getLineNumber());
        sb.append(") | ");
        sb.append(fullStackList[CALL_LOG_CLASS_INDEX].getMethodName());
        sb.append("()] : ");
        sb.append(msg);
        print(logType, tagStr, sb.toString());
    }

    private static void analyzeException(int logType, String tagStr, Exception ex) {
        if (!showLog) return;
        StackTraceElement fullStackList[] = Thread.currentThread().getStackTrace();
        // The loop below looks for frames of the exception that lie in the caller's own file and
        // method, so the line shown is where the error arose inside the caller rather than the
        // line of the log call. If several frames match, the last one in the trace wins; with no
        // match the caller prefix stays.
        StackTraceElement exStackList[] = ex.getStackTrace();
        StringBuilder sb = new StringBuilder();
        sb.append("[(");
        sb.append(fullStackList[CALL_LOG_CLASS_INDEX].getFileName() + ":"
                + fullStackList[CALL_LOG_CLASS_INDEX].getLineNumber());
        sb.append(") | ");
        sb.append(fullStackList[CALL_LOG_CLASS_INDEX].getMethodName());
        sb.append("()] : ");
        sb.append(ex.toString());

        // 尝试获取出错位置
        for (StackTraceElement ste : exStackList) {
            if (ste.getFileName() != null && fullStackList[CALL_LOG_CLASS_INDEX].getFileName() != null) {
                if (ste.getFileName().equals(fullStackList[CALL_LOG_CLASS_INDEX].getFileName())
                        && ste.getMethodName() != null
                        && fullStackList[CALL_LOG_CLASS_INDEX].getMethodName() != null
                        && ste.getMethodName().equals(
                        fullStackList[CALL_LOG_CLASS_INDEX].getMethodName())) {
                    sb = new StringBuilder();
                    sb.append("[(");
                    sb.append(ste.getFileName() + ":" + ste.getLineNumber());
                    sb.append(") | ");
                    sb.append(ste.getMethodName());
                    sb.append("()] : ");
                    sb.append(ex.toString());
                }
            }
        }

        print(logType, tagStr, sb.toString());
    }

    private static void print(int logType, String tag, String msg) {

        switch (logType) {
            case LOG_TYPE_V:

                Log.v(tag, msg);
                break;
            case LOG_TYPE_D:

                Log.d(tag, msg);
                break;
            case LOG_TYPE_I:

                Log.i(tag, msg);
                break;
            case LOG_TYPE_W:

                Log.w(tag, msg);
                break;
            case LOG_TYPE_E:

                Log.e(tag, msg);
                break;
        }
    }

    public static void v(String msg) {
        analyze(LOG_TYPE_V, TAG_COMMON, msg);
    }

    public static void v(String tag, String msg) {
        analyze(LOG_TYPE_V, tag, msg);
    }

    public static void d(String msg) {
        analyze(LOG_TYPE_D, TAG_COMMON, msg);
    }

    public static void d(String tag, String msg) {
        analyze(LOG_TYPE_D, tag, msg);
    }

    public static void i(String msg) {
        analyze(LOG_TYPE_I, TAG_COMMON, msg);
    }

    public static void i(String tag, String msg) {
        analyze(LOG_TYPE_I, tag, msg);
    }

    public static void w(String msg) {
        analyze(LOG_TYPE_W, TAG_COMMON, msg);
    }

    public static void w(String tag, String msg) {
        analyze(LOG_TYPE_W, tag, msg);
    }

    public static void e(String msg) {
        analyze(LOG_TYPE_E, TAG_COMMON, msg);
    }

    public static void e(String tag, String msg) {
        analyze(LOG_TYPE_E, tag, msg);
    }

    public static void exception(Exception ex) {
        analyzeException(LOG_TYPE_E, TAG_COMMON, ex);
    }

    public static void exception(String tag, Exception ex) {
        analyzeException(LOG_TYPE_E, tag, ex);
    }

    /**
     * walle：：：是否打印log
     * @param context
     */
    public static void getDebugMode(Context context){
        // Each getChannel call reads the channel information from the APK again through
        // ChannelReader; the match with Debug is exact and case-sensitive.
        Log.e("DC_SDK", "Walle channel: " + WalleUtils.getChannel(context));
        if (!TextUtils.isEmpty(WalleUtils.getChannel(context))
                && WalleUtils.getChannel(context).equals("Debug")) {
            showLog = true;
        }
    }
}
