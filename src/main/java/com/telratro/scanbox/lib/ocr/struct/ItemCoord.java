package com.telratro.scanbox.lib.ocr.struct;

import g.i.c.v.a;
import g.i.c.v.c;

/**
 * All four values are boxed Long and any may be null. Unboxing a missing one throws
 * NullPointerException.
 */
public class ItemCoord {
  /**
   * <p>内容所在区域的高度</p>
   */
  @a
  @c("Height")
  private Long Height;

  /**
   * <p>内容所在区域的宽度</p>
   */
  @a
  @c("Width")
  private Long Width;

  @a
  @c("X")
  private Long X;

  @a
  @c("Y")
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
