/*
 * Stores the app-lock choice in PrefStore: lock_mode holds the mode as documented on getLockMode,
 * and the secret sits under lock_pattern or lock_pin. The setters switch the mode and save the
 * matching secret together; the getters fall back to defaults when nothing was saved. The instance
 * holds no state, and init does nothing.
 */
package com.telratro.scanbox.account;

import android.content.Context;

import com.telratro.scanbox.common.util.PrefStore;

/**
 * 图案/Pin 解锁管理
 */
public class LockSettings {
    private static LockSettings instance;

    private LockSettings(){


    }

    public static LockSettings getInstance() {
        if(instance == null) {
            instance = new LockSettings();
        }

        return instance;
    }

    public void init(Context ctx) {


    }

    /**
     * 获取加锁模式
     * @return 加锁模式。0: 不加锁，1: 图案加锁，2: pin加锁
     */
    public int getLockMode() {
        return PrefStore.getInt("lock_mode", 0);
    }

    /**
     * 获取图案加密密码
     * @return 图案加密密码
     */
    public String getLockPattern() {
        return PrefStore.getString("lock_pattern", "1234");
    }

    /**
     * 获取Pin加密密码. Pin密码是数字.
     * @return pin加密密码
     */
    public String getLockPin() {
        return PrefStore.getString("lock_pin", "1234");
    }

    public boolean isLockEnabled() {
        return getLockMode() != 0;
    }

    /**
     * Only the mode is reset; a previously saved pattern or pin stays in PrefStore.
     */
    public void disableLock() {
        PrefStore.putInt("lock_mode", 0);
    }

    public void setPatternLock(String pattern) {
        PrefStore.putInt("lock_mode", 1);
        PrefStore.putString("lock_pattern", pattern);
    }

    public void setPinLock(String pin) {
        PrefStore.putInt("lock_mode", 2);
        PrefStore.putString("lock_pin", pin);
    }
}
