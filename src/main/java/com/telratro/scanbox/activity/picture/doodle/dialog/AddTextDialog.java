/*
 * A full-screen dialog for typing a text label and choosing its colour and size. show() packs the
 * starting text, colour and size into the fragment arguments, and onViewCreated reads them back
 * into the edit box, colour picker state and seek bar. The seek bar and the colour list restyle
 * the edit box live, while selectedColor and the seek bar hold the current choice. The done button
 * closes the dialog and, only for non-empty text with a listener set, hands text, colour and size
 * to OnTextAddedListener.
 */
package com.telratro.scanbox.activity.picture.doodle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.scanbox.activity.picture.doodle.adapter.ColorPickerAdapter;
import com.telratro.scanbox.fragment.BaseLifecycleDialogFragment;
import com.szxsx.aiscaner.R;

import com.gyf.immersionbar.ImmersionBar;

public class AddTextDialog extends BaseLifecycleDialogFragment {
    /**
     * Fragment manager tag used by show().
     */
    public static final String TAG = AddTextDialog.class.getSimpleName();

    private InputMethodManager inputMethodManager;
    private EditText inputText;
    private TextView sizeLabel;
    private SeekBar sizeSeekBar;
    private ImageView doneButton;
    private OnTextAddedListener listener;
    /**
     * Starts as the colour passed to show(), is replaced by each colour tap, and is what the done
     * button reports.
     */
    private int selectedColor;

    private int getTextSize() {
        return this.sizeSeekBar.getProgress() + 10;
    }

    /**
     * Puts the current size number into the label's format string.
     */
    private void updateSizeLabel() {
        this.sizeLabel.setText(String.format("文字大小(%d)", this.getTextSize()));
    }

    /**
     * The three argument keys are read back in onViewCreated. The listener is not part of the
     * arguments, so callers set it on the returned fragment.
     */
    public static AddTextDialog show(@NonNull AppCompatActivity appCompatActivity, @NonNull String inputText, @ColorInt int colorCode, int textSize) {
        Bundle args = new Bundle();
        args.putString("extra_input_text", inputText);
        args.putInt("extra_color_code", colorCode);
        args.putInt("extra_size", textSize);
        AddTextDialog fragment = new AddTextDialog();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Sets the status bar and navigation bar colours, with light icons and font on both, while
     * this dialog is shown.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar helper = ImmersionBar
                .with(this);
        helper.fitsSystemWindows(true);
        helper.statusBarColor(R.color.colorPrimary);
        helper.statusBarDarkFont(false);
        helper.navigationBarColor(R.color.colorMainBottom);
        helper.navigationBarDarkIcon(false);
        helper.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_text, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window matches its parent in both width and height. The transparent background lets the
            // layout's own background cover the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.inputText = view.findViewById(R.id.add_text_edit_text);
        this.inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        doneButton = view.findViewById(R.id.iv_done);
        sizeLabel = view.findViewById(R.id.tvTextSize);
        sizeSeekBar = view.findViewById(R.id.sbTextSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSizeLabel();
                inputText.setTextSize(getTextSize());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Back hides the keyboard and closes the dialog without calling the listener, so the typed
        // text is dropped.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            dismiss();
        });
        // Inverse of getTextSize: a stored size of 24 becomes progress 14.
        sizeSeekBar.setProgress(getArguments().getInt("extra_size") - 10);
        RecyclerView colorRecycler = view.findViewById(R.id.add_text_color_picker_recycler_view);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
        colorRecycler.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this.getActivity());
        // A tap only stores the colour and previews it on the edit box; nothing is reported until
        // done is pressed.
        colorPickerAdapter.setColorSelectListener(new ColorPickerAdapter.ColorSelectListener() {
            public void onColorSelected(int colorCode) {
                selectedColor = colorCode;
                inputText.setTextColor(colorCode);
            }
        });
        colorRecycler.setAdapter(colorPickerAdapter);
        this.inputText.setText(this.getArguments().getString("extra_input_text"));
        // The starting colour is applied here and not through the picker, so it is shown even if
        // the list has no matching entry.
        this.selectedColor = this.getArguments().getInt("extra_color_code");
        this.inputText.setTextColor(this.selectedColor);
        // SHOW_FORCED opens the keyboard as soon as the dialog appears.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes even when the text is empty; only the callback is skipped.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                AddTextDialog.this.dismiss();
                String addedText = AddTextDialog.this.inputText.getText().toString();
                if (!TextUtils.isEmpty(addedText) && AddTextDialog.this.listener != null) {
                    // Size is computed from the seek bar at this moment, so it matches what the
                    // edit box displays.
                    AddTextDialog.this.listener.onTextAdded(addedText, selectedColor, getTextSize());
                }

            }
        });
        // Focus goes to the edit box so the keyboard opened above types into it.
        this.inputText.requestFocus();
    }

    public void setListener(OnTextAddedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entered text, the colour int and the size in the same units as getTextSize.
     */
    public interface OnTextAddedListener {
        void onTextAdded(String text, int color, int size);
    }
}
