/*
 * Event-reporting contract for app and page durations, registration, login, ads, orders, payments
 * and named events. isSupportMethod checks a method by name before use.
 */
package com.dc.sdk;

/**
 * Tracking plugin, type 7 in the plugin list.
 */
public interface ITrackingIO {

    boolean isSupportMethod(String methodName);

    void exitSdk();

    void appDuration(long data);

    void pageDuration(String name, long data);

    void registerWithAccountID(String data);

    void loginSuccessBusiness(String data);

    void adClick(String id, String about);

    void adShow(String id, String about);

    void submitOrder(String orderId, String orderContent, float money);

    void payment(String orderId, String itemCategory, String itemId, float itemPrice);

    void event(String eventName);
}
