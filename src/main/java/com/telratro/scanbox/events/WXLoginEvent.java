/*
 * Pairs an int error value with a code string. Both fields decide equality, hash and text, while
 * only the code has a getter.
 */
package com.telratro.scanbox.events;

import java.util.Objects;

public final class WXLoginEvent {
    
    private final int error;
    private final String code;

    public WXLoginEvent(int error, String code) {
        this.error = error;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WXLoginEvent)) return false;
        WXLoginEvent other = (WXLoginEvent) o;
        // Compares the int first; the code strings are compared only when the error values match.
        return error == other.error && Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // For example, error 2 with a null code hashes to 2*31+0 = 62.
        return error * 31 + Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return "WXLoginEvent(error=" + error + ", code=" + code + ")";
    }
}
