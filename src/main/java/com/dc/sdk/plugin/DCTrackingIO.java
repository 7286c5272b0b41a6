/*
 * Singleton facade forwarding tracking events (durations, registration, login, ad shows and
 * clicks, orders, payments, named events) to an ITrackingIO plugin obtained from PluginFactory.
 * init() must be called before use; each method first checks the plugin reference and, when it is
 * null, logs an error and drops the event without queuing it or telling the caller. Unlike
 * DCIdCard, the readiness check is private and no method takes a callback.
 */
package com.dc.sdk.plugin;

import android.util.Log;

import com.dc.sdk.ITrackingIO;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.utils.LogUtils;

public class DCTrackingIO {
    private static DCTrackingIO instance;
    private ITrackingIO iTrackingIOPlugin;

    /**
     * Lazily creates the one shared instance; every call after the first returns it.
     */
    public static DCTrackingIO getInstance() {
        if (instance == null) {
            instance = new DCTrackingIO();
        }
        return instance;
    }

    private DCTrackingIO() {

    }

    public void init() {
        // Stores the plugin PluginFactory returns for 7; if that is null, every later call only
        // logs and returns.
        iTrackingIOPlugin = (ITrackingIO) PluginFactory.getInstance().initPlugin(7);

    }

    private boolean isPluginInited() {
        if (iTrackingIOPlugin == null) {
            Log.e("DCSDK", "The TrackingIO plugin is not inited or inited failed.");
            LogUtils.e("The TrackingIO plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    /**
     * False means either no plugin or an unsupported method; the two cases are not distinguished.
     */
    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            return iTrackingIOPlugin.isSupportMethod(methodName);
        }
        return false;
    }

    /**
     * Only forwards exitSdk; the facade keeps its plugin reference, so later calls are still
     * forwarded.
     */
    public void exitSdk() {
        if (isPluginInited()) {
            iTrackingIOPlugin.exitSdk();
        }
    }

    /**
     * The duration value is passed through unchanged, with no unit conversion here.
     */
    public void appDuration(long data) {
        if (isPluginInited()) {
            iTrackingIOPlugin.appDuration(data);
        }
    }


    public void pageDuration(String name, long data) {
        if (isPluginInited()) {
            iTrackingIOPlugin.pageDuration(name, data);
        }
    }

    public void registerWithAccountID(String data) {
        if (isPluginInited()) {
            iTrackingIOPlugin.registerWithAccountID(data);
        }
    }

    public void loginSuccessBusiness(String data) {
        if (isPluginInited()) {
            iTrackingIOPlugin.loginSuccessBusiness(data);
        }
    }

    public void adClick(String id, String about) {
        if (isPluginInited()) {
            iTrackingIOPlugin.adClick(id, about);
        }
    }

    public void adShow(String id, String about) {
        if (isPluginInited()) {
            iTrackingIOPlugin.adShow(id, about);
        }
    }


    /**
     * money is forwarded as a float exactly as given, with no rounding or validation.
     */
    public void submitOrder(String orderId, String orderContent, float money) {
        if (isPluginInited()) {
            iTrackingIOPlugin.submitOrder(orderId, orderContent, money);
        }
    }

    public void payment(String orderId, String itemCategory, String itemId, float itemPrice) {
        if (isPluginInited()) {
            iTrackingIOPlugin.payment(orderId, itemCategory, itemId, itemPrice);
        }
    }

    public void event(String eventName) {
        if (isPluginInited()) {
            iTrackingIOPlugin.event(eventName);
        }
    }
}
