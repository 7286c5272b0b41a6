/*
 * Reads and writes values in a single private SharedPreferences file named sdk_id.key, opened anew
 * on every call. Only getString and putString accept a null context, returning an empty string or
 * doing nothing; the other methods need a non-null one. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.dc.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("NewApi")
public class SpUtils {
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                "sdk_id.key", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Returns an empty string, not defaultValue, when the context is null.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    "sdk_id.key", Context.MODE_PRIVATE);
            return sp.getString(key, defaultValue);
        } else {
            return "";
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                "sdk_id.key", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as -1 here, while the two-argument getBoolean defaults to false.
        return getInt(context, key, -1);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    "sdk_id.key", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                "sdk_id.key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
