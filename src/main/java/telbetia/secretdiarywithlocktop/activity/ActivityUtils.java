package telbetia.secretdiarywithlocktop.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * State and helpers the screens share: the interstitial ad, whether it was shown, whether the
 * calendar asks for the lock, and the file path behind a picked Uri.
 */
public class ActivityUtils {

    public static boolean isAdShown;
    public static StartAppAd interstitialAd;
    /**
     * The calendar asks for the lock on every start while this is true. SettingActivity clears it
     * so that coming back from settings skips one prompt.
     */
    public static boolean lockChecked = true;

    public static void loadAds(Context context) {
        interstitialAd = new StartAppAd(context);
    }

    public static void setup(Context context) {
        StartAppSDK.init(context, "YOUR_STARTAPP_APP_ID", false);
        loadAds(context);
    }

    /** Shows the interstitial ad once per screen, when it is ready. */
    public static void showInterstitialAd(Context context) {
        if (!isAdShown && interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            isAdShown = true;
        }
    }

    /** The window needs nothing from the ads before its content is set. */
    public static void prepareWindow() {
    }

    /** A new screen has not shown its interstitial ad yet. */
    public static void prepareWindowAndAds() {
        prepareWindow();
        isAdShown = false;
    }

    /** The file path of a file: Uri, or of a content: Uri from its data column; null when none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
