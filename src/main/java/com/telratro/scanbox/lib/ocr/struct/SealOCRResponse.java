/*
 * Carries a seal recognition result, read by Gson from the keys in each @SerializedName and
 * exposed through Lombok accessors; only SealBody and SealShape carry an @OcrKVField label.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 印章识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class SealOCRResponse {

    @OcrKVField("印章内容")
    @SerializedName("SealBody")
    @Expose
    private String SealBody;

    /**
     * Location is a Rect object and OtherTexts is an array, and neither is labelled.
     */
    @SerializedName("Location")
    @Expose
    private Rect Location;

    @SerializedName("OtherTexts")
    @Expose
    private String[] OtherTexts;

    @OcrKVField("印章类型")
    @SerializedName("SealShape")
    @Expose
    private String SealShape;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
