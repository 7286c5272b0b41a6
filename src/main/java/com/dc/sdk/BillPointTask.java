/*
 * Looks up a product's bill point through DCProxy while a progress dialog is shown. onPreExecute
 * opens the dialog on the UI thread, and doInBackground calls DCProxy.getOrderBillPoint with the
 * current channel and the product id from PayParams. onPostExecute then closes the dialog and
 * routes the result.
 */
package com.dc.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dc.sdk.verify.DCProxy;

class BillPointTask extends AsyncTask<Void, Void, String> {
    final DCSDK sdk;
    private PayParams payParams;
    private ProgressDialog loadingDialog;

    public BillPointTask(DCSDK dcsdk, PayParams payParams) {
        sdk = dcsdk;
        this.payParams = payParams;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchBillPoint(params);
    }

    @Override
    protected void onPostExecute(String billPoint) {
        deliverBillPoint(billPoint);
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = SdkUtils.createProgressDialog(DCSDK.getInstance().getContext(), "\u6b63\u5728\u542f\u52a8\u652f\u4ed8\uff0c\u8bf7\u7a0d\u540e...");
    }

    protected String fetchBillPoint(Void... params) {
        return DCProxy.getOrderBillPoint(DCSDK.getInstance().getCurrChannel() + "", payParams.getProductId());
    }

    protected void deliverBillPoint(String billPoint) {
        SdkUtils.dismissDialog(loadingDialog);
        // A null or empty bill point and a missing payCallback both end in the same onResult(11,
        // ...) call, so payCallback only ever receives non-empty values.
        if (TextUtils.isEmpty(billPoint)) {
            DCSDK.getInstance().onResult(11, "\u8ba1\u8d39\u70b9\u53c2\u6570\u83b7\u53d6\u5931\u8d25");
        } else if (sdk.payCallback != null) {
            sdk.payCallback.onResult(billPoint);
        } else {
            DCSDK.getInstance().onResult(11, "\u8ba1\u8d39\u70b9\u53c2\u6570\u83b7\u53d6\u5931\u8d25");
        }
    }
}
