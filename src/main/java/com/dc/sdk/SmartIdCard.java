package com.dc.sdk;

import android.view.View;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.network.NetworkManager;

/**
 * Holds no state; every call goes to the ApkIdCardSDK or NetworkManager singleton.
 */
public class SmartIdCard implements IIdCard {

    public SmartIdCard() {
    }

    /**
     * The context is fetched from DCSDK on every call, not stored here.
     */
    public void showIdCard(boolean isRealNameOpen, boolean isShow, IdCardCallBack mIdCardCallBack) {
        ApkIdCardSDK.getInstance().showIdCard(DCSDK.getInstance().getContext(), isRealNameOpen, isShow, mIdCardCallBack);
    }

    @Override
    public void showAntiAddiction(boolean isIDphotoShow, boolean isLogoutshow, String Idtext, String button, View.OnClickListener mOnClickListener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isIDphotoShow, isLogoutshow, Idtext, button, mOnClickListener);
    }

    @Override
    public void showAntiAddiction(boolean isIDphotoShow, boolean isLoginshow, boolean isShowLogOutButton, String Idtext, String button, View.OnClickListener mOnClickListener) {
        ApkIdCardSDK.getInstance().showAntiAddiction(DCSDK.getInstance().getContext(), isIDphotoShow, isLoginshow, isShowLogOutButton, Idtext, button, mOnClickListener);
    }

    public void getUserFcmStatusInfo(IdCardCallBack mIdCardCallBack) {
        NetworkManager.getInstance().getUserFcmStatusInfo(mIdCardCallBack);
    }

    /**
     * Each call starts the timer and then sends one active-data report with code 1.
     */
    public void initTimer() {
        NetworkManager.getInstance().timer();
        userCollectUserActiveData(1);// 玩家行为
    }

    public void getListFcmTipTemplate() {
        NetworkManager.getInstance().getListFcmTipTemplate();
    }

    public void setStopHeartBeat(boolean stopHeartBeat) {
        NetworkManager.getInstance().setStopHeartBeat(stopHeartBeat);
    }

    /**
     * The second argument is always false here.
     */
    public void userCollectUserActiveData(int bt) {
        NetworkManager.getInstance().userCollectUserActiveData(bt, false);
    }

    /**
     * Returns true for any name, null included.
     */
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
