/*
 * Gson-mapped key-value entry of a VAT invoice, tagged @OcrKeyValuesItem: a field name, its value
 * and the Polygon locating it, with Lombok accessors.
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
public class TextVatInvoice {

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("Polygon")
    @Expose
    private Polygon Polygon;

    @SerializedName("Value")
    @Expose
    private String Value;
}
