/*
 * Wraps one newly created Signature as a value. Equality, hash and text all derive from that
 * single reference through the Objects helpers, so a null signature is accepted.
 */
package com.telratro.scanbox.events;

import com.telratro.scanbox.layer.data.db.entity.Signature;
import java.util.Objects;

public final class SignatureCreatedEvent {

    private final Signature sign;

    public SignatureCreatedEvent(Signature sign) {
        this.sign = sign;
    }

    public final Signature getSign() {
        return sign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignatureCreatedEvent)) return false;
        SignatureCreatedEvent other = (SignatureCreatedEvent) o;
        // Delegates to Signature's own equals; a null signature matches only another null.
        return Objects.equals(sign, other.sign);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(sign);
    }

    @Override
    public String toString() {
        return "SignatureCreatedEvent(sign=" + sign + ")";
    }
}
