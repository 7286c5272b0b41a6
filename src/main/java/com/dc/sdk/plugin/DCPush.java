/*
 * Lazily created singleton; init asks PluginFactory for the plugin and keeps it, and nothing is
 * loaded before init.
 */
package com.dc.sdk.plugin;

import com.dc.sdk.base.PluginFactory;

/**
 * Holds the 推送 plugin, type 3 in the plugin list; null when none is listed.
 */
public class DCPush {
    private static DCPush instance;
    private Object plugin;

    public static DCPush getInstance() {
        if (instance == null) {
            instance = new DCPush();
        }
        return instance;
    }

    private DCPush() {

    }

    public void init() {
        plugin = PluginFactory.getInstance().initPlugin(3);
    }
}
