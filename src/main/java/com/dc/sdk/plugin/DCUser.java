/*
 * Routes account operations such as login, logout, role data, account switching, exit, gift codes
 * and the account center from the game to one user plugin chosen at init. init asks the plugin
 * factory for plugin type 1. When that returns null, it installs a MockUser and marks the instance
 * as default. Every forwarding method except isSupport returns silently while no plugin is set.
 * For a non-default plugin they also refuse to forward until DeviceReporter has flagged device
 * info as sent, and report a result code to DCSDK instead. init must therefore run before any
 * other call has an effect.
 */
package com.dc.sdk.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.CollectionLoginoutBean;
import com.dc.sdk.DCSDK;
import com.dc.sdk.IUser;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.analytics.AnalyticsManager;
import com.dc.sdk.analytics.DeviceReporter;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.mock.MockUser;
import com.dc.sdk.utils.LogUtils;

public class DCUser {

    /**
     * True only when init fell back to MockUser; it exempts every later call from the device-info
     * check.
     */
    private boolean isDefault = false;

    /**
     * Stays null until init runs, so all forwarding methods are no-ops before then.
     */
    private IUser userPlugin;

    private DCUser() {
    }

    private static DCUser dcUser;

    /**
     * Creates the shared instance lazily on the first call; later calls return that same object.
     */
    public static DCUser getInstance() {
        if (dcUser == null) {
            dcUser = new DCUser();
        }
        return dcUser;
    }

    public void init() {
        // Asks the factory for the plugin registered under type 1 and casts it to IUser; a null
        // result leads to the fallback below.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        Log.d("DCSDK", "DCUser userPlugin:" + userPlugin);
        LogUtils.e("DCUser userPlugin:" + userPlugin);

        // No channel plugin found: fall back to the built-in default user implementation
        if (userPlugin == null) {
            // Setting this flag before any forwarding call lets the mock run without
            // DeviceReporter having sent device info.
            isDefault = true;
            userPlugin = new MockUser();
            ((MockUser) userPlugin).initMock();
        }
    }

    /**
     * Returns false before init; unlike the other methods it skips the device-info check and asks
     * the plugin directly.
     */
    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        Log.e("DCSDK", "dachen login----userPlugin:" + userPlugin);
        LogUtils.e("dachen login----userPlugin:" + userPlugin);
        if (userPlugin == null) {
            return;
        }

        Log.d("DCSDK", "-0-----------------. isInit " + DeviceReporter.getInstance().deviceInfoSent);
        LogUtils.e("-0-----------------. isInit " + DeviceReporter.getInstance().deviceInfoSent);
        // A non-default plugin is blocked until DeviceReporter has sent device info; the caller
        // then gets DCSDK.onResult with code 2 and a message saying initialization failed, and the
        // plugin is never called.
        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        userPlugin.login();
    }

    /**
     * Same gate as login(), but hands the caller's string to the plugin's custom login instead of
     * its standard login.
     */
    public void login(String info) {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        userPlugin.loginCustom(info);
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }


        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData userExtraData) {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        // All four of server ID, server name, role ID and role name must be non-empty;
        // TextUtils.isEmpty treats null and "" alike, so one missing field only logs and drops the
        // submission with no result callback.
        if (TextUtils.isEmpty(userExtraData.getServerID()) || TextUtils.isEmpty(userExtraData.getServerName())
                || TextUtils.isEmpty(userExtraData.getRoleID()) || TextUtils.isEmpty(userExtraData.getRoleName())) {

            Log.e("DCSDK", "submitUserInfo.-----------缺少关键数据");
            return;
        }

        Log.e("DCSDK", "submitUserInfo.-----------" + DCSDK.getInstance().isUseDCAnalytics());
        LogUtils.e("submitUserInfo.-----------" + DCSDK.getInstance().isUseDCAnalytics());
        // Analytics receive the data first, and only when DCSDK has DC analytics enabled; the
        // plugin receives it afterwards in either case.
        if (DCSDK.getInstance().isUseDCAnalytics()) {
            AnalyticsManager.getInstance().submitExtraData(DCSDK.getInstance().getContext(), userExtraData);
        }

        userPlugin.submitExtraData(userExtraData);
    }


    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }


        userPlugin.switchLogin();
    }

    public void realNameRegister() {


        if (userPlugin == null) {
            return;
        }

        // This failure path differs from the others: it first calls logout(), which hits the same
        // gate and reports code 2, then reports code 5 saying login failed, so the caller sees
        // both results in that order.
        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            logout();
            DCSDK.getInstance().onResult(5, "登录失败");
            return;
        }

        userPlugin.realNameRegister();
    }

    public void collectionLoginout(CollectionLoginoutBean collectionLoginoutBean) {
        if (userPlugin == null) {
            return;
        }

        // Same two-step failure path as realNameRegister: logout() reports code 2, then code 5
        // follows.
        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            logout();
            DCSDK.getInstance().onResult(5, "登录失败");
            return;
        }

        userPlugin.collectionLoginout(collectionLoginoutBean);
    }

    public void exit() {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        userPlugin.exit();
    }

    public void postGiftCode(String giftCode) {
        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        userPlugin.postGiftCode(giftCode);
    }

    public void showAccountCenter() {

        if (userPlugin == null) {
            return;
        }

        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        userPlugin.showAccountCenter();
    }


}
