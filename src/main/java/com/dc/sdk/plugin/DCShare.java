/*
 * Lazily created singleton; init asks PluginFactory for the plugin and keeps it, and nothing is
 * loaded before init.
 */
package com.dc.sdk.plugin;

import com.dc.sdk.base.PluginFactory;

/**
 * Holds the 分享 plugin, type 4 in the plugin list; null when none is listed.
 */
public class DCShare {
    private static DCShare instance;
    private Object plugin;

    public static DCShare getInstance() {
        if (instance == null) {
            instance = new DCShare();
        }
        return instance;
    }

    private DCShare() {

    }

    public void init() {
        plugin = PluginFactory.getInstance().initPlugin(4);
    }
}
