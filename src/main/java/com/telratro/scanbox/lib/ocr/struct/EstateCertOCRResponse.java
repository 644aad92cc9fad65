/*
 * Holds a real-estate certificate recognition response as Gson reads it, with @SerializedName
 * giving each JSON key. Eleven string fields carry @OcrKVField labels for @OcrKeyValues; Angle and
 * RequestId carry none. Lombok adds the accessors.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 不动产权证识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class EstateCertOCRResponse {

    @OcrKVField("权利人")
    @SerializedName("Obligee")
    @Expose
    private String Obligee;

    @OcrKVField("共有情况")
    @SerializedName("Ownership")
    @Expose
    private String Ownership;

    @OcrKVField("坐落")
    @SerializedName("Location")
    @Expose
    private String Location;

    @OcrKVField("不动产单元号")
    @SerializedName("Unit")
    @Expose
    private String Unit;

    @OcrKVField("权利类型")
    @SerializedName("Type")
    @Expose
    private String Type;

    @OcrKVField("权利性质")
    @SerializedName("Property")
    @Expose
    private String Property;

    @OcrKVField("用途")
    @SerializedName("Usage")
    @Expose
    private String Usage;

    @OcrKVField("面积")
    @SerializedName("Area")
    @Expose
    private String Area;

    @OcrKVField("使用期限")
    @SerializedName("Term")
    @Expose
    private String Term;

    @OcrKVField("权利其他状况")
    @SerializedName("Other")
    @Expose
    private String Other;

    @SerializedName("Angle")
    @Expose
    private Float Angle;

    /**
     * Number is labelled even though it follows Angle in the class.
     */
    @OcrKVField("不动产权号")
    @SerializedName("Number")
    @Expose
    private String Number;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
