// Stand-in for PictureSelector's ScreenUtils (io.github.lucksiege:pictureselector): screen size helpers.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
