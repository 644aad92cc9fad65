/*
 * Carries a vehicle licence result as two nested page objects plus warnings, all read by Gson from
 * the keys in each @SerializedName and exposed through Lombok accessors.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVClassField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 行驶证识别返回结果；主页、副页各为一个对象
 */
@Setter
@Getter
@OcrKeyValues
public class VehicleLicenseOCRResponse {

    @OcrKVClassField
    @SerializedName("FrontInfo")
    @Expose
    private TextVehicleFront FrontInfo;

    @OcrKVClassField
    @SerializedName("BackInfo")
    @Expose
    private TextVehicleBack BackInfo;

    @SerializedName("RecognizeWarnCode")
    @Expose
    private Long[] RecognizeWarnCode;

    @SerializedName("RecognizeWarnMsg")
    @Expose
    private String[] RecognizeWarnMsg;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
