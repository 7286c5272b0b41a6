/*
 * Contract for the real-name and anti-addiction plugin. Dialogs answer through IdCardCallBack or a
 * View click listener, and isSupportMethod lets a caller check a method name before using it. The
 * two showAntiAddiction overloads differ only by the isBtnShow flag.
 */
package com.dc.sdk;

import android.view.View;

import com.dc.sdk.base.IdCardCallBack;

/**
 * Real-name and anti-addiction plugin, type 8 in the plugin list.
 */
public interface IIdCard {

    void showIdCard(boolean isShow, boolean isForced, IdCardCallBack callBack);

    void showAntiAddiction(boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener listener);

    void showAntiAddiction(boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, View.OnClickListener listener);

    void getUserFcmStatusInfo(IdCardCallBack callBack);

    void initTimer();

    void getListFcmTipTemplate();

    void setHeartBeatOn(boolean heartBeatOn);

    void userCollectUserActiveData(int bt);

    boolean isSupportMethod(String methodName);
}
