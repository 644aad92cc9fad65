/*
 * Carries the fields recognised on a household register page, which Gson fills from the JSON keys
 * named by @SerializedName while Lombok generates getters and setters. All values are Strings, so
 * dates, heights and numbers keep the reply's text form. Every field except RequestId pairs its
 * key with an @OcrKVField label, and that label is a separate string from both the key and the
 * field name.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 户口本识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class ResidenceBookletOCRResponse {

    /**
     * HouseholdNumber, HomePageNumber and IdCardNumber are three distinct keys, and each is read
     * into its own field.
     */
    @OcrKVField("户号")
    @SerializedName("HouseholdNumber")
    @Expose
    private String HouseholdNumber;

    @OcrKVField("姓名")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("性别")
    @SerializedName("Sex")
    @Expose
    private String Sex;

    @OcrKVField("出生地")
    @SerializedName("BirthPlace")
    @Expose
    private String BirthPlace;

    @OcrKVField("民族")
    @SerializedName("Nation")
    @Expose
    private String Nation;

    @OcrKVField("籍贯")
    @SerializedName("NativePlace")
    @Expose
    private String NativePlace;

    @OcrKVField("出生日期")
    @SerializedName("BirthDate")
    @Expose
    private String BirthDate;

    @OcrKVField("公民身份证件编号")
    @SerializedName("IdCardNumber")
    @Expose
    private String IdCardNumber;

    @OcrKVField("文化程度")
    @SerializedName("EducationDegree")
    @Expose
    private String EducationDegree;

    @OcrKVField("服务处所")
    @SerializedName("ServicePlace")
    @Expose
    private String ServicePlace;

    /**
     * Household and HouseholderName are different fields: the first's label names the household
     * type, the second's the head of the household.
     */
    @OcrKVField("户别")
    @SerializedName("Household")
    @Expose
    private String Household;

    @OcrKVField("住址")
    @SerializedName("Address")
    @Expose
    private String Address;

    @OcrKVField("承办人签章文字")
    @SerializedName("Signature")
    @Expose
    private String Signature;

    @OcrKVField("签发日期")
    @SerializedName("IssueDate")
    @Expose
    private String IssueDate;

    @OcrKVField("户主页编号")
    @SerializedName("HomePageNumber")
    @Expose
    private String HomePageNumber;

    @OcrKVField("户主姓名")
    @SerializedName("HouseholderName")
    @Expose
    private String HouseholderName;

    /**
     * Relationship's label covers either being the head of the household or the relation to the
     * head, so this one field holds either case.
     */
    @OcrKVField("户主或与户主关系")
    @SerializedName("Relationship")
    @Expose
    private String Relationship;

    /**
     * The labels on OtherAddresses and on the two move fields contain full-width parentheses, and
     * they are kept verbatim.
     */
    @OcrKVField("本市（县）其他住址")
    @SerializedName("OtherAddresses")
    @Expose
    private String OtherAddresses;

    @OcrKVField("宗教信仰")
    @SerializedName("ReligiousBelief")
    @Expose
    private String ReligiousBelief;

    @OcrKVField("身高")
    @SerializedName("Height")
    @Expose
    private String Height;

    @OcrKVField("血型")
    @SerializedName("BloodType")
    @Expose
    private String BloodType;

    @OcrKVField("婚姻状况")
    @SerializedName("MaritalStatus")
    @Expose
    private String MaritalStatus;

    @OcrKVField("兵役状况")
    @SerializedName("VeteranStatus")
    @Expose
    private String VeteranStatus;

    @OcrKVField("职业")
    @SerializedName("Profession")
    @Expose
    private String Profession;

    /**
     * MoveToCityInformation and MoveToSiteInformation are separate: one label asks when and from
     * where the person moved to the city or county, the other when and from where they moved to
     * this address.
     */
    @OcrKVField("何时由何地迁来本市（县）")
    @SerializedName("MoveToCityInformation")
    @Expose
    private String MoveToCityInformation;

    @OcrKVField("何时由何地迁来本址")
    @SerializedName("MoveToSiteInformation")
    @Expose
    private String MoveToSiteInformation;

    @OcrKVField("登记日期")
    @SerializedName("RegistrationDate")
    @Expose
    private String RegistrationDate;

    @OcrKVField("曾用名")
    @SerializedName("FormerName")
    @Expose
    private String FormerName;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
