/*
 * Plain Gson-bound holder for a cell's paragraph number and word size, read from the JSON keys
 * ParagNo and WordSize.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CellContent {

    /**
     * 段落编号。
     */
    @SerializedName("ParagNo")
    @Expose
    private Long ParagNo;
    /**
     * 字号。
     */
    @SerializedName("WordSize")
    @Expose
    private Long WordSize;

    /**
     * 段落编号。
     * @return
     *     段落编号。
     */
    public Long getParagNo() {
        // The field is a boxed Long, so null means the JSON had no ParagNo key, which is not the
        // same as zero.
        return this.ParagNo;
    }

    /**
     * 字号。
     * @return
     *     字号。
     */
    public Long getWordSize() {
        // Likewise null, not zero, when WordSize is absent.
        return this.WordSize;
    }

    /**
     * 段落编号。
     * @param ParagNo
     *     段落编号。
     */
    public void setParagNo(Long ParagNo) {
        this.ParagNo = ParagNo;
    }

    /**
     * 字号。
     * @param WordSize
     *     字号。
     */
    public void setWordSize(Long WordSize) {
        this.WordSize = WordSize;
    }

}
