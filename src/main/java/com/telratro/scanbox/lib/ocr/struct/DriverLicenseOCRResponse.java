/*
 * Holds a driving-licence recognition response as Gson reads it, with @SerializedName giving each
 * JSON key and @Expose keeping the field when only exposed fields are handled. The thirteen
 * recognised values each carry an @OcrKVField label for @OcrKeyValues; RequestId carries none.
 * Lombok generates accessors from the field names.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 驾驶证识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class DriverLicenseOCRResponse {

    @OcrKVField("姓名")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("性别")
    @SerializedName("Sex")
    @Expose
    private String Sex;

    @OcrKVField("国籍")
    @SerializedName("Nationality")
    @Expose
    private String Nationality;

    @OcrKVField("住址")
    @SerializedName("Address")
    @Expose
    private String Address;

    @OcrKVField("出生日期")
    @SerializedName("DateOfBirth")
    @Expose
    private String DateOfBirth;

    @OcrKVField("初次领证日期")
    @SerializedName("DateOfFirstIssue")
    @Expose
    private String DateOfFirstIssue;

    @OcrKVField("准驾车型")
    @SerializedName("Class")
    @Expose
    private String DriveClass;

    @OcrKVField("有效期开始时间")
    @SerializedName("StartDate")
    @Expose
    private String StartDate;

    @OcrKVField("有效期截止时间")
    @SerializedName("EndDate")
    @Expose
    private String EndDate;

    @OcrKVField("证号")
    @SerializedName("CardCode")
    @Expose
    private String CardCode;

    @OcrKVField("档案编号")
    @SerializedName("ArchivesCode")
    @Expose
    private String ArchivesCode;

    @OcrKVField("记录")
    @SerializedName("Record")
    @Expose
    private String Record;

    @OcrKVField("发证单位")
    @SerializedName("IssuingAuthority")
    @Expose
    private String IssuingAuthority;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
