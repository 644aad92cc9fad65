// Stand-in for GridPasswordView (com.jungly:gridPasswordView): a small replacement, a row of cells filled from one hidden input field.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six cells. A tap anywhere focuses the input; each cell shows
 * its character, or a dot while the password is hidden.
 */
public class GridPasswordView extends FrameLayout {

    private static final String DOT = "●";

    private final EditText input;
    private final TextView[] cells;
    private boolean visible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length is fixed at six and XML attributes are ignored here, while the real view
        // reads its length, colors and password type from its attributes.
        int length = 6;

        input = new EditText(context);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.setCursorVisible(false);
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        cells = new TextView[length];
        for (int i = 0; i < length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.parseColor("#aaaaaa"));
            cell.setBackground(border);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            cells[i] = cell;
        }
        row.setOnClickListener(v -> input.requestFocus());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCells();
            }
        });
    }

    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        refreshCells();
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setPassword(String password) {
        input.setText(password);
    }

    private void refreshCells() {
        String text = input.getText().toString();
        for (int i = 0; i < cells.length; i++) {
            String c = i < text.length() ? String.valueOf(text.charAt(i)) : "";
            cells[i].setText(visible || c.isEmpty() ? c : DOT);
        }
    }
}
