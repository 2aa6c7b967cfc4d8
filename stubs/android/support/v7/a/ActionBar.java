package android.support.v7.a;

import android.graphics.drawable.Drawable;

/** Stand-in for the support library's action bar: hands on to the framework's. */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(float elevation) {
        bar.setElevation(elevation);
    }

    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public CharSequence a() {
        return bar.getTitle();
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void c() {
        bar.hide();
    }
}
