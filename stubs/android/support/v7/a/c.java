package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Stand-in for the support library's alert dialog and its builder: a framework AlertDialog. */
public class c extends AlertDialog {
    protected c(Context context) {
        super(context);
    }

    public static class a_2 {
        private final c dialog;

        public a_2(Context context) {
            dialog = new c(context);
        }

        public a_2 a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public a_2 b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public a_2 b(View view) {
            dialog.setView(view);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public a_2 a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** create */
        public c b() {
            return dialog;
        }

        /** show */
        public c c() {
            dialog.show();
            return dialog;
        }
    }
}
