/*
 * Carries the fields read from the main page of a vehicle licence, filled by Gson from the JSON
 * key in each @SerializedName and exposed through Lombok accessors. All eleven fields have an
 * @OcrKVField label, and none is a RequestId, because this object sits inside
 * VehicleLicenseOCRResponse as FrontInfo.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 行驶证主页正面
 */
@Setter
@Getter
@OcrKeyValues
public class TextVehicleFront {

    /**
     * PlateNo has the same key and label as the field on the secondary page, so each page's object
     * holds its own PlateNo.
     */
    @OcrKVField("号牌号码")
    @SerializedName("PlateNo")
    @Expose
    private String PlateNo;

    @OcrKVField("车辆类型")
    @SerializedName("VehicleType")
    @Expose
    private String VehicleType;

    @OcrKVField("所有人")
    @SerializedName("Owner")
    @Expose
    private String Owner;

    @OcrKVField("住址")
    @SerializedName("Address")
    @Expose
    private String Address;

    @OcrKVField("使用性质")
    @SerializedName("UseCharacter")
    @Expose
    private String UseCharacter;

    @OcrKVField("品牌型号")
    @SerializedName("Model")
    @Expose
    private String Model;

    @OcrKVField("车辆识别代号")
    @SerializedName("Vin")
    @Expose
    private String Vin;

    @OcrKVField("发动机号码")
    @SerializedName("EngineNo")
    @Expose
    private String EngineNo;

    @OcrKVField("注册日期")
    @SerializedName("RegisterDate")
    @Expose
    private String RegisterDate;

    @OcrKVField("发证日期")
    @SerializedName("IssueDate")
    @Expose
    private String IssueDate;

    @OcrKVField("印章")
    @SerializedName("Seal")
    @Expose
    private String Seal;
}
