/*
 * Pages through an array of drawable resource ids. Each page is a new ImageView that fills the
 * pager and stretches its drawable.
 */
package telbetia.secretdiarywithlocktop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

/** One page per background drawable. */
public class BackgroundPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] backgrounds;

    public BackgroundPagerAdapter(Context context, int[] backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        // FIT_XY stretches the drawable to the page's full size and ignores its aspect ratio.
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(backgrounds[position]);
        // Added at MATCH_PARENT size before being returned as the page's key object.
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }
}
