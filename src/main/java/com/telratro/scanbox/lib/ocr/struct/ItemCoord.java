/*
 * Plain Gson-mapped box holding X, Y, Width and Height of a content area as Long values, each read
 * from the JSON key of the same name.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemCoord {
  /**
   * <p>内容所在区域的高度</p>
   */
  @Expose
  @SerializedName("Height")
  private Long Height;

  /**
   * <p>内容所在区域的宽度</p>
   */
  @Expose
  @SerializedName("Width")
  private Long Width;

  /**
   * Boxed Long stays null rather than zero when the key is absent, so callers must check before
   * unboxing.
   */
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
