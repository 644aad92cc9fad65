package app.core.lib.common;

import com.szxsx.aiscaner.R;

/**
 * The layout ids that the dialogs use, pointing at the app's R.
 */
public final class DialogLayoutIds {
    public static final int dialog_custom_view_input_lot = R.layout.dialog_custom_view_input_lot;
}
