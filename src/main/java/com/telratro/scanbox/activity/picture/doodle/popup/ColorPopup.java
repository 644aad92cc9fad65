/*
 * Shows a horizontal strip of color swatches in a full-width popup anchored to a view, and passes
 * the swatch the user taps to the caller as a DoodleColor. The constructor inflates the layout and
 * connects a ColorPickerAdapter to the RecyclerView. Each pick the adapter reports goes to the
 * listener, and then the popup closes itself. selectColor lets the caller mark the current color
 * before the popup is shown.
 */
package com.telratro.scanbox.activity.picture.doodle.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;
import com.telratro.scanbox.activity.picture.doodle.adapter.ColorPickerAdapter;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

import cn.hzw.doodle.DoodleColor;

public class ColorPopup extends RelativePopupWindow {

  RecyclerView colorList;
  ColorPickerAdapter colorAdapter;

  public ColorPopup(Context context, final OnColorSelectListener listener) {
    // The layout is inflated with a null parent because a popup window has no view hierarchy to
    // attach to; the window's own width and height are set instead.
    setContentView(LayoutInflater.from(context).inflate(R.layout.popup_mydoodle_color, null));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    // A focusable, outside-touchable popup with a transparent background drawable lets a tap
    // outside the strip dismiss it.
    setOutsideTouchable(true);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      // An animation style of 0 turns off the window's show and hide animation.
      setAnimationStyle(0);
    }

    LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    colorList = getContentView().findViewById(R.id.rv_colors);
    colorList.setLayoutManager(manager);
    colorList.setHasFixedSize(true);
    colorAdapter = new ColorPickerAdapter(context);
    // A pick is wrapped as a DoodleColor before it reaches the listener, and the popup is dismissed even
    // when no listener was given.
    colorAdapter.setColorSelectListener(new ColorPickerAdapter.ColorSelectListener() {
      @Override
      public void onColorSelected(int color) {
        if (listener != null) {
          listener.onColorSelected(new DoodleColor(color));
        }
        dismiss();
      }
    });
    colorList.setAdapter(colorAdapter);
  }

  /**
   * Passes all arguments unchanged to RelativePopupWindow's placement logic.
   */
  @Override
  public void showOnAnchor(@NonNull View anchor, int xOff, int yOff, int wParam, int hParam, boolean noOut) {
    super.showOnAnchor(anchor, xOff, yOff, wParam, hParam, noOut);
  }

  /**
   * Highlights the adapter entry matching the int that selectedColor.getColor() returns; selectedColor
   * must not be null.
   */
  public void selectColor(DoodleColor selectedColor) {
    colorAdapter.selectColor(selectedColor.getColor());
  }

  /**
   * Implementations receive the picked color already wrapped and never null.
   */
  public static interface OnColorSelectListener {
    void onColorSelected(@NonNull DoodleColor color);
  }

}
