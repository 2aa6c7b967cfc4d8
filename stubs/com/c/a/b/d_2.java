package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in under the short name for Universal Image Loader's ImageLoader: hands on to the served library. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** getInstance */
    public static d_2 a() {
        return INSTANCE;
    }

    /** init; a second set-up is ignored, as the library does. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** loadImageSync for a file:// or content:// uri; null when it cannot be read. */
    public Bitmap a(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }
}
