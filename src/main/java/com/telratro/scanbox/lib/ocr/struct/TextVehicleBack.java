/*
 * Carries the fields read from the secondary page of a vehicle licence, each filled by Gson from
 * the JSON key in its @SerializedName and exposed through Lombok accessors. Every field has an
 * @OcrKVField label, and there is no RequestId, because VehicleLicenseOCRResponse holds this
 * object as BackInfo.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 行驶证副页正面
 */
@Setter
@Getter
@OcrKeyValues
public class TextVehicleBack {

    @OcrKVField("号牌号码")
    @SerializedName("PlateNo")
    @Expose
    private String PlateNo;

    @OcrKVField("档案编号")
    @SerializedName("FileNo")
    @Expose
    private String FileNo;

    /**
     * The passenger count and the masses are Strings, so their units stay in the text rather than
     * being parsed.
     */
    @OcrKVField("核定人数")
    @SerializedName("AllowNum")
    @Expose
    private String AllowNum;

    @OcrKVField("总质量")
    @SerializedName("TotalMass")
    @Expose
    private String TotalMass;

    @OcrKVField("整备质量")
    @SerializedName("CurbWeight")
    @Expose
    private String CurbWeight;

    @OcrKVField("核定载质量")
    @SerializedName("LoadQuality")
    @Expose
    private String LoadQuality;

    @OcrKVField("外廓尺寸")
    @SerializedName("ExternalSize")
    @Expose
    private String ExternalSize;

    @OcrKVField("备注")
    @SerializedName("Marks")
    @Expose
    private String Marks;

    @OcrKVField("检验记录")
    @SerializedName("Record")
    @Expose
    private String Record;

    @OcrKVField("准牵引总质量")
    @SerializedName("TotalQuasiMass")
    @Expose
    private String TotalQuasiMass;
}
