package app.core.lib.common;

import com.szxsx.aiscaner.R;

/**
 * The drawable ids that the dialogs use, pointing at the app's R.
 */
public final class DrawableIds {
    public static final int ic_warning = R.drawable.ic_warning;
}
