/*
 * Turns the channel entry found by PayloadReader into a string map and wraps its channel key in a
 * ChannelInfo. get builds on getMap, and both return null instead of throwing when the block is
 * absent or is not a JSON object.
 */
package com.dc.sdk.utils.walle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel block, a UTF-8 JSON object stored under id 0x71777777 in the APK Signing
 * Block.
 */
public final class ChannelReader {
    static final int CHANNEL_BLOCK_ID = 0x71777777;
    static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    /**
     * Null when the APK carries no channel block.
     */
    public static ChannelInfo get(File apk) {
        Map<String, String> map = getMap(apk);
        if (map == null) {
            return null;
        }
        // A block without the channel key still gives a ChannelInfo, whose channel is null.
        return new ChannelInfo(map.get(CHANNEL_KEY));
    }

    /**
     * Every key of the block; null when there is no block or it is not a JSON object.
     */
    public static Map<String, String> getMap(File apk) {
        String raw = PayloadReader.getString(apk, CHANNEL_BLOCK_ID);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns numbers and booleans into their text form.
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
