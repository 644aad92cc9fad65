package com.dorrolia.common.resources;

import com.szxsx.aiscaner.R;

/**
 * Dimensions of the city picker's letter bar.
 */
public final class DimenIds {
    public static final int side_letter_bar_letter_size = R.dimen.side_letter_bar_letter_size;

    private DimenIds() {
    }
}
