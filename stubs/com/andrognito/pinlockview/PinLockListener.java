// Stand-in for PinLockView's listener (com.andrognito.pinlockview:pinlockview): part of a small replacement.
package com.andrognito.pinlockview;

public interface PinLockListener {

    /** The PIN reached the full length. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
