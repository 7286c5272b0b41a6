/*
 * Bridges DCSDK events to the game's DCInitListener, reposting most of them to the main thread.
 * Plain result codes are passed unchanged to onInitResult, onLoginResult or onPayResult, and code
 * 36 goes to an exit callback. A successful auth parses the token's realNameInfo JSON and may show
 * the ID card dialog. It then completes the login through platform.loginSuccess however the dialog
 * closes, while a failed auth logs out. The handlers also keep platform.loginState in step.
 */
package com.dc.sdk.platform;

import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserParams;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.plugin.DCIdCard;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

import org.json.JSONException;
import org.json.JSONObject;

class InitSdkListener implements IDCSDKListener {

    final DCPlatform platform;

    final DCInitListener callback;

    InitSdkListener(DCPlatform platform, DCInitListener callback) {
        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public void onAuthResult(final DCToken token) {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (token.isSuc()) {
                    platform.loginState = true;
                    // Both values stay 0 if realNameInfo is not valid JSON or lacks a key. If only
                    // the second key is missing, isRealUser is read but authControl stays 0, so no
                    // dialog is requested.
                    int authControl = 0;
                    int isRealUser = 0;
                    String realNameInfo = token.getRealNameInfo();
                    try {
                        JSONObject object = new JSONObject(realNameInfo);
                        isRealUser = object.getInt("isRealUser");
                        authControl = object.getInt("authenticationControl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The first flag is true only when control is positive and the user is not
                    // real; the second is true only for control 1. Example:
                    // {"isRealUser":0,"authenticationControl":2} gives (true, false), while
                    // isRealUser 1 gives (false, …).
                    DCIdCard.getInstance().show(authControl > 0 && isRealUser < 1, authControl == 1, new IdCardCallBack() {
                        @Override
                        public void onCancel() {
                            // Cancelling still completes the login, with the token's original
                            // realNameInfo.
                            platform.loginSuccess(token, callback);
                        }

                        @Override
                        public void onResult(String s) {
                            // An empty result keeps the token's existing realNameInfo.
                            if (!TextUtils.isEmpty(s)) {
                                token.setRealNameInfo(s);
                            }
                            platform.loginSuccess(token, callback);
                        }
                    });
                } else {
                    // 认证不通过则登出
                    platform.logout();
                    Log.e("DCSDK", "switch account auth failed.");
                    LogUtils.e("switch account auth failed.");
                }
            }
        });

    }

    @Override
    public void onResult(final int code, final String msg) {
        // Logs right away; the switch below runs later on the main thread.
        Log.d("DCSDK", "onResult.code:" + code + ";msg:" + msg);
        LogUtils.e("DC_SDK", "onResult.code:" + code + ";msg:" + msg);
        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Unlisted codes are dropped silently. Codes 5 and 6 pass a null token, and code 4
                // login success comes only through onAuthResult and loginSuccess.
                switch (code) {
                    case 1:
                        callback.onInitResult(1, msg);
                        break;
                    case 2:
                        callback.onInitResult(2, msg);
                        break;
                    case 5:
                        callback.onLoginResult(5, null);
                        break;
                    case 6:
                        callback.onLoginResult(6, null);
                        break;
                    case 10:
                        callback.onPayResult(10, msg);
                        break;
                    case 11:
                        callback.onPayResult(11, msg);
                        break;
                    case 33:
                        callback.onPayResult(33, msg);
                        break;
                    case 34:
                        callback.onPayResult(34, msg);
                        break;
                    case 35:
                        callback.onPayResult(35, msg);
                        break;
                    case 36: {
                        // A listener given to exitSDK takes precedence; exitSuc fires only when
                        // exitSDK was never called or was called with null.
                        if (null == platform.exitListener) {
                            Log.e("DCSDK", "DCUser ----exitSuc:执行了");
                            LogUtils.e("DCUser ----exitSuc:执行了");
                            callback.exitSuc();
                        } else {
                            Log.e("DCSDK", "DCUser ----onGameExit:执行了");
                            LogUtils.e("DCUser ----onGameExit:执行了");
                            platform.exitListener.onGameExit();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onLoginResult(UserParams user) {
        Log.d("DCSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
        Log.d("DCSDK", user.toString());
        LogUtils.e("SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
        LogUtils.e(user.toString());
        // Cleared even though the SDK login succeeded; loginState becomes true only when
        // onAuthResult gets a successful token.
        platform.loginState = false;
    }

    @Override
    public void onLogout() {
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                platform.loginState = false;
                callback.onLogout();
            }
        });
    }

    @Override
    public void onSwitchAccount() {

        //异步主线程调用
        DCSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An account switch is reported to the game as a logout; any new login is reported
                // through onAuthResult.
                callback.onLogout();
            }
        });

    }

    @Override
    public void onSwitchAccount(UserParams user) {
        Log.d("DCSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
        Log.d("DCSDK", user.toString());
        LogUtils.e("SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
        LogUtils.e(user.toString());
        // Unlike onLoginResult, this sets loginState to true before auth has run.
        platform.loginState = true;
    }

}
