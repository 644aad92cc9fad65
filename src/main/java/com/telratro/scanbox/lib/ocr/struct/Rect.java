/*
 * Carries the same four Long fields as ItemCoord, X, Y, Width and Height, filled by Gson from
 * matching keys; ShipInvoiceInfo uses it for the region of its text.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * description: 矩形
 */
public class Rect {
  @Expose
  @SerializedName("Height")
  private Long Height;

  @Expose
  @SerializedName("Width")
  private Long Width;

  @Expose
  @SerializedName("X")
  private Long X;

  @Expose
  @SerializedName("Y")
  private Long Y;

  public Long getHeight() {
    return this.Height;
  }

  public Long getWidth() {
    return this.Width;
  }

  public Long getX() {
    return this.X;
  }

  public Long getY() {
    return this.Y;
  }

  /**
   * Setters accept null, so later unboxing by callers can throw a NullPointerException.
   */
  public void setHeight(Long Height) {
    this.Height = Height;
  }

  public void setWidth(Long Width) {
    this.Width = Width;
  }

  public void setX(Long X) {
    this.X = X;
  }

  public void setY(Long Y) {
    this.Y = Y;
  }
}
