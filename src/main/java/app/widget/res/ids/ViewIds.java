package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * View ids of the widget screens (排盘, 三才五格, 蜘蛛图).
 */
public final class ViewIds {
    public static final int paipan_v = R.id.paipan_v;
    public static final int paipan_et = R.id.paipan_et;
    public static final int paipan_bt = R.id.paipan_bt;
    public static final int paipan_rv = R.id.paipan_rv;
    public static final int paipan_item_tv1 = R.id.paipan_item_tv1;
    public static final int paipan_item_tv2 = R.id.paipan_item_tv2;
    public static final int paipan_item_tv3 = R.id.paipan_item_tv3;
    public static final int paipan_item_tv4 = R.id.paipan_item_tv4;
    public static final int sw = R.id.sw;
    public static final int sanwu_tiange_tv = R.id.sanwu_tiange_tv;
    public static final int sanwu_dige_tv = R.id.sanwu_dige_tv;
    public static final int sanwu_renge_tv = R.id.sanwu_renge_tv;
    public static final int sanwu_zongge_tv = R.id.sanwu_zongge_tv;
    public static final int sanwu_waige_tv = R.id.sanwu_waige_tv;
    public static final int sanwu_name2 = R.id.sanwu_name2;
    public static final int sanwu_name3 = R.id.sanwu_name3;
    public static final int sanwu_name4 = R.id.sanwu_name4;
    public static final int sanwu_name2_count_tv = R.id.sanwu_name2_count_tv;
    public static final int sanwu_name3_count_tv = R.id.sanwu_name3_count_tv;
    public static final int sanwu_name4_count_tv = R.id.sanwu_name4_count_tv;
    public static final int spiderView = R.id.spiderView;
    public static final int sixangleview = R.id.sixangleview;

    private ViewIds() {
    }
}
