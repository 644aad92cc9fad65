package com.dorrolia.common.resources;

import com.szxsx.aiscaner.R;

/**
 * Colours of the city picker's letter bar.
 */
public final class ColorIds {
    public static final int cp_gray = R.color.cp_gray;
    public static final int cp_gray_deep = R.color.cp_gray_deep;

    private ColorIds() {
    }
}
