/*
 * Returns the same id on every call once stored: an empty stored value makes a new UUID, which is
 * written back before it is returned.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dc.sdk.DCSDK;

import java.util.UUID;

/**
 * The fallback device id: a random UUID made once and kept in the SDK's preferences.
 */
public class DeviceIdHelper {

    private static final String KEY_UDID = "KEY_UDID";

    public static String getDeviceId() {
        // Prefers the application context and falls back to the current activity.
        Context context = DCSDK.getInstance().getApplication();
        if (context == null) {
            context = DCSDK.getInstance().getContext();
        }
        String udid = SpUtils.getString(context, KEY_UDID, "");
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            SpUtils.putString(context, KEY_UDID, udid);
        }
        return udid;
    }
}
