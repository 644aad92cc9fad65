/*
 * One named entry of a general invoice result with its Rect position, bound from JSON by Gson.
 * Under the default OcrKeyValuesItem settings, Name serves as the key and Value as the content.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@OcrKeyValuesItem
public class InvoiceGeneralInfo {
    /**
     * 摘要
     */
    @SerializedName("Name")
    @Expose
    private String Name;

    /**
     * Position of the entry; null when the JSON has no Rect key.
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
