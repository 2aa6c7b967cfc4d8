package com.aman.pinlockdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Stand-in for the PIN-lock dialog library (not served): a PIN field and an Unlock button; the
 * saved PIN dismisses the dialog, any other shows the error message. Back does not pass it.
 */
public class PinLockDialog extends Dialog {
    public PinLockDialog(final Context context, final String pin, String title, final String errorMessage) {
        super(context);
        setTitle(title);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText pinInput = new EditText(context);
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        pinInput.setHint("PIN");
        layout.addView(pinInput);
        Button unlock = new Button(context);
        unlock.setText("Unlock");
        unlock.setOnClickListener(v -> {
            if (pinInput.getText().toString().equals(pin)) {
                dismiss();
            } else {
                pinInput.setText("");
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        layout.addView(unlock);
        setContentView(layout);
    }
}
