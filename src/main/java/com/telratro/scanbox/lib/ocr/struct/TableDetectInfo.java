/*
 * Gson-mapped holder pairing detected table cells with table titles, read from the JSON keys Cells
 * and Titles.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TableDetectInfo {

    @SerializedName("Cells")
    @Expose
    private TableCell[] Cells;
    @SerializedName("Titles")
    @Expose
    private TableTitle[] Titles;

}
