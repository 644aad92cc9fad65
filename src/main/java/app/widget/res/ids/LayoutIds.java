package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * Layout ids of the widget screens (排盘, 三才五格, 蜘蛛图).
 */
public final class LayoutIds {
    public static final int activity_pai_pan = R.layout.activity_pai_pan;
    public static final int paipan_view = R.layout.paipan_view;
    public static final int paipan_item = R.layout.paipan_item;
    public static final int activity_sancaiwuge = R.layout.activity_sancaiwuge;
    public static final int sancai_view = R.layout.sancai_view;
    public static final int activity_spide = R.layout.activity_spide;

    private LayoutIds() {
    }
}
