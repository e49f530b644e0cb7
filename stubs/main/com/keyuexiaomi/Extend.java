/*
 * Plain stand-in for the publishing SDK's Extend: no channel is configured, and the device id is
 * made once for this install and kept in its preferences.
 */
package com.keyuexiaomi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Extend {
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public int getParentChannelType() {
        return 0;
    }

    public String getExtrasConfig(String key) {
        return null;
    }

    public String getDeviceID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("keyuexiaomi", Context.MODE_PRIVATE);
        String id = preferences.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
