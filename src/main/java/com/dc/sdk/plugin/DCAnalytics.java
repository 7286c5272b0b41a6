/*
 * Lazily created singleton; init asks PluginFactory for the plugin and keeps it, and nothing is
 * loaded until init is called.
 */
package com.dc.sdk.plugin;

import com.dc.sdk.base.PluginFactory;

/**
 * Holds the 统计 plugin, type 5 in the plugin list; null when none is listed.
 */
public class DCAnalytics {
    private static DCAnalytics instance;
    private Object plugin;

    public static DCAnalytics getInstance() {
        if (instance == null) {
            instance = new DCAnalytics();
        }
        return instance;
    }

    private DCAnalytics() {

    }

    public void init() {
        plugin = PluginFactory.getInstance().initPlugin(5);
    }
}
