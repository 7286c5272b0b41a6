/*
 * Receives OAID results: a non-empty id is copied into GUtils.uuid only when OAID is supported,
 * while GUtils.isOaidSuccess is set on every callback.
 */
package com.dc.sdk.utils;

import android.text.TextUtils;

import com.dc.sdk.utils.oaid.OaidCallback;

final class OaidResultListener implements OaidCallback{

    @Override
    public void onIdsAvailable(boolean isSupport, String uuid, String udid, String addid) {
        if (isSupport) {
            if (!TextUtils.isEmpty(uuid)) {
                GUtils.uuid = uuid;
            }
        }
        GUtils.isOaidSuccess = true;
    }

}
