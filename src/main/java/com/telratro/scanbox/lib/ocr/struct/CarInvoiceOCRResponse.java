/*
 * Maps a car-purchase invoice recognition response through Gson; the CarInvoiceInfo array is the
 * only field marked @OcrKVField, given without a label, and RequestId is left unlabelled.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 购车发票识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class CarInvoiceOCRResponse {

    @OcrKVField
    @SerializedName("CarInvoiceInfos")
    @Expose
    private CarInvoiceInfo[] CarInvoiceInfos;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
