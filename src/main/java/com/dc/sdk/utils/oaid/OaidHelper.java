/*
 * Each getDeviceIds call runs the provider's init with the given context; results come back
 * through the callback passed at construction, together with the ClassLoader handed on to the
 * provider.
 */
package com.dc.sdk.utils.oaid;

import android.content.Context;

/**
 * Reads the OAID through the supplier that MdidOaidProvider loads by name.
 */
public class OaidHelper {

    private final MdidOaidProvider provider;

    public OaidHelper(OaidCallback callback, ClassLoader classLoader) {
        provider = new MdidOaidProvider(callback, classLoader);
    }

    /**
     * The provider finds the supplier by reflection on each call, so nothing has to be loaded
     * once beforehand.
     */
    public static void init(Context context) {
    }

    public void getDeviceIds(Context context) {
        provider.init(context);
    }
}
