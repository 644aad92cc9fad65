/*
 * One recognized entry, marked with OcrKeyValuesItem: a field name, the recognized text and the
 * Rect region holding it, filled by Gson from the Name, Value and Rect keys.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@OcrKeyValuesItem
public class ShipInvoiceInfo {
  /**
   * <p>内容对应的字段名</p>
   */
  @Expose
  @SerializedName("Name")
  private String Name;

  /**
   * <p>文字所在区域</p>
   */
  @Expose
  @SerializedName("Rect")
  private Rect Rect;

  /**
   * <p>识别出的文本</p>
   */
  @Expose
  @SerializedName("Value")
  private String Value;

  public String getName() {
    return this.Name;
  }

  public Rect getRect() {
    return this.Rect;
  }

  public String getValue() {
    return this.Value;
  }

  public void setName(String Name) {
    this.Name = Name;
  }

  public void setRect(Rect Rect) {
    this.Rect = Rect;
  }

  public void setValue(String Value) {
    this.Value = Value;
  }
}
