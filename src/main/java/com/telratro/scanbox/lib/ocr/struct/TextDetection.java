/*
 * Gson-mapped text detection holding the detected string, its confidence, polygon corners, an item
 * polygon and an advanced-info string, with Lombok supplying the getters and setters.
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
public class TextDetection {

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

    @SerializedName("ItemPolygon")
    @Expose
    private ItemCoord ItemPolygon;

    @SerializedName("AdvancedInfo")
    @Expose
    private String AdvancedInfo;
}
