/*
 * Forwards ID-card and anti-addiction dialog calls to the ApkIdCardSDK singleton, and status,
 * tip-template, heartbeat and activity-reporting calls to the NetworkManager singleton. The class
 * keeps no state of its own, so all state lives in those singletons. initTimer starts the
 * NetworkManager timer and then reports activity with bt 1.
 */
package com.dc.sdk;

import android.view.View;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.network.NetworkManager;

public class SmartIdCard implements IIdCard {

    public SmartIdCard() {
    }

    public void showIdCard(boolean isShow, boolean isForced, IdCardCallBack mIdCardCallBack) {
        // The context is read from DCSDK on every call rather than stored, so whichever context
        // DCSDK holds at that moment is used.
        ApkIdCardSDK.getInstance().showIdCard(DCSDK.getInstance().getContext(), isShow, isForced, mIdCardCallBack);
    }

    @Override
    public void showAntiAddiction(boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener mOnClickListener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isShow, isClose, explain, btnName, mOnClickListener);
    }

    @Override
    public void showAntiAddiction(boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, View.OnClickListener mOnClickListener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isShow, isClose, isBtnShow, explain, btnName, mOnClickListener);
    }

    public void getUserFcmStatusInfo(IdCardCallBack mIdCardCallBack) {
        NetworkManager.getInstance().getUserFcmStatusInfo(mIdCardCallBack);
    }

    public void initTimer() {
        NetworkManager.getInstance().timer();
        userCollectUserActiveData(1);// 玩家行为
    }

    public void getListFcmTipTemplate() {
        NetworkManager.getInstance().getListFcmTipTemplate();
    }

    public void setHeartBeatOn(boolean heartBeatOn) {
        NetworkManager.getInstance().setHeartBeatOn(heartBeatOn);
    }

    public void userCollectUserActiveData(int bt) {
        // The second argument is always false from this path.
        NetworkManager.getInstance().userCollectUserActiveData(bt, false);
    }

    public boolean isSupportMethod(String methodName) {
        // Returns true for any name, including null.
        return true;
    }
}
