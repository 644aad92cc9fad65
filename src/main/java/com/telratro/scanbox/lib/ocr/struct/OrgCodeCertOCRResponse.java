/*
 * Carries the fields recognised on an organisation code certificate, filled by Gson from the JSON
 * keys named in each @SerializedName; Lombok supplies the getters and setters.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 组织机构代码证识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class OrgCodeCertOCRResponse {

    @OcrKVField("代码")
    @SerializedName("OrgCode")
    @Expose
    private String OrgCode;

    @OcrKVField("机构名称")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("地址")
    @SerializedName("Address")
    @Expose
    private String Address;

    @OcrKVField("有效期")
    @SerializedName("ValidDate")
    @Expose
    private String ValidDate;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
