/*
 * Carries a motor vehicle registration certificate result as an array of entries read by Gson,
 * plus the request id.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 机动车登记证书识别返回结果；条目只有 Name 与 Value，与通用机打发票条目同形
 */
@Setter
@Getter
@OcrKeyValues
public class VehicleRegCertOCRResponse {

    @OcrKVField
    @SerializedName("VehicleRegCertInfos")
    @Expose
    private InvoiceGeneralInfo[] VehicleRegCertInfos;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
