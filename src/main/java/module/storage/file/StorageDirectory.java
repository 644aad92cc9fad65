package module.storage.file;

import android.content.Context;

import java.io.File;

/**
 * The app's file store: a root folder in the app's files dir, with a work dir beneath it for
 * temporary files.
 */
public class StorageDirectory {

    private final File root;

    public StorageDirectory(Context context) {
        root = context.getFilesDir();
    }

    public String getRootPath() {
        return root.getAbsolutePath();
    }

    public File getWorkDir() {
        File dir = new File(root, "work");
        dir.mkdirs();
        return dir;
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public boolean createDir(String path) {
        // Also returns false when the folder already exists.
        return new File(path).mkdirs();
    }

    public boolean deleteFile(String path) {
        // Returns false for null. A folder is deleted only if it is empty.
        return path != null && new File(path).delete();
    }
}
