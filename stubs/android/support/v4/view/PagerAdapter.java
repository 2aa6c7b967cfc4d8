package android.support.v4.view;

import android.view.ViewGroup;

/** Stand-in for the support library's pager adapter: makes the page at a position. */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Adds the page at position to the container and returns it. */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
