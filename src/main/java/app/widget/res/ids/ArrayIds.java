package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * String arrays of the six-angle chart.
 */
public final class ArrayIds {
    public static final int points = R.array.points;

    private ArrayIds() {
    }
}
