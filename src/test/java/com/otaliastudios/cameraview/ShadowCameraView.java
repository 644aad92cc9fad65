// Stand-in for the device camera behind CameraView (com.otaliastudios:cameraview): a taken picture is the file named by the system property scanbox.camera.picture.
package com.otaliastudios.cameraview;

import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Robolectric has no camera, so CameraView's engine never reaches the state where it takes
 * pictures. takePicture here reads the picture file and hands it to CameraView's own callbacks,
 * which call every CameraListener.onPictureTaken on the main thread as the engine would. Register
 * with @Config(shadows = ShadowCameraView.class, instrumentedPackages = "com.otaliastudios.cameraview").
 */
@Implements(CameraView.class)
public class ShadowCameraView extends ShadowViewGroup {

    /**
     * The picture file path is read from this system property. It must be set before takePicture
     * runs, or Paths.get throws.
     */
    public static final String PICTURE = "scanbox.camera.picture";

    @RealObject
    private CameraView cameraView;

    @Implementation
    protected void takePicture() throws IOException {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = Files.readAllBytes(Paths.get(System.getProperty(PICTURE)));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the width and height without decoding pixels. An undecodable file gives -1
        // for both.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stub.data, 0, stub.data.length, bounds);
        stub.size = new Size(bounds.outWidth, bounds.outHeight);
        // Format and facing are fixed, whatever the file holds.
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        // Goes through the view's own callbacks, so listeners receive it as they would from the
        // engine.
        cameraView.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }

    /** A two-finger pinch as the engine reports it: zoom (0..1) with the finger points. */
    public static void pinch(CameraView view, float zoom) {
        // The finger points are fixed; only the zoom varies.
        view.mCameraCallbacks.dispatchOnZoomChanged(zoom, new PointF[]{new PointF(100, 100), new PointF(300, 300)});
    }
}
