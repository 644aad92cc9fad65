/*
 * One named entry of a car invoice result, with both a Polygon and a Rect position, mapped from
 * JSON keys by Gson. The default OcrKeyValuesItem settings pair Name as the key with Value as the
 * content.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@OcrKeyValuesItem
public class CarInvoiceInfo {
    /**
     * 摘要
     */
    @SerializedName("Name")
    @Expose
    private String Name;

    /**
     * Position as a Polygon; Gson leaves it null when the JSON omits it.
     */
    @SerializedName("Polygon")
    @Expose
    private Polygon Polygon;
    /**
     * Position as a Rect, kept alongside the Polygon.
     */
    @SerializedName("Rect")
    @Expose
    private Rect Rect;
    /**
     * 文字内容
     */
    @SerializedName("Value")
    @Expose
    private String Value;

    public String getName() {
        return this.Name;
    }

    public Polygon getPolygon() {
        return this.Polygon;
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

    public void setPolygon(Polygon Polygon) {
        this.Polygon = Polygon;
    }

    public void setRect(Rect Rect) {
        this.Rect = Rect;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
