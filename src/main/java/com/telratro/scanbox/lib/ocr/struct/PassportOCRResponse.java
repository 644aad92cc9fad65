/*
 * Carries a passport's recognised fields, which Gson fills from the JSON keys named by
 * @SerializedName, with @Expose marking each field for Gson and Lombok generating the accessors.
 * Every field is a String, so dates and codes stay as the text the reply holds. Each field except
 * RequestId pairs its key with an @OcrKVField label.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 护照识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class PassportOCRResponse {

    @OcrKVField("国家码")
    @SerializedName("Country")
    @Expose
    private String Country;

    @OcrKVField("护照号")
    @SerializedName("PassportNo")
    @Expose
    private String PassportNo;

    @OcrKVField("性别")
    @SerializedName("Sex")
    @Expose
    private String Sex;

    @OcrKVField("国籍")
    @SerializedName("Nationality")
    @Expose
    private String Nationality;

    @OcrKVField("出生日期")
    @SerializedName("BirthDate")
    @Expose
    private String BirthDate;

    @OcrKVField("出生地点")
    @SerializedName("BirthPlace")
    @Expose
    private String BirthPlace;

    @OcrKVField("签发日期")
    @SerializedName("IssueDate")
    @Expose
    private String IssueDate;

    @OcrKVField("签发地点")
    @SerializedName("IssuePlace")
    @Expose
    private String IssuePlace;

    @OcrKVField("有效期")
    @SerializedName("ExpiryDate")
    @Expose
    private String ExpiryDate;

    @OcrKVField("持证人签名")
    @SerializedName("Signature")
    @Expose
    private String Signature;

    /**
     * CodeSet and CodeCrc hold the two lines of the machine-readable zone, as their labels say;
     * the JSON key names do not reflect that.
     */
    @OcrKVField("MRZ码第一行")
    @SerializedName("CodeSet")
    @Expose
    private String CodeSet;

    @OcrKVField("MRZ码第二行")
    @SerializedName("CodeCrc")
    @Expose
    private String CodeCrc;

    /**
     * Name, FamilyName and FirstName are three separate keys, and none is built from the others
     * here.
     */
    @OcrKVField("姓名")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("姓")
    @SerializedName("FamilyName")
    @Expose
    private String FamilyName;

    @OcrKVField("名")
    @SerializedName("FirstName")
    @Expose
    private String FirstName;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
