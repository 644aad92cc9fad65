/*
 * Holds an OCR text result tagged with the doc id and picture id it belongs to. All three fields
 * take part in equality, hash and text.
 */
package com.telratro.scanbox.events;

import java.util.Objects;

public final class OcrResultEvent {
    private final int docId;
    private final int pictureId;
    private final String ocrResult;
    
    public OcrResultEvent(int docId, int pictureId, String ocrResult) {
        this.docId = docId;
        this.pictureId = pictureId;
        this.ocrResult = ocrResult;
    }

    public final String getOcrResult() {
        return ocrResult;
    }

    public final int getPictureId() {
        return pictureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OcrResultEvent)) return false;
        OcrResultEvent other = (OcrResultEvent) o;
        // Compares the two ints first, so the string is only compared when both ids already match.
        return docId == other.docId && pictureId == other.pictureId
                && Objects.equals(ocrResult, other.ocrResult);
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31: docId 1 and pictureId 2 give 33, and a null
        // ocrResult then yields 33*31+0 = 1023. Int overflow simply wraps.
        int result = docId * 31 + pictureId;
        return result * 31 + Objects.hashCode(ocrResult);
    }

    @Override
    public String toString() {
        return "OcrResultEvent(docId=" + docId + ", pictureId=" + pictureId + ", ocrResult=" + ocrResult + ")";
    }
}
