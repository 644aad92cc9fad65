/*
 * Copies a file in fixed-size chunks and gives the path of a PDF file kept in a work directory.
 * init must run before getPdfFile, because getPdfFile reads the static directory that init
 * creates.
 */
package com.telratro.scanbox.account;

import android.app.Application;

import module.storage.file.StorageDirectory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static StorageDirectory fileManager;

    /**
     * Returns 0 on success and -1 on any failure; the streams are closed either way.
     */
    public static int copyFile(String src, String dest) {


        try (InputStream is = new FileInputStream(src);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buff = new byte[1024];
            int len;
            // Writes only the len bytes the last read filled, so a final partial chunk of 300
            // bytes writes 300 bytes, not 1024.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
        } catch (Exception e) {
            return -1;
        }

        return 0;
    }

    public static File getPdfFile() {
        // fileManager stays null until init runs, so a call made before init fails at this line.
        return new File(fileManager.getWorkDir(), "a.pdf");
    }

    public static void init(Application application) {

        fileManager = new StorageDirectory(application);
    }
}
