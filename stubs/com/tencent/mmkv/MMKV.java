// Stand-in for Tencent MMKV (com.tencent:mmkv): a replacement backed by SharedPreferences, since MMKV's native library is Android-only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One key-value store per id. Every write is applied at once, as MMKV's are.
 */
public class MMKV {

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Must run before mmkvWithID. Returns the root folder of the stores.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Hands back a SharedPreferences editor that has already been committed, unlike MMKV,
        // whose put methods return the MMKV itself.
        return commit(prefs.edit().putBoolean(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return commit(prefs.edit().putInt(key, value));
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return commit(prefs.edit().putString(key, value));
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public SharedPreferences.Editor remove(String key) {
        return commit(prefs.edit().remove(key));
    }

    private static SharedPreferences.Editor commit(SharedPreferences.Editor editor) {
        editor.commit();
        return editor;
    }
}
