/*
 * Carries the six labelled fields recognised on a property ownership certificate plus the
 * unlabelled RequestId; Gson reads each from the JSON key in its @SerializedName, and Lombok adds
 * getters and setters.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 房产证识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class PropOwnerCertOCRResponse {

    /**
     * Each label below is the Chinese caption paired with its field; the JSON key and the label
     * are independent, so renaming one does not change the other.
     */
    @OcrKVField("房地产权利人")
    @SerializedName("Owner")
    @Expose
    private String Owner;

    @OcrKVField("共有情况")
    @SerializedName("Possession")
    @Expose
    private String Possession;

    @OcrKVField("登记时间")
    @SerializedName("RegisterTime")
    @Expose
    private String RegisterTime;

    @OcrKVField("规划用途")
    @SerializedName("Purpose")
    @Expose
    private String Purpose;

    @OcrKVField("房屋性质")
    @SerializedName("Nature")
    @Expose
    private String Nature;

    @OcrKVField("房地坐落")
    @SerializedName("Location")
    @Expose
    private String Location;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
