package com.telratro.scanbox.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    /**
     * Card slots in the PDF are landscape: a portrait image is turned a quarter to lie along the
     * slot and written to a temporary JPEG, whose path is returned. Landscape images and files that
     * cannot be decoded are returned as they are.
     */
    public static String prepareImage(String path) throws IOException {
        // Reading bounds only gives the size without loading pixels. If the file can't be decoded,
        // both sizes stay -1, so the check below returns the path unchanged.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A square image counts as landscape and is not rotated.
        if (options.outHeight <= options.outWidth) {
            return path;
        }

        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        // -90 is a counter-clockwise quarter turn. For example, a 3000x4000 portrait becomes
        // 4000x3000.
        matrix.postRotate(-90);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        // The JPEG goes in the default temp directory, and nothing here deletes it.
        File out = File.createTempFile("pdf_card_", ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Recycling happens only after compress, because compress still reads the pixels.
        source.recycle();
        rotated.recycle();
        return out.getPath();
    }
}
