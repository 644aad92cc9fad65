/*
 * Describes a four-cornered shape by its corners, each a Coord that Gson fills from the key of the
 * same name; getters and setters pass the references through without checking that they form a
 * valid shape.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * description: 四顶点坐标
 */
public class Polygon {
  /**
   * Each corner is stored on its own, so any one of them can be null when the reply omits it.
   */
  @Expose
  @SerializedName("LeftBottom")
  private Coord LeftBottom;

  @Expose
  @SerializedName("LeftTop")
  private Coord LeftTop;

  @Expose
  @SerializedName("RightBottom")
  private Coord RightBottom;

  @Expose
  @SerializedName("RightTop")
  private Coord RightTop;

  public Coord getLeftBottom() {
    return this.LeftBottom;
  }

  public Coord getLeftTop() {
    return this.LeftTop;
  }

  public Coord getRightBottom() {
    return this.RightBottom;
  }

  public Coord getRightTop() {
    return this.RightTop;
  }

  public void setLeftBottom(Coord LeftBottom) {
    this.LeftBottom = LeftBottom;
  }

  public void setLeftTop(Coord LeftTop) {
    this.LeftTop = LeftTop;
  }

  public void setRightBottom(Coord RightBottom) {
    this.RightBottom = RightBottom;
  }

  public void setRightTop(Coord RightTop) {
    this.RightTop = RightTop;
  }
}
