package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

/** Stand-in for the support library's fragment transaction: hands on to the framework's. */
public class s {
    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public s b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
