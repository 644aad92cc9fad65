package app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import g.a.a.d;

import app.core.lib.common.DialogLayoutIds;
import app.core.lib.common.DialogViewIds;
import app.core.lib.common.DrawableIds;

import java.util.List;

import n.t;
import n.z.c.q_2;
import n.z.d.k_2;
import n.z.d.l_2;

public final class MaterialDialogs {
   public static final MaterialDialogs INSTANCE = new MaterialDialogs();

   private MaterialDialogs() {
   }

   public final void showMessageDialog(Activity activity, int iconRes, String title, String message, String ok, Runnable onOk) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(message, "message");
      k_2.e(ok, "ok");
      
      d dialog = new d(activity, null, 2, null);
      // A negative iconRes means no icon; showMessageDialogWithCancel has no such check and always
      // sets the icon.
      if (iconRes >= 0) {
         d.m(dialog, iconRes, null, 2, null);
      }
      
      d.z(dialog, null, title, 1, null);
      d.r(dialog, null, message, null, 5, null);
      // OkAction keeps only onOk; the other constructor arguments are dropped.
      d.w(dialog, null, ok, new OkAction(iconRes, title, message, ok, onOk), 1, null);
      dialog.show();
   }

   public final void showMessageDialogWithCancel(Activity activity, int iconRes, String title, String message, String ok, String cancel, Runnable onOk, Runnable onCancel) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(message, "message");
      k_2.e(ok, "ok");
      
      d dialog = new d(activity, null, 2, null);
      d.m(dialog, iconRes, null, 2, null);
      d.z(dialog, null, title, 1, null);
      d.r(dialog, null, message, null, 5, null);
      d.w(dialog, null, ok, new ConfirmAction(iconRes, title, message, ok, onOk, cancel, onCancel), 1, null);
      
      // A null cancel label leaves out the negative button, so onCancel can then never run from a
      // button.
      if (cancel != null) {
         d.t(dialog, null, cancel, new CancelAction(iconRes, title, message, ok, onOk, cancel, onCancel), 1, null);
      }
      
      dialog.show();
   }

   public final void showInputDialog(Activity activity, String title, String text, String okButton, String cancelButton, TextInputListener listener) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(text, "text");
      k_2.e(okButton, "okButton");
      k_2.e(cancelButton, "cancelButton");
      
      d dialog = new d(activity, null, 2, null);
      d.z(dialog, null, title, 1, null);
      // Not cancelable, so the dialog closes only through its buttons and each close reaches the
      // listener.
      dialog.setCancelable(false);
      
      // Adds the text input; 30 is passed as the maximum length.
      g.a.a.r.a.d(dialog, null, null, null, null, 0, 30, false, false, null, 479, null);
      // Fills the field with the starting text after the input exists, because a(dialog) returns
      // the field that the line above created.
      g.a.a.r.a.a(dialog).setText(text);
      
      d.w(dialog, null, okButton, new InputConfirmAction(title, text, okButton, listener, cancelButton), 1, null);
      d.t(dialog, null, cancelButton, new InputCancelAction(title, text, okButton, listener, cancelButton), 1, null);
      // Sets the corner radius to 6.
      d.b(dialog, 6.0F, null, 2, null);
      
      dialog.show();
   }

   // 自定义视图的输入对话框
   public final void showCustomInputDialog(Activity activity, String title, 
                                          String okButton, String cancelButton,
                                          TextInputListener listener) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(okButton, "okButton");
      k_2.e(cancelButton, "cancelButton");
      
      // Shown as a bottom sheet that wraps its content, unlike the other dialogs here.
      d dialog = new d(activity, new com.afollestad.materialdialogs.bottomsheets.a(g.a.a.b.WRAP_CONTENT));
      d.z(dialog, null, title, 1, null);

      // The custom layout must contain DialogViewIds.et_text, because CustomInputConfirmAction
      // reads the input from that view.
      g.a.a.q.a.b(dialog, DialogLayoutIds.dialog_custom_view_input_lot, null, true, false, true, false, 42, null);

      // 配置确认和取消按钮
      d.w(dialog, null, okButton, new CustomInputConfirmAction(title, okButton, listener, cancelButton), 1, null);
      d.t(dialog, null, cancelButton, new CustomInputCancelAction(title, okButton, listener, cancelButton), 1, null);

      // 显示对话框
      dialog.show();
   }

   public final void showListDialog(Activity activity, String title, List<String> items, ItemChoiceListener listener, Runnable cancelAction) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(items, "items");
      k_2.e(listener, "listener");
      
      d dialog = new d(activity, null, 2, null);
      d.z(dialog, null, title, 1, null);
      // The cancel listener only fires when the dialog is cancelled by back or an outside tap, not
      // when an item is picked.
      dialog.setOnCancelListener(new DialogCancelListener(title, cancelAction, items, listener));
      
      // Passes only the selection callback, so picking an item does not call cancelAction.
      g.a.a.s.a.f(dialog, null, items, null, false,
              new ItemSelectAction(title, cancelAction, items, listener), 13, null);
      dialog.show();
   }

   public final void showWarningDialog(Activity activity, String title, 
                                      String message, String ok, 
                                      String cancel, Runnable onOk, 
                                      Runnable onCancel) {
      k_2.e(activity, "activity");
      k_2.e(title, "title");
      k_2.e(message, "message");
      k_2.e(ok, "ok");
      
      d dialog = new d(activity, null, 2, null);
      d.m(dialog, DrawableIds.ic_warning, null, 2, null);
      d.z(dialog, null, title, 1, null);
      d.r(dialog, null, message, null, 5, null);
      d.w(dialog, null, ok, new WarningConfirmAction(title, message, ok, onOk, cancel, onCancel), 1, null);
      
      if (cancel != null) {
         d.t(dialog, null, cancel, new WarningCancelAction(title, message, ok, onOk, cancel, onCancel), 1, null);
      }
      
      dialog.show();
   }

   public interface ItemChoiceListener {
      void onItemChosen(d dialog, int itemIndex);
   }

   public interface TextInputListener {
      void onInputConfirmed(d dialog, String text);
      void onInputCancelled(d dialog);
   }

   /**
    * Each action adapts a one-argument callback for the dialog library. invoke returns t.a as the
    * unit result. The callback runs before dismiss, so it still sees the dialog open.
    */
   static final class OkAction extends l_2 implements n.z.c.l_2 {
      final Runnable onOk;

      OkAction(int iconRes, String title, String message, String ok, Runnable onOk) {
         super(1);
         this.onOk = onOk;
      }

      public final void onAction(d it) {
         k_2.e(it, "it");
         if (onOk != null) onOk.run();

         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   static final class ConfirmAction extends l_2 implements n.z.c.l_2 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      ConfirmAction(int iconRes, String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(d it) {
         k_2.e(it, "it");
         if (positiveAction != null) positiveAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   static final class CancelAction extends l_2 implements n.z.c.l_2 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      CancelAction(int iconRes, String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(d it) {
         k_2.e(it, "it");
         if (negativeAction != null) negativeAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   /**
    * Reads the field only when a listener exists; with no listener the button simply closes the
    * dialog.
    */
   static final class InputConfirmAction extends l_2 implements n.z.c.l_2 {
      final TextInputListener listener;

      InputConfirmAction(String title, String text, String okButton, TextInputListener listener, String cancelButton) {
         super(1);
         this.listener = listener;
      }

      public final void onAction(d dialog) {
         k_2.e(dialog, "dialog");
         if (listener != null) {
            EditText inputEditText = g.a.a.r.a.a(dialog);//getInputField
            listener.onInputConfirmed(dialog, inputEditText.getText().toString());
         }
         dialog.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   static final class InputCancelAction extends l_2 implements n.z.c.l_2 {
      final TextInputListener listener;

      InputCancelAction(String title, String text, String okButton, TextInputListener listener, String cancelButton) {
         super(1);
         this.listener = listener;
      }

      public final void onAction(d dialog) {
         k_2.e(dialog, "dialog");
         if (listener != null) listener.onInputCancelled(dialog);
         dialog.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   // 自定义输入对话框的按钮回调
    static final class CustomInputConfirmAction extends l_2 implements n.z.c.l_2 {
        final TextInputListener listener;

        CustomInputConfirmAction(String title, String okButton, TextInputListener listener, String cancelButton) {
            super(1);
            this.listener = listener;
        }

        public final void onAction(d dialog) {
            k_2.e(dialog, "dialog");
            if (listener != null) {

                // 从自定义视图中获取输入框
                View customView = g.a.a.q.a.c(dialog);
                // Fails if the custom layout has no view with this id.
                EditText inputEditText = customView.findViewById(DialogViewIds.et_text);

                listener.onInputConfirmed(dialog,inputEditText.getText().toString());
            }
            dialog.dismiss();
        }

        @Override
        public Object invoke(Object value) {
            this.onAction((d)value);
            return t.a;
        }
    }

    static final class CustomInputCancelAction extends l_2 implements n.z.c.l_2 {
        final TextInputListener listener;

        CustomInputCancelAction(String title, String okButton, TextInputListener listener, String cancelButton) {
            super(1);
            this.listener = listener;
        }

        public final void onAction(d dialog) {
            k_2.e(dialog, "dialog");
            if (listener != null) listener.onInputCancelled(dialog);
            dialog.dismiss();
        }

        @Override
        public Object invoke(Object value) {
            this.onAction((d)value);
            return t.a;
        }
    }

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

   /**
    * Three-argument callback that receives the dialog, the index and the text. Only the index is
    * passed on; the text is checked for null but not used.
    */
   static final class ItemSelectAction extends l_2 implements q_2 {
      final Runnable cancelAction;
      final ItemChoiceListener listener;

      ItemSelectAction(String title, Runnable cancelAction, List items, ItemChoiceListener listener) {
         super(3);
         this.cancelAction = cancelAction;
         this.listener = listener;
      }

      @Override
      public Object F(Object dialog, Object index, Object text) {
         this.onItemSelected((d)dialog, ((Number)index).intValue(), (CharSequence)text);
         return t.a;
      }

      public final void onItemSelected(d dialog, int itemIndex, CharSequence text) {
         k_2.e(dialog, "dialog");
         k_2.e(text, "text");
         // The listener was checked for non-null in showListDialog, so it is called without a
         // check here.
         listener.onItemChosen(dialog, itemIndex);
      }
   }

   static final class WarningConfirmAction extends l_2 implements n.z.c.l_2 {
      final Runnable positiveAction;
      final  Runnable negativeAction;


      WarningConfirmAction(String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(d it) {
         k_2.e(it, "it");
         if (positiveAction != null) positiveAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }

   static final class WarningCancelAction extends l_2 implements n.z.c.l_2 {
      final Runnable positiveAction;
      final  Runnable negativeAction;

      WarningCancelAction(String title, String message, String ok, Runnable positiveAction, String cancel, Runnable negativeAction) {
         super(1);
         this.positiveAction = positiveAction;
         this.negativeAction = negativeAction;
      }

      public final void onAction(d it) {
         k_2.e(it, "it");
         if (negativeAction != null) negativeAction.run();
         it.dismiss();
      }

      @Override
      public Object invoke(Object value) {
         this.onAction((d)value);
         return t.a;
      }
   }
}
