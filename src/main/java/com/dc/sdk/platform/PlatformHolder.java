/*
 * Bridges DCSDK's IDCSDKListener events to the game: result, logout and auth events are wrapped in
 * task objects and posted to the main thread, while the two user callbacks only set
 * platform.switchingAccount and platform.loginState. Those flags have to be set before the
 * SwitchAccountAuthTask posted by onAuthResult runs, because they decide how the token reaches the
 * game.
 */
package com.dc.sdk.platform;

import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserParams;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCToken;

/**
 * Passes DCSDK events on to the game's DCInitListener through the platform's tasks, each run on
 * the main thread.
 */
class PlatformHolder implements IDCSDKListener {

    /**
     * The platform whose switching flags this class sets.
     */
    final DCPlatform platform;

    /**
     * The game's listener; each posted task gets this holder and reaches the listener through it.
     */
    final DCInitListener listener;

    PlatformHolder(DCPlatform platform, DCInitListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String msg) {
        Log.d("DCSDK", "onResult.code:" + code + ";msg:" + msg);
        LogUtils.e("DC_SDK", "onResult.code:" + code + ";msg:" + msg);
        // Posted so the game's listener is called on the main thread, whatever thread reported the
        // result.
        DCSDK.getInstance().runOnMainThread(new ResultDispatchTask(this, code, msg));
    }

    /**
     * Login is reported from onAuthResult; this only marks that the next success is a login.
     */
    @Override
    public void onLoginResult(UserParams user) {
        Log.d("DCSDK", "SDK 登录成功,在onAuthResult中处理登录成功:" + user);
        LogUtils.e("SDK 登录成功,在onAuthResult中处理登录成功:" + user);
        // Both flags false means the next auth result counts as a plain login.
        platform.switchingAccount = false;
        platform.loginState = false;
    }

    @Override
    public void onSwitchAccount() {
        DCSDK.getInstance().runOnMainThread(new LogoutNotifyTask(this));
    }

    /**
     * Marks the next auth success as an account switch, so the game hears onSwitchAccount.
     */
    @Override
    public void onSwitchAccount(UserParams user) {
        Log.d("DCSDK", "SDK 切换帐号并登录成功,在onAuthResult中处理登录成功:" + user);
        LogUtils.e("SDK 切换帐号并登录成功,在onAuthResult中处理登录成功:" + user);
        platform.switchingAccount = true;
        platform.loginState = true;
    }

    @Override
    public void onLogout() {
        DCSDK.getInstance().runOnMainThread(new PlatformLogoutTask(this));
    }

    @Override
    public void onAuthResult(DCToken token) {
        DCSDK.getInstance().runOnMainThread(new SwitchAccountAuthTask(this, token));
    }
}
