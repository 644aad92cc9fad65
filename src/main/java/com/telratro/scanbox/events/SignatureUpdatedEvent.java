package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Signature;

/**
 * Has no fields, so instances compare by identity.
 */
public final class SignatureUpdatedEvent {

    // This event carries no state; the accessor is a stub that always throws.
    public final Signature getSignature() {
        throw null;
    }
}
