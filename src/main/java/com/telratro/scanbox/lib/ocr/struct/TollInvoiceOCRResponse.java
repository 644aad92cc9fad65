/*
 * Gson-mapped toll invoice response holding an array of TollInvoiceInfo name-value entries, a
 * float Angle and the request id.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@OcrKeyValues
public class TollInvoiceOCRResponse {

    @OcrKVField
    @SerializedName("TollInvoiceInfos")
    @Expose
    private TollInvoiceInfo[] TollInvoiceInfos;

    @SerializedName("Angle")
    @Expose
    private Float Angle;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
