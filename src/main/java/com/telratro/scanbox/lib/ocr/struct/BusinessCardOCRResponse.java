/*
 * Maps a business-card recognition response through Gson; only BusinessCardInfos carries
 * @OcrKVField, given without label text.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 名片识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class BusinessCardOCRResponse {

    @OcrKVField
    @SerializedName("BusinessCardInfos")
    @Expose
    private BusinessCardInfo[] BusinessCardInfos;

    @SerializedName("RetImageBase64")
    @Expose
    private String RetImageBase64;

    /**
     * A boxed Float, so Angle stays null when the JSON has no such key instead of reading 0.
     */
    @SerializedName("Angle")
    @Expose
    private Float Angle;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
