/*
 * Immutable holder of one channel value, which is null when the block has no channel key.
 */
package com.dc.sdk.utils.walle;

/**
 * The channel written into the APK.
 */
public class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
