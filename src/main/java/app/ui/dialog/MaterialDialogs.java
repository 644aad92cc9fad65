/*
 * Builds and shows dialogs from the material-dialogs library: one- or two-button messages, a
 * warning variant, a text input, a bottom-sheet custom input and a plain list. Callers reach the
 * public methods through the INSTANCE singleton. Each method checks its required arguments,
 * configures a fresh MaterialDialog and attaches small action objects that the library invokes
 * with the dialog when a button or item is picked. Button actions run the caller's matching
 * callback, if any, and then dismiss the dialog. No state is shared between calls.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import com.szxsx.aiscaner.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaterialDialogs {
   /**
    * Single shared instance; the private constructor leaves it as the only one, so callers go
    * through INSTANCE.
    */
   public static final MaterialDialogs INSTANCE = new MaterialDialogs();

   private MaterialDialogs() {
   }

   public final void showMessageDialog(Activity activity, int iconRes, String title, String message, String ok, Runnable onOk) {
      // Required arguments fail fast here, before any dialog is built. onOk may be null, and then
      // the button only dismisses.
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(ok, "ok");
      
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
      // A negative iconRes such as -1 skips the icon; 0 or above is passed to the library as a
      // drawable resource.
      if (iconRes >= 0) {
         dialog.icon(iconRes, null);
      }
      
      dialog.title(null, title);
      dialog.message(null, message, null);
      dialog.positiveButton(null, ok, new OkAction(iconRes, title, message, ok, onOk));
      dialog.show();
   }

   public final void showMessageDialogWithCancel(Activity activity, int iconRes, String title, String message, String ok, String cancel, Runnable onOk, Runnable onCancel) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(ok, "ok");
      
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
      // Here iconRes is applied unconditionally, with no skip for negative values.
      dialog.icon(iconRes, null);
      dialog.title(null, title);
      dialog.message(null, message, null);
      dialog.positiveButton(null, ok, new ConfirmAction(iconRes, title, message, ok, onOk, cancel, onCancel));
      
      // With cancel null there is no negative button, so onCancel can never run. No cancel
      // listener is set either, so closing the dialog other than by a button runs neither
      // callback.
      if (cancel != null) {
         dialog.negativeButton(null, cancel, new CancelAction(iconRes, title, message, ok, onOk, cancel, onCancel));
      }
      
      dialog.show();
   }

   public final void showInputDialog(Activity activity, String title, String text, String okButton, String cancelButton, TextInputListener listener) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(okButton, "okButton");
      Intrinsics.checkNotNullParameter(cancelButton, "cancelButton");
      
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
      dialog.title(null, title);
      // Back presses and outside taps do nothing, so the dialog ends through one of its two
      // buttons.
      dialog.setCancelable(false);
      
      // Arguments in the library's order: no hint or prefill, plain text input type, 30 as the
      // maximum length, handling deferred to the positive button, empty input not allowed, and no
      // input callback, since InputConfirmAction reads the field itself.
      com.afollestad.materialdialogs.input.DialogInputExtKt.input(dialog, null, null, null, null, android.text.InputType.TYPE_CLASS_TEXT, 30, true, false, null);
      // Fills the field with the starting text after the input exists, because getInputField(dialog)
      // returns the field that the line above created.
      com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(dialog).setText(text);
      
      dialog.positiveButton(null, okButton, new InputConfirmAction(title, text, okButton, listener, cancelButton));
      dialog.negativeButton(null, cancelButton, new InputCancelAction(title, text, okButton, listener, cancelButton));
      dialog.cornerRadius(6.0F, null);
      
      dialog.show();
   }

   // 自定义视图的输入对话框
   public final void showCustomInputDialog(Activity activity, String title, 
                                          String okButton, String cancelButton,
                                          TextInputListener listener) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(okButton, "okButton");
      Intrinsics.checkNotNullParameter(cancelButton, "cancelButton");
      
      // Shown as a bottom sheet sized to its content instead of as a centered dialog.
      MaterialDialog dialog = new MaterialDialog(activity, new com.afollestad.materialdialogs.bottomsheets.BottomSheet(com.afollestad.materialdialogs.LayoutMode.WRAP_CONTENT));
      dialog.title(null, title);

      // The custom layout must contain R.id.et_text, because CustomInputConfirmAction
      // reads the input from that view.
      com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.customView(dialog, R.layout.dialog_custom_view_input_lot, null, true, false, true, false);

      // 配置确认和取消按钮
      dialog.positiveButton(null, okButton, new CustomInputConfirmAction(title, okButton, listener, cancelButton));
      // No cancel listener is set, so closing the sheet other than by a button calls neither
      // listener method.
      dialog.negativeButton(null, cancelButton, new CustomInputCancelAction(title, okButton, listener, cancelButton));

      // 显示对话框
      dialog.show();
   }

   public final void showListDialog(Activity activity, String title, List<String> items, ItemChoiceListener listener, Runnable cancelAction) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(listener, "listener");
      
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
      dialog.title(null, title);
      // onCancel fires only on cancellation such as back or an outside tap, not when dismiss() is
      // called, so picking an item does not run cancelAction.
      dialog.setOnCancelListener(new DialogCancelListener(title, cancelAction, items, listener));
      
      // ItemSelectAction reports only the tapped index to the listener; the item text the library
      // supplies is not passed on.
      com.afollestad.materialdialogs.list.DialogListExtKt.listItems(dialog, null, items, null, true,
              new ItemSelectAction(title, cancelAction, items, listener));
      dialog.show();
   }

   public final void showWarningDialog(Activity activity, String title, 
                                      String message, String ok, 
                                      String cancel, Runnable onOk, 
                                      Runnable onCancel) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(ok, "ok");
      
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
      // Same layout as showMessageDialogWithCancel, but with the fixed warning icon and its own
      // action classes.
      dialog.icon(R.drawable.ic_warning, null);
      dialog.title(null, title);
      dialog.message(null, message, null);
      dialog.positiveButton(null, ok, new WarningConfirmAction(title, message, ok, onOk, cancel, onCancel));
      
      // Without a cancel label, there is no negative button and onCancel is never run.
      if (cancel != null) {
         dialog.negativeButton(null, cancel, new WarningCancelAction(title, message, ok, onOk, cancel, onCancel));
      }
      
      dialog.show();
   }

   /**
    * itemIndex is the zero-based position in the items list given to showListDialog.
    */
   public interface ItemChoiceListener {
      void onItemChosen(MaterialDialog dialog, int itemIndex);
   }

   /**
    * One of these runs per button press, before the dialog is dismissed, and only when a non-null
    * listener was supplied.
    */
   public interface TextInputListener {
      void onInputConfirmed(MaterialDialog dialog, String text);
      void onInputCancelled(MaterialDialog dialog);
   }

   /**
    * Each action adapts a one-argument callback for the dialog library. invoke returns
    * Unit.INSTANCE. The callback runs before dismiss, so it still sees the dialog open.
    */
   static final class OkAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final Runnable onOk;

      OkAction(int iconRes, String title, String message, String ok, Runnable onOk) {
         // super(1) sets the Kotlin Lambda arity to one, matching invoke's single dialog argument.
         super(1);
         this.onOk = onOk;
      }

      public final void onAction(MaterialDialog it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (onOk != null) onOk.run();

         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Positive handler of showMessageDialogWithCancel: it stores both runnables but runs only
    * positiveAction.
    */
   static final class ConfirmAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      ConfirmAction(int iconRes, String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(MaterialDialog it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (positiveAction != null) positiveAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Negative handler of the same dialog, attached only when a cancel label was given: it runs
    * negativeAction and then dismisses.
    */
   static final class CancelAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      CancelAction(int iconRes, String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(MaterialDialog it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (negativeAction != null) negativeAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   static final class InputConfirmAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final TextInputListener listener;

      InputConfirmAction(String title, String text, String okButton, TextInputListener listener, String cancelButton) {
         super(1);
         this.listener = listener;
      }

      public final void onAction(MaterialDialog dialog) {
         Intrinsics.checkNotNullParameter(dialog, "dialog");
         if (listener != null) {
            // The field is read at click time, so the listener gets what the user typed rather
            // than the starting text. The read is skipped when listener is null.
            EditText inputEditText = com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(dialog);
            listener.onInputConfirmed(dialog, inputEditText.getText().toString());
         }
         dialog.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   static final class InputCancelAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final TextInputListener listener;

      InputCancelAction(String title, String text, String okButton, TextInputListener listener, String cancelButton) {
         super(1);
         this.listener = listener;
      }

      public final void onAction(MaterialDialog dialog) {
         Intrinsics.checkNotNullParameter(dialog, "dialog");
         // Called before dismiss, so the listener receives a dialog that is still showing.
         if (listener != null) listener.onInputCancelled(dialog);
         dialog.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   // 自定义输入对话框的按钮回调
    static final class CustomInputConfirmAction extends Lambda implements kotlin.jvm.functions.Function1 {
        final TextInputListener listener;

        CustomInputConfirmAction(String title, String okButton, TextInputListener listener, String cancelButton) {
            super(1);
            this.listener = listener;
        }

        public final void onAction(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            if (listener != null) {

                // 从自定义视图中获取输入框
                View customView = com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.getCustomView(dialog);
                // The view is looked up on each press, so the listener receives the current text
                // of et_text.
                EditText inputEditText = customView.findViewById(R.id.et_text);

                listener.onInputConfirmed(dialog,inputEditText.getText().toString());
            }
            dialog.dismiss();
        }

        @Override
        public Object invoke(Object value) {
            this.onAction((MaterialDialog)value);
            return Unit.INSTANCE;
        }
    }

    static final class CustomInputCancelAction extends Lambda implements kotlin.jvm.functions.Function1 {
        final TextInputListener listener;

        CustomInputCancelAction(String title, String okButton, TextInputListener listener, String cancelButton) {
            super(1);
            this.listener = listener;
        }

        public final void onAction(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            if (listener != null) listener.onInputCancelled(dialog);
            dialog.dismiss();
        }

        @Override
        public Object invoke(Object value) {
            this.onAction((MaterialDialog)value);
            return Unit.INSTANCE;
        }
    }

   /**
    * Bridges Android's cancel callback to the optional cancelAction for showListDialog.
    */
   static final class DialogCancelListener implements DialogInterface.OnCancelListener {
      final Runnable cancelAction;

      DialogCancelListener(String title, Runnable cancelAction, List items, ItemChoiceListener listener) {
         this.cancelAction = cancelAction;
      }

      @Override
      public final void onCancel(DialogInterface dialogInterface) {
         if (cancelAction != null) cancelAction.run();
      }
   }

   static final class ItemSelectAction extends Lambda implements Function3 {
      final Runnable cancelAction;
      final ItemChoiceListener listener;

      ItemSelectAction(String title, Runnable cancelAction, List items, ItemChoiceListener listener) {
         // Arity three matches the library's selection callback, which passes the dialog, the
         // index and the item text.
         super(3);
         this.cancelAction = cancelAction;
         this.listener = listener;
      }

      @Override
      public Object invoke(Object dialog, Object index, Object text) {
         // The library passes the index boxed, so it is unboxed through Number. The text is
         // checked for non-null but is not forwarded.
         this.onItemSelected((MaterialDialog)dialog, ((Number)index).intValue(), (CharSequence)text);
         return Unit.INSTANCE;
      }

      public final void onItemSelected(MaterialDialog dialog, int itemIndex, CharSequence text) {
         Intrinsics.checkNotNullParameter(dialog, "dialog");
         Intrinsics.checkNotNullParameter(text, "text");
         listener.onItemChosen(dialog, itemIndex);
      }
   }

   /**
    * Positive handler of showWarningDialog: it runs positiveAction and then dismisses.
    */
   static final class WarningConfirmAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final Runnable positiveAction;
      final  Runnable negativeAction;


      WarningConfirmAction(String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(MaterialDialog it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (positiveAction != null) positiveAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Negative handler of showWarningDialog, attached only when a cancel label exists: it runs
    * negativeAction and then dismisses.
    */
   static final class WarningCancelAction extends Lambda implements kotlin.jvm.functions.Function1 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      WarningCancelAction(String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(MaterialDialog it) {
         Intrinsics.checkNotNullParameter(it, "it");
         if (negativeAction != null) negativeAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((MaterialDialog)value);
         return Unit.INSTANCE;
      }
   }
}
