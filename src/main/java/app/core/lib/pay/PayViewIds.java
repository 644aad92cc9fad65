package app.core.lib.pay;

import com.szxsx.aiscaner.R;

/**
 * View ids of a pay option row, taken from the app's R.
 */
public final class PayViewIds {
    public static final int ll_container = R.id.ll_container;
    public static final int tv_orig_price = R.id.tv_orig_price;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_title = R.id.tv_title;
    public static final int iv_selected = R.id.iv_selected;

    private PayViewIds() {
    }
}
