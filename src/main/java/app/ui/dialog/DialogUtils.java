/*
 * Shows platform AlertDialogs for a two-button confirmation or a one-button alert; the short
 * overloads supply the default labels 确定 and 取消. Each call returns at once if the activity is null
 * or finishing, and otherwise builds the dialog on the UI thread, so callers may be on any thread.
 * The dialogs cannot be cancelled by back or outside taps, so a button is the only way out. Each
 * button dismisses the dialog and then runs its optional action.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    public static void showConfirmDialog(Activity activity, String message, Runnable positiveAction, Runnable negativeAction) {
        showConfirmDialogWithLabels(activity, message, positiveAction, negativeAction, "确定", "取消");
    }
    
    public static void showConfirmDialogWithLabels(Activity activity, String message, Runnable positiveAction, Runnable negativeAction, String okLabel, String cancelLabel) {
        if (activity == null || activity.isFinishing()) return;
        
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise, so the dialog may appear after this method returns.
        activity.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okLabel, (d, which) -> {
                    // Dismiss comes first, so the action runs with this dialog already dismissed.
                    // A null action just closes the dialog.
                    d.dismiss();
                    if (positiveAction != null) positiveAction.run();
                })
                .setNegativeButton(cancelLabel, (d, which) -> {
                    d.dismiss();
                    if (negativeAction != null) negativeAction.run();
                })
                .setCancelable(false)
                .create();
            
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The button is looked up in onShow because AlertDialog builds its buttons
                    // only when shown. Graying it here styles the cancel button each time the
                    // dialog appears.
                    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(Color.GRAY);
                }
            });

            dialog.show();
        });
    }

    public static void showAlert(Activity activity, String message, Runnable okAction) {
        showAlertWithLabel(activity, message, okAction, "确定");
    }
    
    public static void showAlertWithLabel(Activity activity, String message, Runnable okAction, String okLabel) {
        if (activity == null || activity.isFinishing()) return;
        
        activity.runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okLabel, (d, which) -> {
                    d.dismiss();
                    if (okAction != null) okAction.run();
                })
                .setCancelable(false)
                .create();
            dialog.show();
        });
    }
}
