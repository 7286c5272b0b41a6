package com.dc.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 属性参数集合。
 */
public class SDKParams {

    /**
     * 属性参数集合。
     */
    private Map<String, String> values = new HashMap<String, String>();

    public SDKParams() {
    }

    /**
     * @param data 数据集合。
     */
    public SDKParams(Map<String, String> data) {
        this();
        if (data != null) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                put(key, data.get(key));
            }
        }
    }

    /**
     * 判断是否包含指定的属性。
     *
     * @param key 属性名称。
     * @return 是否包含。
     */
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * 获取属性对应的Boolean值，属性不存在时返回null。
     *
     * @param key 属性名称。
     * @return 属性对应的Boolean值。
     */
    public Boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true. Any other stored text gives false.
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * 获取属性对应的Byte值，属性不存在时返回null，非Byte型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Byte值。
     */
    public Byte getByte(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Byte.parseByte(value);
    }

    /**
     * 获取属性对应的Double值，属性不存在时返回null，非Double型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Double值。
     */
    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Double.parseDouble(value);
    }

    /**
     * 获取属性对应的Float值，属性不存在时返回null，非Float型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Float值。
     */
    public Float getFloat(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Float.parseFloat(value);
    }

    /**
     * 获取属性对应的Int值，属性不存在以及非Int型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Int值。
     */
    public int getInt(String key) {
        String value = getString(key);
        return value == null ? null : Integer.parseInt(value);
    }

    /**
     * 获取属性对应的Long值，属性不存在时返回null，非Long型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Long值。
     */
    public Long getLong(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Long.parseLong(value);
    }

    /**
     * 获取属性对应的Short值，属性不存在时返回null，非Short型的Value会抛出异常。
     *
     * @param key 属性名称。
     * @return 属性对应的Short值。
     */
    public Short getShort(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Short.parseShort(value);
    }

    /**
     * 获取属性对应的String值，属性不存在时返回null。
     *
     * @param key 属性名称。
     * @return 属性对应的String值。
     */
    public String getString(String key) {
        // A key stored with a null value also returns null here, so callers cannot tell it apart
        // from a missing key.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return null;
    }

    /**
     * 添加String型属性。
     *
     * @param key   属性名称。
     * @param value 属性对应的String值。
     */
    public void put(String key, String value) {
        // An existing key is overwritten. When the data constructor runs, the copy made last wins.
        values.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = values.keySet();
        // One key=value line per entry. HashMap does not fix the order of the lines.
        for (String key : keys) {
            sb.append(key).append("=").append(values.get(key)).append("\n");
        }
        return sb.toString();
    }

}
