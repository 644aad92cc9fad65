/*
 * Seal kinds, each with a numeric code and a display label. fromCode maps a code back and returns
 * signature for unknown codes: fromCode(5) gives signature. seal_red and seal_blue share one
 * label.
 */
package com.telratro.scanbox.account;

public enum SealType {
    signature(0, "签名"),
    seal_red(1, "印章"),
    seal_blue(2, "印章");


    private int code;
    private final String label;

    SealType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    static public final SealType fromCode(int code){
        for (SealType seatType: SealType.values()) {
            if(seatType.code == code)
                return seatType;
        }

        return SealType.signature;
    }

    public final String getLabel() {
        return label;
    }

    public final int getCode() {
        return code;
    }
}
