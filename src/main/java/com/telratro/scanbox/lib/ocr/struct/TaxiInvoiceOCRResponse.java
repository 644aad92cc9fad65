/*
 * Carries the fields recognised on a taxi receipt, which Gson reads from the JSON keys named by
 * @SerializedName and Lombok exposes through getters and setters; each field except RequestId has
 * an @OcrKVField label.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 出租车发票识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class TaxiInvoiceOCRResponse {

    @OcrKVField("发票号码")
    @SerializedName("InvoiceNum")
    @Expose
    private String InvoiceNum;

    @OcrKVField("发票代码")
    @SerializedName("InvoiceCode")
    @Expose
    private String InvoiceCode;

    /**
     * Date, GetOnTime and GetOffTime are kept as separate Strings, so nothing here combines the
     * day with the ride times.
     */
    @OcrKVField("日期")
    @SerializedName("Date")
    @Expose
    private String Date;

    /**
     * Fare and Distance stay as text, so any unit or symbol in the reply remains part of the
     * value.
     */
    @OcrKVField("金额")
    @SerializedName("Fare")
    @Expose
    private String Fare;

    @OcrKVField("上车时间")
    @SerializedName("GetOnTime")
    @Expose
    private String GetOnTime;

    @OcrKVField("下车时间")
    @SerializedName("GetOffTime")
    @Expose
    private String GetOffTime;

    @OcrKVField("里程")
    @SerializedName("Distance")
    @Expose
    private String Distance;

    @OcrKVField("发票所在地")
    @SerializedName("Location")
    @Expose
    private String Location;

    @OcrKVField("车牌号")
    @SerializedName("PlateNumber")
    @Expose
    private String PlateNumber;

    @OcrKVField("发票消费类型")
    @SerializedName("InvoiceType")
    @Expose
    private String InvoiceType;

    @OcrKVField("省")
    @SerializedName("Province")
    @Expose
    private String Province;

    @OcrKVField("市")
    @SerializedName("City")
    @Expose
    private String City;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
