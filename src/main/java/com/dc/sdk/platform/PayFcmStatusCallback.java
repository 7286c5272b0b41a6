/*
 * Decides what happens to the pending payment once the real-name status has been fetched. It reads
 * platform.payParams and the status cached in DCSDK.getUserFcmStatusInfo, not the msg text. A
 * cancel pays right away.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCPay;
import com.dc.sdk.utils.ToastUtils;

class PayFcmStatusCallback implements IdCardCallBack {

    final DCPlatform platform;

    PayFcmStatusCallback(DCPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onCancel() {
        DCPay.getInstance().pay(platform.payParams);
    }

    @Override
    public void onResult(String msg) {
        // msg only has to be non-empty. An empty msg, or status 0 with a control of 0 or less,
        // falls through to the failure toast and result code 11. Example: status 0 with control 2
        // calls realName(2), which shows a skippable dialog.
        if (!TextUtils.isEmpty(msg)) {
            int authenticationStatus = DCSDK.getInstance().getUserFcmStatusInfo().getAuthenticationStatus();
            switch (authenticationStatus) {
                case 0:
                    if (DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication() > 0) {
                        platform.realName(DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication());
                        return;
                    }
                    break;
                case 2:
                    // Status 2 shows the tip when limited. Otherwise the payment goes on under the
                    // minor rules of PayCheckCallback: the minimum-age tip, or paying.
                    UserFcmStatusInfo info = DCSDK.getInstance().getUserFcmStatusInfo();
                    if(info != null && info.isLimitInAuthentication()) {
                        DCSDK.getInstance().runOnMainThread(new RealNameTipTask(this));
                    } else {
                        new PayCheckCallback(platform, platform.payParams).onResult(msg);
                    }
                    return;
                case 1:
                    DCPay.getInstance().pay(platform.payParams);
                    return;
                // Any other status returns without paying and without reporting a result.
                default:
                    return;
            }
        }
        ToastUtils.showToast("未实名认证导致支付失败，请联系客服~");
        DCSDK.getInstance().onResult(11, "未实名认证导致支付失败，请联系客服~");
    }
}
