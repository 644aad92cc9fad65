package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * Strings of the widget screens (排盘, 三才五格).
 */
public final class StringIds {
    public static final int paipan_title1 = R.string.paipan_title1;
    public static final int paipan_title2 = R.string.paipan_title2;
    public static final int paipan_title3 = R.string.paipan_title3;
    public static final int paipan_title4 = R.string.paipan_title4;
    public static final int sanwu_tiange = R.string.sanwu_tiange;
    public static final int sanwu_dige = R.string.sanwu_dige;
    public static final int sanwu_renge = R.string.sanwu_renge;
    public static final int sanwu_zongge = R.string.sanwu_zongge;
    public static final int sanwu_waige = R.string.sanwu_waige;

    private StringIds() {
    }
}
