package com.skydoves.powermenu.util;

import android.app.Activity;
import android.content.Context;

public final class ActivityUtilsKt {
    /**
     * Returns true if the context is an activity that is finishing, false otherwise.
     **/
    public static final boolean isActivityFinishing(final Context context) {
        // Any non-Activity context, including null, falls through to false.
        if (context instanceof Activity) {
            return ((Activity)context).isFinishing();
        }

        return false;
    }
}
