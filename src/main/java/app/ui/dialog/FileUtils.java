/*
 * Copies a file byte for byte through buffered streams in 1 KB chunks, truncating any existing
 * destination. It reports success as a boolean instead of throwing.
 */
package app.ui.dialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static boolean copyFile(File sourceFile, File destFile) {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try {
            // The source is opened first, so a missing source returns false before the destination
            // is created or truncated.
            inStream = new BufferedInputStream(new FileInputStream(sourceFile));
            outStream = new BufferedOutputStream(new FileOutputStream(destFile, false));
            
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // A return in finally replaces the try block's true. Closing the output also flushes
            // its buffer, so a failed final write still yields false.
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (IOException e) {
                return false;
            }
        }
    }
}
