/*
 * Feeds a grid with picture paths. Each cell is a fixed-height, centre-cropped ImageView filled by
 * synchronously decoding its file through the shared image loader, which the constructor
 * initialises before any cell is drawn.
 */
package telbetia.secretdiarywithlocktop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/** A grid cell per picture path. */
public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> photoPaths;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public PhotoGridAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        // Initialised here so the loader is ready before the first getView call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return photoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // Uses AbsListView parameters because the parent is a grid; the cell fills its
            // column's width and is 240 pixels high.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Set on every bind, recycled cells included, so a reused cell shows its new position's
        // picture; decoding runs on the calling thread.
        cell.setImageBitmap(imageLoader.loadImageSync("file://" + photoPaths.get(position)));
        return cell;
    }
}
