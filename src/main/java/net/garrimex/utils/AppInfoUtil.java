/*
 * Opens a URL in whatever app handles ACTION_VIEW; NEW_TASK lets a non-activity context start it.
 */
package net.garrimex.utils;

import android.content.*;
import android.net.Uri;

public class AppInfoUtil {

    public static void openWithBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
