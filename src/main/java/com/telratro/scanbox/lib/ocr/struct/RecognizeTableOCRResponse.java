/*
 * Carries a table recognition result: Gson fills the detected tables, the spreadsheet data and the
 * request id from the keys in each @SerializedName, and plain getters and setters expose them.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Table result: Data is the recognised table as a base64-encoded xlsx file.
 */
@OcrTable
public class RecognizeTableOCRResponse {

    /**
     * 检测到的表格。
     */
    @SerializedName("TableDetections")
    @Expose
    private TableDetectInfo[] TableDetections;
    /**
     * Base64 编码后的 Excel 数据。
     */
    @SerializedName("Data")
    @Expose
    private String Data;
    /**
     * 请求 ID。
     */
    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    /**
     * Returns the array Gson stored, not a copy, so changes to its elements show through this
     * object.
     */
    public TableDetectInfo[] getTableDetections() {
        return this.TableDetections;
    }

    /**
     * Returns the text as received; decoding it into a workbook is left to the caller.
     */
    public String getData() {
        return this.Data;
    }

    public String getRequestId() {
        return this.RequestId;
    }

    public void setTableDetections(TableDetectInfo[] TableDetections) {
        this.TableDetections = TableDetections;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

}
