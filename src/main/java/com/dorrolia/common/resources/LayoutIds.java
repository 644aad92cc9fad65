package com.dorrolia.common.resources;

import com.szxsx.aiscaner.R;

/**
 * Layout ids of the calendar picker screen.
 */
public final class LayoutIds {
    public static final int activity_calendar = R.layout.activity_calendar;
    public static final int calendar_picker = R.layout.calendar_picker;

    private LayoutIds() {
    }
}
