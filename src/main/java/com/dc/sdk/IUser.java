/*
 * Account contract for login, logout, role data, exit and related calls. isSupportMethod tells
 * callers which of these a plugin actually implements.
 */
package com.dc.sdk;

/**
 * User plugin, type 1 in the plugin list.
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void logout();

    void switchLogin();

    void submitExtraData(UserExtraData extraData);

    void realNameRegister();

    void collectionLoginout(CollectionLoginoutBean bean);

    void exit();

    void postGiftCode(String giftCode);

    boolean showAccountCenter();
}
