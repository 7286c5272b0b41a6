/*
 * Resolves resource ids from strings of three dot-separated parts such as R.drawable.icon: the
 * first part is ignored, the second is the type and the third is the name. getIdentifier asks
 * Resources, while the other lookups read static fields of the app's generated R class by
 * reflection. They return 0 or an empty array when nothing is found.
 */
package com.dc.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 资源工具类
 */
public class ResourceHelper {
    public static int getIdentifier(Context context, String idName) {
        if (idName == null) return 0;
        // A limit of 3 keeps any further dots inside the name part; fewer than three parts gives
        // 0.
        String[] strs = idName.split("\\.", 3);
        if (strs.length == 3) return context.getResources().getIdentifier(strs[2], strs[1], context.getPackageName());
        return 0;
    }

    public static int[] getResourceArray(Context context, String strId) {
        String[] strs = strId.split("\\.", 3);
        if (strs.length == 3) {
            Object obj = getResourceId(context, strs[2], strs[1]);
            if (obj == null) return new int[0];
            return (int[]) obj;
        } else {
            return new int[0];
        }
    }

    public static int getResource(Context context, String strId) {
        String[] strs = strId.split("\\.", 3);
        if (strs.length == 3) {
            Object obj = getResourceId(context, strs[2], strs[1]);
            if (obj == null) return 0;
            return (int) obj;
        } else {
            return 0;
        }
    }

    private static Object getResourceId(Context context, String name, String type) {
        Class<?>[] classes;
        // Assumes the R class sits under the context's package name; if it cannot be found, the
        // exception is printed and null is returned.
        String className = context.getPackageName() + ".R";
        try {
            classes = Class.forName(className).getClasses();
            for (Class<?> aClass : classes) {
                if (aClass.getSimpleName().equals(type)) {
                    for (Field field : aClass.getFields()) {
                        if (field.getName().equals(name)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
