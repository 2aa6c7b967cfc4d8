package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the SoundCloud crop library (not served): opens CropImageActivity on a source
 * picture, for request 6709, with the Uri the crop is written to.
 */
public class a_2 {
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;
    static final String EXTRA_ERROR = "error";
    private final Intent cropIntent;

    private a_2(Uri source, Uri output) {
        cropIntent = new Intent().setData(source).putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    /** of */
    public static a_2 a(Uri source, Uri output) {
        return new a_2(source, output);
    }

    /** start */
    public void a(Activity activity) {
        activity.startActivityForResult(cropIntent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
    }

    /** getOutput */
    public static Uri a(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** getError */
    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
