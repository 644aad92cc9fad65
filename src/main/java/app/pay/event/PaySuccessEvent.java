/*
 * Immutable value carrying the pay option that was paid for. Equality, hash code and text all
 * delegate to that option, so two events for equal options compare equal.
 */
package app.pay.event;

import com.telratro.lib.net.PayOptionBean;

import kotlin.jvm.internal.Intrinsics;

/**
 * 支付成功事件
 */
public final class PaySuccessEvent {

    private final PayOptionBean payOption;

    public PaySuccessEvent(PayOptionBean payOption) {
        // Rejects null at construction, so getPayOption never returns null for an event built
        // through this constructor.
        Intrinsics.checkNotNullParameter(payOption, "payOption");
        this.payOption = payOption;
    }

    public final PayOptionBean getPayOption() {
        return payOption;
    }

    @Override
    public String toString() {
        return "PaySuccessEvent(payOption=" + this.payOption + ")";
    }

    @Override
    public int hashCode() {
        // Uses the option's hash so it agrees with equals: events holding equal options get equal
        // hashes.
        return this.payOption != null ? this.payOption.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when it is the same object, or when the other object is a PaySuccessEvent whose
        // option is equal under Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof PaySuccessEvent) {
                PaySuccessEvent event = (PaySuccessEvent)other;
                if (Intrinsics.areEqual(this.payOption, event.payOption)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
