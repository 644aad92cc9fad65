package app.core.lib.pay;

import com.szxsx.aiscaner.R;

/**
 * Layouts of the pay screens, taken from the app's R.
 */
public final class PayLayoutIds {
    public static final int item_pay_option = R.layout.item_pay_option;

    private PayLayoutIds() {
    }
}
