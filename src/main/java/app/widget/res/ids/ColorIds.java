package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * Colours of the six-angle chart.
 */
public final class ColorIds {
    public static final int black = R.color.black;
    public static final int cp_theme_gray = R.color.cp_theme_gray;
    public static final int colorPrimary = R.color.colorPrimary;

    private ColorIds() {
    }
}
