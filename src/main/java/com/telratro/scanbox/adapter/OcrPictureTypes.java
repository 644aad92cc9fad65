/*
 * Holds a fixed list of five picture types that PictureTypeAdapter checks to decide when to show a
 * type's ad marker. Callers get the shared list itself.
 */
package com.telratro.scanbox.adapter;

import com.telratro.scanbox.lib.ocr.EScanPictureType;

import java.util.Arrays;
import java.util.List;

public final class OcrPictureTypes {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove calls on it throw.
     */
    private static final List<EScanPictureType> ocrTypes = Arrays.asList(EScanPictureType.GeneralBasicOCR,
            EScanPictureType.IDCardOCRFront, EScanPictureType.IDCardOCRBack,
            EScanPictureType.PassportOCR, EScanPictureType.BankCardOCR);

    public static List<EScanPictureType> getOcrTypes() {
        return ocrTypes;
    }
}
