/*
 * One point, as X and Y Long values bound by Gson from the JSON keys X and Y.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coord {
    @SerializedName("X")
    @Expose
    private Long X;

    @SerializedName("Y")
    @Expose
    private Long Y;

    /**
     * Null, not zero, when X was absent from the JSON.
     */
    public Long getX() {
        return this.X;
    }

    public Long getY() {
        return this.Y;
    }

    public void setX(Long X) {
        this.X = X;
    }

    public void setY(Long Y) {
        this.Y = Y;
    }
}
