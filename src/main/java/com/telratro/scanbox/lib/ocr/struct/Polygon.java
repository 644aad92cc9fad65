package com.telratro.scanbox.lib.ocr.struct;

import g.i.c.v.a;
import g.i.c.v.c;

/**
 * description: 四顶点坐标
 */
public class Polygon {
  /**
   * Each corner is its own Coord reference and may be null. Check all four before using them
   * together.
   */
  @a
  @c("LeftBottom")
  private Coord LeftBottom;

  @a
  @c("LeftTop")
  private Coord LeftTop;

  @a
  @c("RightBottom")
  private Coord RightBottom;

  @a
  @c("RightTop")
  private Coord RightTop;

  /**
   * These getters hand out the stored Coord itself, so changing it also changes this polygon.
   */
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
