package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields with OcrKVField become key-value pairs; RequestId has an empty key.
 */
@OcrKeyValues
public class BankCardOCRResponse {

    /**
     * 开户行信息。
     */
    @OcrKVField("银行信息")
    @SerializedName("BankInfo")
    @Expose
    private String BankInfo;
    /**
     * 信用卡或银行卡卡号。
     */
    @OcrKVField("卡号")
    @SerializedName("CardNo")
    @Expose
    private String CardNo;
    /**
     * 请求 ID。
     */
    @OcrKVField("")
    @SerializedName("RequestId")
    @Expose
    private String RequestId;
    /**
     * 有效期。
     */
    @OcrKVField("有效期")
    @SerializedName("ValidDate")
    @Expose
    private String ValidDate;

    /**
     * 开户行信息。
     * @return
     *     开户行信息。
     */
    public String getBankInfo() {
        // Returns the bank info as parsed from JSON; null if the field is absent.
        return this.BankInfo;
    }

    /**
     * 信用卡或银行卡卡号。
     * @return
     *     信用卡或银行卡卡号。
     */
    public String getCardNo() {
        return this.CardNo;
    }

    /**
     * 请求 ID。
     * @return
     *     请求 ID。
     */
    public String getRequestId() {
        // Only the request ID has an empty OcrKVField key, so it carries no display label.
        return this.RequestId;
    }

    /**
     * 有效期。
     * @return
     *     有效期。
     */
    public String getValidDate() {
        return this.ValidDate;
    }

    /**
     * 开户行信息。
     * @param BankInfo
     *     开户行信息。
     */
    public void setBankInfo(String BankInfo) {
        this.BankInfo = BankInfo;
    }

    /**
     * 信用卡或银行卡卡号。
     * @param CardNo
     *     信用卡或银行卡卡号。
     */
    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    /**
     * 请求 ID。
     * @param RequestId
     *     请求 ID。
     */
    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    /**
     * 有效期。
     * @param ValidDate
     *     有效期。
     */
    public void setValidDate(String ValidDate) {
        // The validity date is stored as received, with no parsing or format check.
        this.ValidDate = ValidDate;
    }

}
