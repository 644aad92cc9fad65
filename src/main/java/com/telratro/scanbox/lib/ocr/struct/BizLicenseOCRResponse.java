/*
 * Holds a business-licence recognition response as Gson reads it: each @SerializedName gives the
 * JSON key, and @Expose keeps the field when Gson is set to skip fields without that annotation.
 * The ten recognised values carry an @OcrKVField label, which the class-level @OcrKeyValues marks
 * for reading; RequestId has none. Lombok generates the getters and setters.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 营业执照识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class BizLicenseOCRResponse {

    @OcrKVField("统一社会信用代码")
    @SerializedName("RegNum")
    @Expose
    private String RegNum;

    @OcrKVField("公司名称")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("注册资本")
    @SerializedName("Capital")
    @Expose
    private String Capital;

    @OcrKVField("法定代表人")
    @SerializedName("Person")
    @Expose
    private String Person;

    @OcrKVField("地址")
    @SerializedName("Address")
    @Expose
    private String Address;

    @OcrKVField("经营范围")
    @SerializedName("Business")
    @Expose
    private String Business;

    @OcrKVField("主体类型")
    @SerializedName("Type")
    @Expose
    private String Type;

    @OcrKVField("营业期限")
    @SerializedName("Period")
    @Expose
    private String Period;

    @OcrKVField("组成形式")
    @SerializedName("ComposingForm")
    @Expose
    private String ComposingForm;

    @OcrKVField("成立日期")
    @SerializedName("SetDate")
    @Expose
    private String SetDate;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
