/*
 * Carries the fields recognised on a travel permit, filled by Gson from the JSON key in each
 * @SerializedName and exposed through Lombok accessors. Eight fields carry an @OcrKVField label;
 * the other three do not.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 港澳台通行证识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class PermitOCRResponse {

    @OcrKVField("姓名")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("英文姓名")
    @SerializedName("EnglishName")
    @Expose
    private String EnglishName;

    @OcrKVField("证件号")
    @SerializedName("Number")
    @Expose
    private String Number;

    @OcrKVField("性别")
    @SerializedName("Sex")
    @Expose
    private String Sex;

    @OcrKVField("有效期限")
    @SerializedName("ValidDate")
    @Expose
    private String ValidDate;

    @OcrKVField("签发机关")
    @SerializedName("IssueAuthority")
    @Expose
    private String IssueAuthority;

    @OcrKVField("签发地点")
    @SerializedName("IssueAddress")
    @Expose
    private String IssueAddress;

    @OcrKVField("出生日期")
    @SerializedName("Birthday")
    @Expose
    private String Birthday;

    /**
     * PortraitImage is a String with no label, so any image it holds stays in whatever text form
     * the JSON reply uses.
     */
    @SerializedName("PortraitImage")
    @Expose
    private String PortraitImage;

    /**
     * Type also has no label, and its values are not interpreted in this class.
     */
    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
