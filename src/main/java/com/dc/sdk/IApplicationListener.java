/*
 * Proxy hooks for Application events: attach with the base context, configuration change, create
 * and terminate.
 */
package com.dc.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events for the classes a game names in the manifest meta-data
 * DC_APPLICATION_PROXY_NAME or DC_Game_Application.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyCreate();

    void onProxyTerminate();
}
