package app.core.lib.common;

import com.szxsx.aiscaner.R;

/**
 * The id ids that the dialogs use, pointing at the app's R.
 */
public final class DialogViewIds {
    public static final int et_text = R.id.et_text;
}
