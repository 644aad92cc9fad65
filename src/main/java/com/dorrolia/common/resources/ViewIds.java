package com.dorrolia.common.resources;

import com.szxsx.aiscaner.R;

/**
 * View ids of the calendar picker screen.
 */
public final class ViewIds {
    public static final int calendar_tv = R.id.calendar_tv;
    public static final int calendar_year_np = R.id.calendar_year_np;
    public static final int calendar_month_np = R.id.calendar_month_np;
    public static final int calendar_day_np = R.id.calendar_day_np;
    public static final int calendar_hour_np = R.id.calendar_hour_np;
    public static final int calendar_ok_bt = R.id.calendar_ok_bt;

    private ViewIds() {
    }
}
