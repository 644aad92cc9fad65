package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * One cell of a detected table: its row and column span, its text and its corner points.
 */
@Getter
@Setter
public class TableCell {

    /**
     * Boxed Longs: a cell missing a bound yields null, not 0. Check before unboxing.
     */
    @SerializedName("ColTl")
    @Expose
    private Long ColTl;
    @SerializedName("RowTl")
    @Expose
    private Long RowTl;
    @SerializedName("ColBr")
    @Expose
    private Long ColBr;
    @SerializedName("RowBr")
    @Expose
    private Long RowBr;
    @SerializedName("Text")
    @Expose
    private String Text;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Boxed Float, null when the response omits it.
     */
    @SerializedName("Confidence")
    @Expose
    private Float Confidence;
    @SerializedName("Polygon")
    @Expose
    private Coord[] Polygon;

}
