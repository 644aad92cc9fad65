package lib.toolkit.core;

import android.Manifest;

/**
 * The permissions that capture and saving need: the camera and storage.
 */
public final class Permissions {
    /**
     * Both are dangerous permissions, so each needs a runtime grant.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
