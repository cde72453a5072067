/*
 * Static wrappers over the default MMKV instance. Every read and write goes to one store, so a key
 * means the same value everywhere in the app.
 */
package com.renladex.mapnavi.util;

import com.tencent.mmkv.MMKV;

/**
 * Flags and small values cached in MMKV, which MyApplication initialises at start.
 */
public class CommonDataCacheUtils {

    /**
     * defValue is returned when the key has never been written.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return MMKV.defaultMMKV().decodeBool(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key, String defValue) {
        return MMKV.defaultMMKV().decodeString(key, defValue);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
