/*
 * Helpers for an MD5 hex digest, for joining a string map into a key=value query, for turning an
 * object's own fields into such a map, and for dropping null entries. objectToMap,
 * removeNullValues and buildQuery can be chained to produce text for md5Hex.
 */
package com.dc.sdk.utils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignUtils {

    // Base64 编解码表
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    static {
        int i;

        for (i = 0; i < 128; i++) {
            decodeTable[i] = -1;		// Mark all as invalid
        }

        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 65);	// Capital
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 97 + 26); // Lowercase
        }

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52); // Digits
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }

        for (i = 26; i <= 51; i++) {
            encodeTable[i] = (char) (i + 97 - 26);
        }

        for (i = 52; i <= 61; i++) {
            encodeTable[i] = (char) (i + '0' - 52);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Bytes come from the platform default charset, which is UTF-8 on Android. Each byte is masked
     * to 0..255, and a 0 is added when its high nibble is zero, so 0x0a becomes 0a and a digest
     * gives 32 lowercase hex digits. If MD5 is missing, an empty string is returned.
     */
    public static String md5Hex(String text) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = text.getBytes();
            byte[] mdbytes = messageDigest.digest(byteArray);
            StringBuilder hexValue = new StringBuilder(40);
            for (byte md5Byte : mdbytes) {
                int val = md5Byte & 255;
                if (val >> 4 == 0) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            result = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keys are sorted in natural String order only when sort is true, null values are written as
     * empty, and nothing is escaped. For a=1 and b=null, sorted and unquoted gives a=1&b=, while
     * quoted gives a="1"&b=""; an empty map gives an empty string.
     */
    public static String buildQuery(Map<String, String> paramsMap, boolean sort, boolean quoted) {
        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        if(sort) {
            Collections.sort(keys);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = "";
            if(paramsMap.get(key) != null) {
                value = paramsMap.get(key);
            }
            if(quoted) {
                stringBuilder.append(String.format("%s=\"%s\"", key, value));
            } else {
                stringBuilder.append(String.format("%s=%s", key, value));
            }

            if(i != keys.size() - 1) {
                stringBuilder.append("&");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Only fields declared on the object's exact class are read, not inherited ones, and static
     * fields are included; null values are left out, and the others go in through toString. The
     * accessible flag is restored afterwards, and a field that cannot be read is printed and
     * skipped.
     */
    public static Map<String, String> objectToMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            String name = f.getName();
            try {
                boolean accessible = f.isAccessible();
                f.setAccessible(true);
                Object value = f.get(obj);
                if(value != null) {
                    map.put(name, value.toString());
                }
                f.setAccessible(accessible);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static void removeNullValues(Map<String, String> map) {
        // Copying the keys first lets entries be removed without a ConcurrentModificationException
        // from the map's own key set.
        List<String> keys = new ArrayList<String>(map.keySet());
        for (String key : keys) {
            if(map.get(key) == null) {
                map.remove(key);
            }
        }
    }
}
