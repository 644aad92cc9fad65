/*
 * Gson-mapped handwriting detection result with the same fields as TextDetectionEn: the detected
 * string, confidence, polygon corners and advanced-info string.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrText;
import com.telratro.scanbox.lib.ocr.annotation.OcrTextField;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@OcrText
public class TextGeneralHandwriting {

    @OcrTextField
    @SerializedName("DetectedText")
    @Expose
    private String DetectedText;

    /**
     * A boxed Long, so it stays null when the JSON omits Confidence.
     */
    @SerializedName("Confidence")
    @Expose
    private Long Confidence;

    @SerializedName("Polygon")
    @Expose
    private Coord[] Polygon;

    @SerializedName("AdvancedInfo")
    @Expose
    private String AdvancedInfo;

}
