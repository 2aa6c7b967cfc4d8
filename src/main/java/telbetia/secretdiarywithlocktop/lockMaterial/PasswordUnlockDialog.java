/*
 * A fullscreen dialog that covers the screen until the typed text passes LockSecret.matches
 * against the password given to the constructor. It dismisses itself on success and shows a toast
 * otherwise. Outside taps are ignored, and onBackPressed casts the stored context: a
 * CalendarActivity host is finished, while any other host makes the cast throw and the dialog
 * closes normally.
 */
package telbetia.secretdiarywithlocktop.lockMaterial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.activity.CalendarActivity;

public class PasswordUnlockDialog extends Dialog {

    private Button unlockButton;
    private EditText passwordInput;
    /**
     * Kept because onBackPressed needs the host, and the constructor parameter is reachable only
     * from code inside the constructor.
     */
    private Context context;

    public PasswordUnlockDialog(final Context context, final String password) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.password_dialog_layout);
        unlockButton = (Button) findViewById(R.id.btn_unlock);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reads the field afresh. A failed match leaves the text in place, so the
                // user can edit it and retry.
                if(LockSecret.matches(password, passwordInput.getText().toString())){
                    dismiss();
                }else{
                    Toast.makeText(context , "Password not match" , Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Backing out of the lock closes the calendar behind it; other hosts just close the dialog
        try {
            CalendarActivity previousActivity = (CalendarActivity) context;
            previousActivity.finish();
        }catch (Exception e){
            super.onBackPressed();
        }

    }
}
