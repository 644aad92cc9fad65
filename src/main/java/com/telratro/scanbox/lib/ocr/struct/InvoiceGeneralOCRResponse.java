/*
 * Holds a general invoice recognition reply as Gson reads it: an angle, an array of recognized
 * entries and a request identifier, each mapped from the JSON key of the same name and handed out
 * by plain getters and setters.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * description: 通用票据识别应答
 */
@OcrKeyValues
public class InvoiceGeneralOCRResponse {
  @Expose
  @SerializedName("Angle")
  private Float Angle;

  /**
   * Only this field carries OcrKVField, and it stays null when the reply has no such key.
   */
  @OcrKVField
  @Expose
  @SerializedName("InvoiceGeneralInfos")
  private InvoiceGeneralInfo[] InvoiceGeneralInfos;

  @Expose
  @SerializedName("RequestId")
  private String RequestId;

  public Float getAngle() {
    return this.Angle;
  }

  public InvoiceGeneralInfo[] getInvoiceGeneralInfos() {
    return this.InvoiceGeneralInfos;
  }

  public String getRequestId() {
    return this.RequestId;
  }

  public void setAngle(Float Angle) {
    this.Angle = Angle;
  }

  public void setInvoiceGeneralInfos(InvoiceGeneralInfo[] InvoiceGeneralInfos) {
    this.InvoiceGeneralInfos = InvoiceGeneralInfos;
  }

  public void setRequestId(String RequestId) {
    this.RequestId = RequestId;
  }
}
