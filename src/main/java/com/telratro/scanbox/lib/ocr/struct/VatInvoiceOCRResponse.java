/*
 * Carries a VAT invoice result: Gson fills the entries, the page size, the angle and the request
 * id from the keys in each @SerializedName, and Lombok adds the accessors.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 增值税发票识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class VatInvoiceOCRResponse {

    @OcrKVField
    @SerializedName("VatInvoiceInfos")
    @Expose
    private TextVatInvoice[] VatInvoiceInfos;

    @SerializedName("PdfPageSize")
    @Expose
    private Long PdfPageSize;

    @SerializedName("Angle")
    @Expose
    private Float Angle;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
