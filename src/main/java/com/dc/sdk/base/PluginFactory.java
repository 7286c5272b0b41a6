/*
 * A lazily created singleton that turns the asset plugin list into a map from integer type to
 * class name, then creates plugins from that map by reflection. loadPluginInfo must run before
 * initPlugin; before that, or after a failed load, every type returns null. getSDKParams and
 * getMetaData read their sources again on each call and keep nothing.
 */
package com.dc.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dc.sdk.SDKParams;
import com.dc.sdk.SdkUtils;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the plugin list and the settings from the assets, and creates plugins by type.
 */
public class PluginFactory {

    /** type=class name, one plugin a line */
    private static final String PLUGIN_CONFIG = "dc_plugin_config.properties";
    /** the game's DC settings */
    private static final String DEVELOPER_CONFIG = "dc_developer_config.properties";

    private static PluginFactory instance;
    /**
     * Holds one class name per type and is rebuilt on every load.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * A missing or unreadable list leaves no plugin, so every type falls back.
     */
    public void loadPluginInfo(Context context) {
        // Cleared first, so a reload never keeps types from the previous list, even when the new
        // read fails.
        supportedPlugins.clear();
        Map<String, String> plugins = SdkUtils.readProperties(context, PLUGIN_CONFIG);
        if (plugins == null) {
            Log.e("DCSDK", "plugin list " + PLUGIN_CONFIG + " not found");
            return;
        }
        for (Map.Entry<String, String> entry : plugins.entrySet()) {
            try {
                // Keys must parse as integers, so a key of 2 maps to that line's class. A key such
                // as pay is logged and skipped, and the remaining lines still load.
                supportedPlugins.put(Integer.parseInt(entry.getKey()), entry.getValue());
            } catch (NumberFormatException e) {
                Log.e("DCSDK", "bad plugin type:" + entry.getKey());
            }
        }
    }

    public SDKParams getSDKParams(Context context) {
        // Passes the read map straight through, including null when the settings file cannot be
        // read.
        return new SDKParams(SdkUtils.readProperties(context, DEVELOPER_CONFIG));
    }

    /**
     * The application's manifest meta-data, or an empty Bundle when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the package lookup throws, so callers always get a non-null Bundle.
        return new Bundle();
    }

    /**
     * Creates the listed class with its no-argument constructor; null when none is listed or it
     * fails.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            Log.d("DCSDK", "The plugin type " + type + " is not listed");
            return null;
        }
        try {
            // Needs a public no-argument constructor. Exceptions, from a missing class to a
            // throwing constructor, are caught, logged and turned into null. Constructors can have
            // side effects; QuickGameUser, for example, starts its channel when created here.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("DCSDK", "init plugin " + className + " failed", e);
            LogUtils.e("init plugin " + className + " failed " + e);
            return null;
        }
    }
}
