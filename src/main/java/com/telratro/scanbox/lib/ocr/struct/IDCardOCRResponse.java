/*
 * Gson target for an ID card result, where SerializedName maps each JSON key to a field and
 * OcrKVField gives the label for it. The class-level OcrKeyValues marks it for key and value
 * handling through reflection. AdvancedInfo and RequestId carry no OcrKVField, so they have no
 * label of their own. Every field is a String and stays null when its key is missing.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 身份证识别响应实体类
 */
@OcrKeyValues
public class IDCardOCRResponse {
    /**
     * 地址
     */
    @OcrKVField("地址")
    @SerializedName("Address")
    @Expose
    private String Address;
    /**
     * 高级信息。
     */
    @SerializedName("AdvancedInfo")
    @Expose
    private String AdvancedInfo;
    /**
     * 发证机关
     */
    @OcrKVField("发证机关")
    @SerializedName("Authority")
    @Expose
    private String Authority;
    /**
     * 出生日期
     */
    @OcrKVField("出生日期")
    @SerializedName("Birth")
    @Expose
    private String Birth;
    /**
     * 身份证号
     */
    @OcrKVField("身份证号")
    @SerializedName("IdNum")
    @Expose
    private String IdNum;
    /**
     * 姓名
     */
    @OcrKVField("姓名")
    @SerializedName("Name")
    private String Name;
    /**
     * 民族
     */
    @OcrKVField("民族")
    @SerializedName("Nation")
    @Expose
    private String Nation;
    /**
     * 请求 ID。
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;
    /**
     * 性别
     */
    @OcrKVField("性别")
    private String Sex;
    /**
     * 证件有效期
     */
    @OcrKVField("证件有效期")
    @SerializedName("ValidDate")
    @Expose
    private String ValidDate;

    /**
     * The getters and setters below only read and write fields, with no parsing or checks, so
     * Birth and ValidDate stay as the text received.
     */
    public String getAddress() {
        return this.Address;
    }

    public String getAdvancedInfo() {
        // AdvancedInfo is kept as an unparsed String, whatever structure its text carries.
        return this.AdvancedInfo;
    }

    public String getAuthority() {
        return this.Authority;
    }

    public String getBirth() {
        return this.Birth;
    }

    public String getIdNum() {
        return this.IdNum;
    }

    public String getName() {
        return this.Name;
    }

    public String getNation() {
        return this.Nation;
    }

    public String getRequestId() {
        return this.RequestId;
    }

    public String getSex() {
        return this.Sex;
    }

    /**
     * 证件有效期
     */
    public String getValidDate() {
        // Returned as one String; any start and end dates inside it are not split apart here.
        return this.ValidDate;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setAdvancedInfo(String AdvancedInfo) {
        this.AdvancedInfo = AdvancedInfo;
    }

    public void setAuthority(String Authority) {
        this.Authority = Authority;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
    }

    public void setIdNum(String IdNum) {
        this.IdNum = IdNum;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * The setters allow a response to be built without Gson; no value is validated.
     */
    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    /**
     * 证件有效期
     */
    public void setValidDate(String ValidDate) {
        this.ValidDate = ValidDate;
    }
}
