/*
 * Gson-mapped table title that carries only the text read from the JSON key Text.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TableTitle {

    @SerializedName("Text")
    @Expose
    private String Text;

}
