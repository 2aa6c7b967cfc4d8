/*
 * Lets the user replace the stored unlock secret with a drawn pattern, a text password or a
 * four-digit PIN, each picked by tapping one of three views in the shared selection layout. Every
 * choice writes the same three keys to the default SharedPreferences: "password" for the secret,
 * "flag" set to true, and "MyLock" naming the lock type as "Pattern_Lock", "Password_Lock" or
 * "Pin_Lock". The pattern choice opens the inner PatternCreateDialog, and the password and PIN
 * choices build AlertDialogs in code. After saving, each path shows a toast and leaves this screen
 * open.
 */
package telbetia.secretdiarywithlocktop.lockMaterial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;

import com.takwolf.android.lock9.Lock9View;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled once in onCreate and written by the PIN and password dialogs. The pattern dialog
     * opens its own handle to the same default preferences file.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lock);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getSupportActionBar().hide();

        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.pattern_dialog_layout).setOnClickListener(this);
        findViewById(R.id.password_dialog_layout).setOnClickListener(this);
        findViewById(R.id.pin_dialog_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the cases falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.pattern_dialog_layout:
                // Passing null puts the dialog in create mode, which saves the first pattern drawn
                // without asking for it a second time.
                new PatternCreateDialog(ChangePasswordActivity.this,null).show();
                break;
            case R.id.password_dialog_layout:
                showPasswordDialog();
                break;
            case R.id.pin_dialog_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                builder.setTitle("Pin Lock");
                builder.setMessage("Enter New PinCode.\nPassword Must be maximum or Minimum 4 digit long");
                final EditText pinInput = new EditText(ChangePasswordActivity.this);
                // Number keyboard with masked digits. The length filter below stops typing past
                // four characters, so the later length check only ever catches shorter entries.
                pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                pinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
                pinInput.setHint("New Pin-Code");
                builder.setView(pinInput);
                // AlertDialog closes itself after a button press. A rejected PIN therefore leaves
                // only a toast, and the user must tap the PIN option again.
                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        String pin = pinInput.getText().toString();
                        // The checks run in order: empty, then length, then digits only. For "123"
                        // the first check passes and the length toast shows; "12a4" gets through
                        // to the digit check.
                        if(TextUtils.isEmpty(pin)){
                            Toast.makeText(getApplicationContext(), "Empty Pin is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                        }else if(pin.length() != 4){
                            Toast.makeText(getApplicationContext(), "Pincode Length must be 4 only", Toast.LENGTH_LONG).show();
                        }else if(!TextUtils.isDigitsOnly(pin)){
                            Toast.makeText(getApplicationContext(), "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                        }else {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("password", pinInput.getText().toString());
                            editor.putBoolean("flag", true);
                            editor.putString("MyLock", "Pin_Lock");
                            // commit writes synchronously and returns after the values are stored.
                            editor.commit();
                            Toast.makeText(ChangePasswordActivity.this, "Your Password is= " + pin, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The empty listener still adds a Cancel button, which closes the dialog without
                // writing anything.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                // Not cancelable, so back presses and outside taps do nothing; only Ok or Cancel
                // close the dialog.
                builder.setCancelable(false);
                builder.show();
                break;
        }
    }


    /**
     * Stacks a new-password field over a confirmation field in a vertical layout. It saves only
     * when both fields are non-empty and equal.
     */
    private void showPasswordDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
        builder.setTitle("Create Your Password");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText newPasswordInput = new EditText(this);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setHint("Enter New Password");
        layout.addView(newPasswordInput);

        final EditText confirmInput = new EditText(this);
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setHint("Confirm Password");
        layout.addView(confirmInput);

        builder.setView(layout);

        builder.setPositiveButton("Done",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                String pass = newPasswordInput.getText().toString();
                String conPass = confirmInput.getText().toString();
                // Emptiness is checked before the comparison, so two empty fields report the empty
                // case rather than a match. Entries "abc" and "abd" reach the mismatch toast.
                if(TextUtils.isEmpty(pass) || TextUtils.isEmpty(conPass)){
                    Toast.makeText(ChangePasswordActivity.this, "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                }else if(!pass.equals(conPass)){
                    Toast.makeText(ChangePasswordActivity.this, "Confirm Password does not match.Try Again", Toast.LENGTH_LONG).show();
                }else {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores the result of LockSecret.hash rather than the typed text, under the
                    // same key the other lock types use.
                    editor.putString("password", LockSecret.hash(newPasswordInput.getText().toString()));
                    editor.putBoolean("flag", true);
                    editor.putString("MyLock", "Password_Lock");
                    editor.commit();
                    Toast.makeText(ChangePasswordActivity.this, "Password changed", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                // Closes the dialog without touching the preferences.
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * A non-static inner class, so its callback can raise a toast on the outer activity. It draws
     * a fullscreen Lock9View and saves the drawn pattern as the pattern lock; the only caller here
     * passes null.
     */
    private class PatternCreateDialog extends Dialog{

        private Lock9View lockView;
        /**
         * A separate handle to the same default preferences the activity holds.
         */
        private SharedPreferences preferences;
        private TextView statusText;

        public PatternCreateDialog(final Context context, final String password){
            // The fullscreen theme, together with the no-title feature and fullscreen flags, makes
            // the dialog cover the whole screen. As in the activity, the feature request comes
            // before setContentView.
            super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.pattern_dialog_layout);
            // Outside taps can't close it, but back still dismisses it through the default Dialog
            // behaviour.
            setCanceledOnTouchOutside(false);
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            lockView = (Lock9View) findViewById(R.id.lock_9_view);
            statusText = (TextView)findViewById(R.id.text_password);

            if(password == null){
                statusText.setText("Create Your Pattern");
            }
            // Lock9View hands each drawn pattern to onFinish as a string.
            lockView.setCallBack(new Lock9View.CallBack() {
                @Override
                public void onFinish(String pass) {
                    // Only create mode (a null password) acts: the pattern is hashed and
                    // committed, then the dialog closes and a toast confirms the change.
                    if(password == null){
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("password", LockSecret.hash(pass));
                        editor.putBoolean("flag", true);
                        editor.putString("MyLock", "Pattern_Lock");
                        editor.commit();
                        dismiss();
                        Toast.makeText(ChangePasswordActivity.this , "Pattern changed" , Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
}
