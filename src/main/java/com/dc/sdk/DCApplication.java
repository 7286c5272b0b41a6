/*
 * Each override runs the QuickSdkApplication behaviour first, writes an error-level log line, then
 * hands the event to the DCSDK singleton, so DCSDK always sees an event after the superclass has
 * handled it.
 */
package com.dc.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dc.sdk.log.Log;
import com.quicksdk.QuickSdkApplication;

/**
 *
 * Android Application class. Forwards application lifecycle callbacks to DCSDK.
 *
 */

public class DCApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("DC_SDK","onCreate by quick");
        DCSDK.getInstance().onAppCreate(this);

    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("DC_SDK","attachBaseContext by quick");
        // DCSDK gets both the application and the base context, only after super.attachBaseContext
        // has run.
        DCSDK.getInstance().onAppAttachBaseContext(this, base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("DC_SDK","onConfigurationChanged by quick");
        DCSDK.getInstance().onAppConfigurationChanged(this, newConfig);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("DC_SDK","onTerminate by quick");
        DCSDK.getInstance().onTerminate();

    }

}
