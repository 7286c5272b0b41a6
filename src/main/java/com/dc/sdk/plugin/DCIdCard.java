/*
 * Singleton facade that forwards ID-card and anti-addiction calls to an IIdCard plugin obtained
 * from PluginFactory. init() must run first; until it stores a non-null plugin, every forwarding
 * method sees isPluginInited() return false, which logs an error to both Android Log and LogUtils.
 * Methods with a callback then answer it with a fallback right away, so callers are not left
 * waiting, while the rest do nothing.
 */
package com.dc.sdk.plugin;

import android.util.Log;
import android.view.View;

import com.dc.sdk.IIdCard;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.utils.LogUtils;

public class DCIdCard {
    private static DCIdCard instance;
    private IIdCard idCard;

    /**
     * Creates the single instance lazily on first call; later calls return the same object, so the
     * plugin reference set by init() is shared by all callers.
     */
    public static DCIdCard getInstance() {
        if (instance == null) {
            instance = new DCIdCard();
        }
        return instance;
    }

    private DCIdCard() {

    }

    public void init() {
        // Casts whatever PluginFactory returns for 8; a null result keeps every later call on its
        // fallback path.
        idCard = (IIdCard) PluginFactory.getInstance().initPlugin(8);
    }

    public boolean isPluginInited() {
        if (idCard == null) {
            Log.e("DCSDK", "The idCard plugin is not inited or inited failed.");
            LogUtils.e("The idCard plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    /**
     * Returns false both when the plugin is missing and when it lacks the method, so callers
     * cannot tell these apart.
     */
    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            return idCard.isSupportMethod(methodName);
        }
        return false;
    }

    /**
     * With no plugin, the listener is invoked at once with a null View, so listeners must accept
     * null.
     */
    public void showAntiAddiction(boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener callback) {
        if (isPluginInited()) {
            idCard.showAntiAddiction(isShow, isClose, explain, btnName, callback);
        } else {
            callback.onClick(null);
        }
    }

    /**
     * Same fallback as the five-argument overload; isBtnShow only reaches the plugin.
     */
    public void showAntiAddiction(boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, View.OnClickListener callback) {
        if (isPluginInited()) {
            idCard.showAntiAddiction(isShow, isClose, isBtnShow, explain, btnName, callback);
        } else {
            callback.onClick(null);
        }
    }

    public void show(boolean isShow, boolean isForced, IdCardCallBack callback) {
        // False isShow cancels even with the plugin loaded.
        if (isPluginInited() && isShow) {
            idCard.showIdCard(isShow, isForced, callback);
        } else {
            callback.onCancel();
        }
    }

    public void userCollectUserActiveData(int bt) {
        if (isPluginInited()) {
            idCard.userCollectUserActiveData(bt);
        }
    }

    public void getListFcmTipTemplate() {
        if (isPluginInited()) {
            idCard.getListFcmTipTemplate();
        }
    }

    /**
     * Callers get onCancel instead of status info when no plugin is loaded.
     */
    public void getUserFcmStatusInfo(IdCardCallBack idCardCallBack) {
        if (isPluginInited()) {
            idCard.getUserFcmStatusInfo(idCardCallBack);
        } else {
            idCardCallBack.onCancel();
        }
    }

    /**
     * Like the other callback-free forwards, this silently does nothing beyond the error log when
     * no plugin is loaded.
     */
    public void setHeartBeatOn(boolean heartBeatOn) {
        if (isPluginInited()) {
            idCard.setHeartBeatOn(heartBeatOn);
        }
    }

    public void initTimer() {
        if (isPluginInited()) {
            idCard.initTimer();
        }
    }
}
