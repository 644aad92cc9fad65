/*
 * Gson target for an English text result: a request ID plus TextDetectionEn entries. OcrText marks
 * the class, and OcrTextField picks TextDetections as the array that holds the recognized text.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrText;
import com.telratro.scanbox.lib.ocr.annotation.OcrTextField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@OcrText
public class EnglishOCRResponse {
    /**
     * 请求 ID。
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;
    /**
     * 文本的位置和内容。
     */
    @OcrTextField
    @SerializedName("TextDetections")
    @Expose
    private TextDetectionEn[] TextDetections;

    public String getRequestId() {
        return this.RequestId;
    }

    /**
     * Returns the array itself, so changes made by the caller show up in this response.
     */
    public TextDetectionEn[] getTextDetections() {
        return this.TextDetections;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setTextDetections(TextDetectionEn[] TextDetections) {
        this.TextDetections = TextDetections;
    }
}
