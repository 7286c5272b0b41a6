/*
 * Tests whether an array holds an element equal to the target; null or empty arrays give false.
 */
package com.dc.sdk.utils;


public class Arrays {
    public static boolean contain(Object[] params, Object target) {
        if (null == params || params.length == 0)
            return false;

        for (Object param : params) {
            if (param.equals(target))
                return true;
        }

        return false;
    }
}
