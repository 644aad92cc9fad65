/*
 * Gson-mapped text detection with the same fields as TextDetection except the item polygon: the
 * detected string, confidence, polygon corners and advanced-info string.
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
public class TextDetectionEn {

    @OcrTextField
    @SerializedName("DetectedText")
    @Expose
    private String DetectedText;

    @SerializedName("Confidence")
    @Expose
    private Long Confidence;

    @SerializedName("Polygon")
    @Expose
    private Coord[] Polygon;

    /**
     * Typed as String, so Gson expects a JSON string value here and does not parse its contents.
     */
    @SerializedName("AdvancedInfo")
    @Expose
    private String AdvancedInfo;

}
