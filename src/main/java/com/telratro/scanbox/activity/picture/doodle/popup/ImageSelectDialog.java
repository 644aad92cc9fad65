/*
 * Opens a translucent dialog that hosts an image picker and returns the chosen file paths to the
 * caller's listener. The dialog theme follows the host activity's fullscreen flag. The picker is
 * added to a container inside the inflated layout. Both confirm and cancel close the dialog before
 * the caller is told.
 */
package com.telratro.scanbox.activity.picture.doodle.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.szxsx.aiscaner.R;

import cn.hzw.doodle.imagepicker.ImageSelectorView;

import java.util.List;

public class ImageSelectDialog {
    private static Dialog createDialog(Activity activity) {
        // Reads the host window's FLAG_FULLSCREEN bit so the dialog uses the matching translucent
        // theme and does not bring back a status bar the activity hid.
        boolean isFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (isFullScreen) {
            return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        }
    }

    /**
     * 显示图片选择
     */
    public static Dialog showImageSelector(final Activity activity, final ImageSelectorView.ImageSelectorListener listener) {
        final Dialog dialog = createDialog(activity);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The dialog is shown before its content is set; the findViewById call below works only
        // after setContentView.
        dialog.show();

        ViewGroup root = (ViewGroup) View.inflate(activity, R.layout.doodle_create_bitmap, null);

        // A tap on the backdrop that no child view consumes closes the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialog.setContentView(root);

        ViewGroup imageSelectWorkspace = dialog.findViewById(R.id.doodle_image_selector_container);
        ImageSelectorView imageSelector = new ImageSelectorView(activity, false, 1, null, new ImageSelectorView.ImageSelectorListener() {
            @Override
            public void onEnter(List<String> imagePaths) {
                dialog.dismiss();
                // The listener may be null; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onEnter(imagePaths);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The picker grid lays out four thumbnails per row.
        imageSelector.setColumnCount(4);
        imageSelectWorkspace.addView(imageSelector);

        return dialog;
    }
}
