/*
 * Gson target for a handwriting result, holding a request ID and TextGeneralHandwriting entries.
 * The OcrText class marker and the OcrTextField on TextDetections point reflection at the array of
 * recognized entries, while RequestId has no OcrTextField.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrText;
import com.telratro.scanbox.lib.ocr.annotation.OcrTextField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 手写体OCR识别返回结果
 */
@OcrText
public class GeneralHandwritingOCRResponse {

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
    private TextGeneralHandwriting[] TextDetections;

    /**
     * 请求 ID。
     * @return
     *     请求 ID。
     */
    public String getRequestId() {
        return this.RequestId;
    }

    /**
     * 文本的位置和内容。
     * @return
     *     文本的位置和内容。
     */
    public TextGeneralHandwriting[] getTextDetections() {
        // Returns the stored array, not a copy; it is null when the JSON lacked TextDetections.
        return this.TextDetections;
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
     * 文本的位置和内容。
     * @param TextDetections
     *     文本的位置和内容。
     */
    public void setTextDetections(TextGeneralHandwriting[] TextDetections) {
        // Stores the caller's array by reference.
        this.TextDetections = TextDetections;
    }

}
