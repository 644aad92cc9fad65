/*
 * Static front over one MMKV instance named "scanbox", used as the app's shared key-value cache.
 * init must run before any other method, because store stays null until then. Each getter returns
 * its def argument when the key is absent.
 */
package com.telratro.scanbox.common.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 *
 * 统一缓存存储中心
 */
public class PrefStore {

    private static MMKV store;

    public static boolean getBoolean(String key, boolean def){
        return store.getBoolean(key, def);
    }

    public static int getInt(String key, int def){
        return store.getInt(key, def);
    }

    public static String getString(String key, String def){
        return store.getString(key, def);
    }

    public static boolean contains(String key){
        return store.containsKey(key);
    }

    public static void init(Context context){
        MMKV.initialize(context);
        // MMKV.initialize has to come before mmkvWithID; calling init again replaces store with a
        // handle to the same ID.
        store = MMKV.mmkvWithID("scanbox");
    }

    public static void putBoolean(String key, boolean b){
        store.putBoolean(key, b);
    }

    public static void putInt(String key, int i){
        store.putInt(key, i);
    }

    public static void putString(String key, String str){
        store.putString(key, str);
    }

    public static void remove(String key){
        store.remove(key);
    }

}
