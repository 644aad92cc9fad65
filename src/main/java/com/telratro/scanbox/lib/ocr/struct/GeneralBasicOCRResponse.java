package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrText;
import com.telratro.scanbox.lib.ocr.annotation.OcrTextField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OcrTextField marks TextDetections as the text result; the other fields are metadata.
 */
@OcrText
public class GeneralBasicOCRResponse {

    /**
     * 检测出的文本角度。
     */
    @SerializedName("Angel")
    @Expose
    private Float Angel;
    /**
     * 识别语言类型。
     */
    @SerializedName("Language")
    @Expose
    private String Language;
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
    private TextDetection[] TextDetections;

    /**
     * 检测出的文本角度。
     * @return
     *     检测出的文本角度。
     */
    public Float getAngel() {
        // Reads the JSON key "Angel", so renaming the field would break the mapping.
        return this.Angel;
    }

    /**
     * 识别语言类型。
     * @return
     *     识别语言类型。
     */
    public String getLanguage() {
        return this.Language;
    }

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
    public TextDetection[] getTextDetections() {
        // Returns the stored array itself; it may be null if the response had no detections.
        return this.TextDetections;
    }

    /**
     * 检测出的文本角度。
     * @param Angel
     *     检测出的文本角度。
     */
    public void setAngel(Float Angel) {
        this.Angel = Angel;
    }

    /**
     * 识别语言类型。
     * @param Language
     *     识别语言类型。
     */
    public void setLanguage(String Language) {
        this.Language = Language;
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
    public void setTextDetections(TextDetection[] TextDetections) {
        this.TextDetections = TextDetections;
    }

}
