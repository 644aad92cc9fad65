/*
 * Predicate passed to DocumentManager. It copies the key-value adapter's current rows into the
 * owner's OCR info, writes that info into the given Picture, and always returns true.
 */
package com.telratro.scanbox.fragment;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.ocr.mapper.OcrInfoHelper;
import com.telratro.scanbox.layer.data.db.entity.Picture;

class KeyValueSaveCallback implements DocumentManager.ItemPredicate<Picture> {
    final PictureOcrFragment owner;

    KeyValueSaveCallback(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(Picture picture) {
        OcrInfoHelper.INSTANCE.setKeyValues(owner.ocrInfo, owner.keyValueAdapter.getData());
        owner.fillOcrInfo(picture);
        return true;
    }
}
