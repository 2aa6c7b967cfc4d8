/*
 * A fullscreen Lock9View dialog that either creates a pattern lock or checks a drawn pattern,
 * depending on whether the constructor's password is null. In create mode the first pattern drawn
 * is hashed with LockSecret.hash and saved under "password", with "flag" set to true and "MyLock"
 * set to "Pattern_Lock". The host is then cast to SelectLockActivity to open the calendar. In
 * check mode, a pattern that passes LockSecret.matches dismisses the dialog, and any other pattern
 * shows a toast. Back finishes a CalendarActivity host, or closes the dialog for any other host.
 */
package telbetia.secretdiarywithlocktop.lockMaterial;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import telbetia.secretdiarywithlocktop.R;
import telbetia.secretdiarywithlocktop.activity.CalendarActivity;

import com.takwolf.android.lock9.Lock9View;

public class PatternLockDialog extends Dialog {

    private Lock9View lockView;
    /**
     * Stored so the back handler can cast it to the host activity.
     */
    private Context context;
    private SharedPreferences preferences;
    private TextView statusText;

    public PatternLockDialog(final Context context, final String password){
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = context;
        setContentView(R.layout.pattern_dialog_layout);
        setCanceledOnTouchOutside(false);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        lockView = (Lock9View) findViewById(R.id.lock_9_view);
        statusText = (TextView)findViewById(R.id.text_password);

        // A null password means a new pattern is being created
        if(password == null){
            statusText.setText("Create Your Pattern");
        }else{
            statusText.setText("Draw Pattern to Unlock");
        }
        lockView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String pass) {
                if(password == null){
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("password", LockSecret.hash(pass));
                    editor.putBoolean("flag", true);
                    editor.putString("MyLock", "Pattern_Lock");
                    // commit writes synchronously, so the new pattern is stored before the dialog
                    // closes and the host moves on.
                    editor.commit();
                    dismiss();
                    // This cast has no catch, so create mode needs a SelectLockActivity host; any
                    // other host throws ClassCastException here.
                    SelectLockActivity previousActivity = (SelectLockActivity) context;
                    previousActivity.openCalendar();
                }else {
                    if(LockSecret.matches(password, pass)){
                        // On a match only the dialog closes, and the host stays where it was.
                        dismiss();
                    }else {
                        Toast.makeText(context,"Wrong Pattern", Toast.LENGTH_LONG).show();
                    }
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
