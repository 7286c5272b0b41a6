/*
 * Pay requests pass three gates in order: a plugin must exist, a channel plugin needs
 * DeviceReporter's device info to have been sent, and when DCSDK asks for orders a DC order is
 * fetched on a new thread before the plugin is called on the main thread. init must run before
 * pay, or pay returns without any callback.
 */
package com.dc.sdk.plugin;

import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.IPay;
import com.dc.sdk.PayParams;
import com.dc.sdk.analytics.DeviceReporter;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.mock.MockPay;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;

/**
 * Singleton front for the channel pay plugin; like DCUser it falls back to the mock.
 */
public class DCPay {

    /**
     * True when init fell back to MockPay; the mock skips the device-info gate.
     */
    private boolean isDefault = false;

    private IPay payPlugin;

    private static DCPay dcPay;

    private DCPay() {
    }

    public static DCPay getInstance() {
        if (dcPay == null) {
            dcPay = new DCPay();
        }
        return dcPay;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        Log.d("DCSDK", "DCPay payPlugin:" + payPlugin);
        LogUtils.e("DCPay payPlugin:" + payPlugin);

        if (payPlugin == null) {
            isDefault = true;
            payPlugin = new MockPay();
        }
    }

    /**
     * With an order URL the DC order is created off the main thread first, and its number goes to
     * the plugin in the params; without an order the game gets code 11.
     */
    public void pay(final PayParams params) {
        if (payPlugin == null) {
            return;
        }

        // A channel plugin used before the device info is sent is refused with code 2; MockPay is
        // never held back here.
        if (!isDefault && !DeviceReporter.getInstance().deviceInfoSent) {
            DCSDK.getInstance().onResult(2, "初始化失败");
            return;
        }

        if (!DCSDK.getInstance().isGetOrder()) {
            payPlugin.pay(params);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getOrder runs off the main thread; its result is handed back to the main thread
                // for the plugin call.
                final DCOrder order = DCProxy.getOrder(params);
                DCSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            Log.e("DCSDK", "get order failed");
                            LogUtils.e("get order failed");
                            DCSDK.getInstance().onResult(11, "获取订单失败");
                            return;
                        }
                        // The order number is written into the caller's own PayParams object, so
                        // the game's instance carries it afterwards.
                        params.setOrderID(order.getOrder());
                        payPlugin.pay(params);
                    }
                });
            }
        }).start();
    }
}
