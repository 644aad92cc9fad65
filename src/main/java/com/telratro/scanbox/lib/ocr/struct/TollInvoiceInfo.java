/*
 * Gson-mapped key-value entry of a toll invoice, tagged @OcrKeyValuesItem like TextVatInvoice, but
 * located by a Rect instead of a Polygon.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@OcrKeyValuesItem
public class TollInvoiceInfo {

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("Value")
    @Expose
    private String Value;

    @SerializedName("Rect")
    @Expose
    private Rect Rect;

}
