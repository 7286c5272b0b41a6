/*
 * Mirrors the Activity lifecycle plus new intents, activity and permission results, back presses
 * and configuration changes. An implementation gets each event as DCSDK passes it on, and can
 * extend ActivityCallbackAdapter to skip the events it ignores.
 */
package com.dc.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events that DCSDK forwards to each registered callback.
 */
public interface IActivityCallback {

    void onCreate();

    void onCreate(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
