// Stand-in for PageIndicatorView's DensityUtils (com.romandanylyk:pageindicatorview): dp to px with the system display metrics.
package com.rd.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
