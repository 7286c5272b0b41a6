/*
 * Handles how the pre-payment real-name dialog closes. A cancel or a non-empty result fetches the
 * status again, so PayFcmStatusCallback decides once more. An empty result pays at once with
 * platform.payParams.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCPay;

class PayRealNameCallback implements IdCardCallBack {

    final DCPlatform platform;

    PayRealNameCallback(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onCancel() {
        platform.payGetUserFcmStatusInfo();
    }

    @Override
    public void onResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            platform.payGetUserFcmStatusInfo();
        } else {
            DCPay.getInstance().pay(platform.payParams);
        }
    }
}
