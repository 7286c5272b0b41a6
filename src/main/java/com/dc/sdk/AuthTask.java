/*
 * Authenticates a user off the UI thread. execute hands UserParams to doInBackground, which calls
 * DCProxy.auth, and onPostExecute then passes the returned DCToken, unchecked, to the owning
 * DCSDK's onAuthResult on the UI thread.
 */
package com.dc.sdk;

import android.os.AsyncTask;

import com.dc.sdk.log.Log;
import com.dc.sdk.utils.LogUtils;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.verify.DCToken;

class AuthTask extends AsyncTask<UserParams, Void, DCToken> {
    final DCSDK sdk;

    AuthTask(DCSDK dcsdk) {
        sdk = dcsdk;
    }

    @Override
    protected DCToken doInBackground(UserParams... params) {
        return auth(params);
    }

    protected DCToken auth(UserParams... params) {
        // Only the first argument is read, so execute needs at least one UserParams and ignores
        // any others.
        UserParams userParams = params[0];
        Log.d("DCSDK", "begin to auth...");
        LogUtils.e( "begin to auth...");
        return DCProxy.auth(userParams);
    }

    @Override
    protected void onPostExecute(DCToken token) {
        deliverAuthResult(token);
    }

    protected void deliverAuthResult(DCToken token) {
        sdk.onAuthResult(token);
    }
}
