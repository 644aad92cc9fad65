/*
 * Builds a SpannableString of the text in which only the range from start to end is clickable, and
 * sets it on the TextView with the given gravity. The span is drawn in the given colour,
 * underlined or not, and a tap on it runs the listener.
 */
package lib.toolkit.core.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Sets a text with one clickable, coloured span (from start to end) on a TextView.
 */
public final class SpanUtils {

    public static void setup(Context context, TextView textView, String text, boolean underline, int color,
                             int start, int end, int gravity, View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Hands the tapped view straight to the caller's listener, so the listener must
                // not be null.
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This replaces the default link styling, so the range uses exactly this colour
                // and underline setting instead of the theme's link colour.
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        textView.setGravity(gravity);
        // The TextView only routes touches to a ClickableSpan when it has this movement method, so
        // without it the listener would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
