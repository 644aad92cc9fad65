/*
 * Applies a flash mode picked from the camera screen's flash menu, setting both the CameraView
 * mode and the matching button icon. Positions 0 to 3 map to auto, on, off and torch, in the same
 * order the items are added in TakePhotoActivity.setupFlash. Any other position changes nothing.
 */
package com.telratro.scanbox.activity;

import com.otaliastudios.cameraview.controls.Flash;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;
import com.szxsx.aiscaner.R;

class FlashModeListener implements OnMenuItemClickListener<PowerMenuItem> {

    final TakePhotoActivity activity;

    FlashModeListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, PowerMenuItem item) {
        if (position == 0) {
            activity.cameraView.setFlash(Flash.AUTO);
            activity.flashButton.setImageResource(R.drawable.ic_flash_auto);
        } else if (position == 1) {
            activity.cameraView.setFlash(Flash.ON);
            activity.flashButton.setImageResource(R.drawable.ic_flash_on);
        } else if (position == 2) {
            activity.cameraView.setFlash(Flash.OFF);
            activity.flashButton.setImageResource(R.drawable.ic_flash_off);
        } else if (position == 3) {
            activity.cameraView.setFlash(Flash.TORCH);
            activity.flashButton.setImageResource(R.drawable.ic_torch);
        }
    }
}
