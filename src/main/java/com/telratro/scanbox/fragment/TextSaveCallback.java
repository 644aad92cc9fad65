/*
 * Predicate passed to DocumentManager. It stores the text field's current contents as the owner's
 * OCR text, writes that OCR info into the given Picture, and always returns true.
 */
package com.telratro.scanbox.fragment;

import com.telratro.scanbox.account.DocumentManager;
import com.telratro.scanbox.ocr.mapper.OcrInfoHelper;
import com.telratro.scanbox.layer.data.db.entity.Picture;

class TextSaveCallback implements DocumentManager.ItemPredicate<Picture> {
    final PictureOcrFragment owner;

    TextSaveCallback(PictureOcrFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(Picture picture) {
        OcrInfoHelper.INSTANCE.setText(owner.ocrInfo, owner.textEdit.getText().toString());
        owner.fillOcrInfo(picture);
        return true;
    }
}
