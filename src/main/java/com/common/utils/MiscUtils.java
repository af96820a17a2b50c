/*
 * Reflection lookups by class name: reading a public static String field, or testing whether a
 * class can be loaded. Both return a plain fallback (null or false) instead of throwing.
 */
package com.common.utils;

import java.lang.reflect.Field;

public final class MiscUtils {

    public static String getStringFieldValue(String clsName, String fieldName) {
        String divideId = null;
        try {
            Class<?> cls = Class.forName(clsName);
            Field f = cls.getField(fieldName);
            // For a static field the instance argument is ignored. Other failures, such as a
            // missing class or field, a non-static field or a non-String value, end in the catch
            // and give null.
            divideId = (String) f.get(cls);
        } catch (Exception e) {
            divideId = null;
        }
        return divideId;
    }

    public static boolean checkClass(String clsName) {
        Class<?> cls = null;
        try {
            // Class.forName also initializes the class, so its static initializers run as part of
            // this check.
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        if (cls == null) {
            return false;
        }
        return true;
    }

}
