/*
 * Decides, after a successful account switch, whether login may finish at once or whether
 * anti-addiction UI must come first. onResult checks its result string only for emptiness; it
 * reads the status and tip templates cached in DCSDK and branches on authentication status, used
 * duration and duration threshold. Each branch that shows UI hands this object to a callback or
 * listener, which ends the flow through the shared authTask's platform, token and listener.
 * Branches that show nothing reach loginSuccess.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.TipTemplate;
import com.dc.sdk.UserFcmStatusInfo;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;

import java.util.Map;

class FcmStatusCallback implements IdCardCallBack {
    final SwitchAccountAuthTask authTask;

    FcmStatusCallback(SwitchAccountAuthTask switchAccountAuthTask) {
        this.authTask = switchAccountAuthTask;
    }

    @Override
    public void onCancel() {
        // A cancelled status request still completes login.
        authTask.holder.platform.loginSuccess(this.authTask.token, authTask.holder.listener);
    }

    @Override
    public void onResult(String result) {
        // An empty result reports code 5 and returns without calling loginSuccess.
        if (TextUtils.isEmpty(result)) {
            DCSDK.getInstance().onResult(5, "防沉迷信息获取接口请求失败");
            return;
        }
        Map<String, TipTemplate> tipTemplateMap = DCSDK.getInstance().getTipTemplateMap();//所有TipTemplate集合
        TipTemplate template;//具体提示类型的data
        UserFcmStatusInfo userFcmStatusInfo = DCSDK.getInstance().getUserFcmStatusInfo();//对应游戏的配置data
        // This handling applies only when a cached status needs control and a template map is
        // loaded; otherwise login completes below.
        if (userFcmStatusInfo != null && userFcmStatusInfo.isNeedFcm() && tipTemplateMap != null) {
            //实名认证状态：0 未认证，2 已认证(未成年人)
            template = tipTemplateMap.get("SMRZ");
            // initTimer runs before any branching, even when the status ends in loginSuccess.
            DCIdCard.getInstance().initTimer();
            if (userFcmStatusInfo.getAuthenticationStatus() == 0) {//未认证
                // Unverified with zero used time: a threshold of -1 opens the identity dialog. A
                // threshold of 0 opens it only under positive control and otherwise shows the
                // exit-only DYXXDL tip. Any other threshold shows the SMRZ time-limit tip.
                if (userFcmStatusInfo.getUsedDuration() == 0) {
                    if (userFcmStatusInfo.getDurationThreshold() == -1) {
                        boolean forcedAuth = userFcmStatusInfo.getControlAuthentication() > 0;
                        DCIdCard.getInstance().show(forcedAuth, userFcmStatusInfo.getControlAuthentication() != 2, new RealNameLoginCallback(this));
                        return;
                    } else if (userFcmStatusInfo.getDurationThreshold() == 0) {
                        int controlAuth = userFcmStatusInfo.getControlAuthentication();
                        if (controlAuth > 0) {
                            DCIdCard.getInstance().show(true, controlAuth != 2, new RealNameRetryCallback(this));
                            return;
                        } else {
                            TipTemplate tip = tipTemplateMap.get("DYXXDL");
                            if (tip == null) return;
                            DCIdCard.getInstance().showAntiAddiction(true, false, tip.getTipMessage(), "我知道了", new ExitAppClickListener(this));
                            return;
                        }
                    } else {
                        // This uses integer division, so a threshold of 5400 gives 90分钟 and 90
                        // gives 1分钟; the result fills the SMRZ message's format specifier.
                        String timeConf = userFcmStatusInfo.getDurationThreshold() / 60 + "分钟";
                        // The action button shows for any nonzero control value.
                        boolean isBtnShow = userFcmStatusInfo.getControlAuthentication() != 0;
                        // Without an SMRZ template no tip is shown, and the listener completes login.
                        String explain = template == null ? null : String.format(template.getTipMessage(), timeConf);
                        DCIdCard.getInstance().showAntiAddiction(template != null, true, isBtnShow, explain, "立即实名认证", new LimitTimeClickListener(this, userFcmStatusInfo));
                        return;
                    }
                } else {
                    // Unverified with nonzero used time: -1 opens the identity dialog and 0 shows
                    // the exit-only DYXXDL tip. Any other threshold opens the dialog only once
                    // used time exceeds it.
                    if (userFcmStatusInfo.getDurationThreshold() == -1) {//未认证,时间无限制
                        boolean forcedAuth = userFcmStatusInfo.getControlAuthentication() > 0;
                        DCIdCard.getInstance().show(forcedAuth, userFcmStatusInfo.getControlAuthentication() != 2, new RealNameVerifyCallback(this));
                        return;
                    } else if (userFcmStatusInfo.getDurationThreshold() == 0) {// 未认证，无可用游戏时长
                        TipTemplate tip = tipTemplateMap.get("DYXXDL");
                        if (tip == null) return;
                        DCIdCard.getInstance().showAntiAddiction(true, false, tip.getTipMessage(), "我知道了", new ExitAppClickListener(this));
                        return;
                    } else {
                        boolean forcedAuth;
                        // The comparison is strictly greater, so 3600 used of a 3600 threshold
                        // skips the dialog and falls through to loginSuccess.
                        if (userFcmStatusInfo.getUsedDuration() > userFcmStatusInfo.getDurationThreshold()) {//未认证,时间超过游戏制定的时间
                            int controlAuth = userFcmStatusInfo.getControlAuthentication();
                            forcedAuth = controlAuth > 0;
                            DCIdCard.getInstance().show(forcedAuth, controlAuth != 2, new DurationLimitCallback(this));
                            return;
                        }
                    }
                }
            } else {//实名认证状态，2 已认证(未成年人)
                // A verified minor with the in-authentication limit set gets the RZZXZ tip posted
                // to the main thread, and loginSuccess is skipped; other status values reach it.
                if (userFcmStatusInfo.getAuthenticationStatus() == 2) {
                    if (userFcmStatusInfo != null && userFcmStatusInfo.isLimitInAuthentication()) {
                        DCSDK.getInstance().runOnMainThread(new MinorTipTask(this));
                        return;
                    }
                }
            }
        }
        //回调登录成功
        this.authTask.holder.platform.loginSuccess(this.authTask.token, authTask.holder.listener);
    }
}
