/*
 * Stand-in for the quick channel SDK (not shipped in the SDK jar): only the members QuickGameSDK
 * and DCApplication use.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * The billing stand-in: a payment is unpaid unless a test's own call to setPaid says otherwise.
 */
public class Payment {
    private static Payment instance;
    private boolean paid = false;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /**
     * For tests only.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(Sdk.TAG, "pay " + orderInfo + " role " + roleInfo);
        if (QuickSDK.getInstance().payNotifier == null) {
            return;
        }
        String cpOrderID = orderInfo.getCpOrderID();
        // Answers before pay returns, from the setPaid flag alone; the real Payment answers later,
        // once the channel's payment page finishes.
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), cpOrderID, "");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid", "");
        }
    }
}
