// Stand-in for Toasty (com.github.GrenderG:Toasty): a small replacement that makes coloured Toasts with an optional icon.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Each kind is a Toast whose view is a rounded label in the kind's colour; the text stays the
 * Toast's own text.
 */
public class Toasty {

    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int ERROR_COLOR = Color.parseColor("#D50000");

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, NORMAL_COLOR, false);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, INFO_COLOR, withIcon);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, SUCCESS_COLOR, withIcon);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, ERROR_COLOR, withIcon);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int tintColor,
                                boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;

        // This stub uses a TextView with a rounded GradientDrawable, where the library inflates
        // its own layout with a tinted frame.
        TextView label = new TextView(context);
        label.setText(message);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        label.setPadding(padding, padding / 2, padding, padding / 2);

        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        label.setBackground(background);

        if (withIcon) {
            int size = (int) (18 * density);
            // A plain white dot stands in for the icon; the library shows a separate drawn icon
            // for info, success and error.
            ShapeDrawable icon = new ShapeDrawable(new OvalShape());
            icon.getPaint().setColor(Color.WHITE);
            icon.setIntrinsicWidth(size);
            icon.setIntrinsicHeight(size);
            label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            label.setCompoundDrawablePadding(padding / 2);
        }

        toast.setView(label);
        return toast;
    }
}
