package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's activity base, which is served only as an AAR: a framework
 * Toolbar above the content serves as the action bar, also on screens that ask for no title.
 */
public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, android.R.style.ThemeOverlay_Material_Dark_ActionBar));
        toolbar.setPopupTheme(android.R.style.ThemeOverlay_Material_Light);
        toolbar.setBackgroundColor(0xFF3F51B5);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        setActionBar(toolbar);
        actionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
