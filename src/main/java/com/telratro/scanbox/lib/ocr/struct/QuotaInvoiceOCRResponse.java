/*
 * Carries the fields recognised on a fixed-amount invoice, read by Gson from the JSON keys named
 * by @SerializedName and exposed through Lombok accessors; every field except RequestId has an
 * @OcrKVField label.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

/**
 * 定额发票识别返回结果
 */
@Setter
@Getter
@OcrKeyValues
public class QuotaInvoiceOCRResponse {

    @OcrKVField("发票号码")
    @SerializedName("InvoiceNum")
    @Expose
    private String InvoiceNum;

    @OcrKVField("发票代码")
    @SerializedName("InvoiceCode")
    @Expose
    private String InvoiceCode;

    /**
     * Rate's label gives the amount in Chinese capital numerals, and RateNum's label gives it in
     * figures; both are kept as text.
     */
    @OcrKVField("大写金额")
    @SerializedName("Rate")
    @Expose
    private String Rate;

    @OcrKVField("小写金额")
    @SerializedName("RateNum")
    @Expose
    private String RateNum;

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

    /**
     * HasStamp is a String, not a boolean, so it keeps whatever text the reply gives.
     */
    @OcrKVField("是否有公司印章")
    @SerializedName("HasStamp")
    @Expose
    private String HasStamp;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;
}
