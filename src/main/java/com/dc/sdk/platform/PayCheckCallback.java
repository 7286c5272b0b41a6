/*
 * Runs after the real-name query made for a pay request: onCancel and an empty result pay at once,
 * otherwise the flags in DCSDK's UserFcmStatusInfo pick the outcome. The PayParams and DCPlatform
 * given at construction are kept so that the deferred pay and the restarted real-name flow can
 * reach them, and PayLimitTipTask and ExitGameClickListener receive this callback itself. Refusals
 * reach the game as code 11 through DCSDK.onResult, next to a toast.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.plugin.DCPay;
import com.dc.sdk.utils.ToastUtils;

/**
 * Decides, once the real-name status has arrived, whether a payment proceeds, is refused, or is
 * replaced by an exit tip.
 */
class PayCheckCallback implements IdCardCallBack {
    /**
     * The game's original request, paid unchanged by every paying branch.
     */
    final PayParams payParams;
    /**
     * Used here to restart the real-name flow through realName.
     */
    final DCPlatform platform;

    PayCheckCallback(DCPlatform platform, PayParams payParams) {
        this.platform = platform;
        this.payParams = payParams;
    }

    @Override
    public void onCancel() {
        // Cancelling the dialog still pays.
        DCPay.getInstance().pay(this.payParams);
    }

    @Override
    public void onResult(String result) {
        // An empty result skips all checks and pays.
        if (!TextUtils.isEmpty(result)) {
            // The status is read fresh from DCSDK, not parsed from result, so result matters here
            // only in being non-empty.
            UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();
            int authenticationStatus = userFcmStatusInfo.getAuthenticationStatus();//用户认证状态
            if (!userFcmStatusInfo.isNeedFcm()) {//该游戏无需认证
                // E.g. needFcm false pays even when authenticationStatus is 0.
                DCPay.getInstance().pay(this.payParams);
            } else if (authenticationStatus == 0) {//游戏需要认证 并且用户没有认证的
                if (userFcmStatusInfo.getControlAuthentication() > 0) {//该游戏强制认证，走实名认证流程
                    // Starts the real-name flow again with the game's control level; this payment
                    // is not made.
                    platform.realName(DCSDK.getInstance().getUserFcmStatusInfo().getControlAuthentication());
                } else//该游戏不强制认证，支付失败
                {
                    ToastUtils.showToast("未实名认证导致支付失败，请联系客服~");
                    // Code 11 is also what DCPay sends when no order can be created.
                    DCSDK.getInstance().onResult(11, "未实名认证导致支付失败，请联系客服~");
                }
            } else if (authenticationStatus == 2) {//游戏需要认证 并且用户认证-未成年
                if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {
                    // The limit tip is posted to the main thread with this callback; no payment is
                    // made here.
                    DCSDK.getInstance().runOnMainThread(new PayLimitTipTask(this));
                } else {
                    // A minor without the authentication limit still pays unless below the minimum
                    // age, which shows the DYXXZF tip instead. Without that template nothing is
                    // shown, and the payment is neither made nor reported.
                    if (userFcmStatusInfo.isLtMinimumAge()) {
                        TipTemplate tip = DCSDK.getInstance().getTipTemplateMap().get("DYXXZF");
                        if (tip != null) {
                            DCIdCard.getInstance().showAntiAddiction(true, false, tip.getTipMessage(), "我知道了", new ExitGameClickListener(this));
                        }
                    } else {
                        DCPay.getInstance().pay(payParams);
                    }
                }
            } else {
                // Any other authentication status pays.
                DCPay.getInstance().pay(payParams);
            }
        } else {
            DCPay.getInstance().pay(payParams);
        }

    }
}
