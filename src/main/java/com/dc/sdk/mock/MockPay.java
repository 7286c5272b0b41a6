/*
 * Simulates payment: pay shows the caller's order fields in a non-cancelable dialog on the SDK's
 * current activity, and the two buttons report pay success or failure to the SDK through separate
 * listeners. Every method name is reported as supported.
 */
package com.dc.sdk.mock;

import android.app.Activity;
import android.app.AlertDialog;

import com.dc.sdk.DCSDK;
import com.dc.sdk.IPay;
import com.dc.sdk.PayParams;

public class MockPay implements IPay {
    /**
     * Builds one label:value line per field, each prefixed with a newline except the first, so
     * cpOrderId heads the message; a null value appears as the text null through string
     * concatenation.
     */
    private void showConfirmDialog(Activity activity, PayParams params) {
        String cpOrderIdStr = "cpOrderId:" + params.getCpOrderId();
        String signTypeStr = "\nsignType:" + params.getSignType();
        String productIdStr = "\nproductId:" + params.getProductId();
        String productNameStr = "\nproductName:" + params.getProductName();
        String productDescStr = "\nproductDesc:" + params.getProductDesc();
        String moneyStr = "\nmoney:" + params.getPrice();
        String currencyStr = "\ncurrency:" + params.getCurrency();
        String coinNumStr = "\ncoinNum:" + params.getCoinNum();
        String roleIdStr = "\nroleId:" + params.getRoleId();
        String roleNameStr = "\nroleName:" + params.getRoleName();
        String roleLevelStr = "\nroleLevel:" + params.getRoleLevel();
        String notifyUrlStr = "\nnotifyUrl:" + params.getNotifyUrl();
        String vipStr = "\nvip:" + params.getVip();
        String serverIdStr = "\nserverId:" + params.getServerId();
        String serverNameStr = "\nserverName:" + params.getServerName();
        // Because the dialog is not cancelable, back presses and outside taps cannot close it, so
        // it ends only through a button that reports a result.
        new AlertDialog.Builder(activity).setTitle("请核对商品信息").setCancelable(false)
                .setMessage(cpOrderIdStr + signTypeStr + productIdStr + productNameStr + productDescStr
                        + moneyStr + currencyStr + coinNumStr + roleIdStr + roleNameStr + roleLevelStr
                        + notifyUrlStr + vipStr + serverIdStr + serverNameStr)
                .setPositiveButton("支付成功", new MockPaySuccessListener(this))
                .setNegativeButton("支付失败", new MockPayFailListener(this)).create().show();
    }

    /**
     * Returns true for any name, including null.
     */
    public boolean isSupportMethod(String method) {
        return true;
    }

    /**
     * Hosts the confirmation dialog on the SDK's current activity.
     */
    public void pay(PayParams params) {
        showConfirmDialog(DCSDK.getInstance().getContext(), params);
    }
}
