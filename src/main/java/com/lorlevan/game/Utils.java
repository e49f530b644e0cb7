/*
 * Returns the value when the key is present, even if that value is null; otherwise returns the
 * default.
 */
package com.lorlevan.game;

import java.util.Map;

public class Utils {

    public static Object getMapValueSafety(final Map<String,Object> map,final String key,final Object defaultValue) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }
}
