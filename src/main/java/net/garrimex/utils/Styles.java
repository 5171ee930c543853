/*
 * Shared styling helpers for reply rows: colour parsing, text and icon rendering, background image
 * loading and density conversion. Text defaults come from CustomConfig, drawables are found by
 * name through ResResolver, and loadImage decodes off the main thread and then posts the result
 * and a completion callback back to it.
 */
package net.garrimex.utils;

import android.content.Context;
import android.graphics.*;
import android.os.*;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.*;

import java.io.*;
import java.net.URL;

import net.garrimex.common.CustomConfig;

public class Styles {

    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    public static int getColorWithAlpha(String color, double alpha) {
        // The alpha replaces the colour's own alpha byte; "#333333" at 0.3 gives round(76.5) = 77
        // = 0x4D, so 0x4D333333. Alpha is expected between 0 and 1.
        return (getColor(color) & 0xFFFFFF) | ((int) Math.round(alpha * 255) << 24);
    }

    public static void reRenderTextView(TextView textView, CharSequence text, int color, boolean singleLine, int sizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setSingleLine(singleLine);
        // Ellipsizing only applies when single line; multi-line text gets null so it wraps in
        // full.
        textView.setEllipsize(singleLine ? TextUtils.TruncateAt.END : null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public static void reRenderTextView(TextView textView, CharSequence text) {
        // Default body text: the configured text colour, multi-line, 14sp.
        reRenderTextView(textView, text, getColor(CustomConfig.CommonSetting.textColor), false, 14);
    }

    public static void reRenderImageView(ImageView imageView, String drawableName, int tint) {
        imageView.setImageResource(ResResolver.getDrawableId(drawableName));
        // MULTIPLY darkens the drawable by the tint rather than replacing its colours.
        imageView.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
    }

    public static void loadIcon(ImageView imageView, String url, boolean isCircle, String fallbackDrawableName) {
        // The fallback shows at once and stays if the URL is empty or the download fails, since
        // loadImage only replaces it with a decoded bitmap.
        imageView.setImageResource(ResResolver.getDrawableId(fallbackDrawableName));
        if (!TextUtils.isEmpty(url)) {
            loadImage(imageView, url, () -> { });
        }
    }

    public static void loadImage(ImageView imageView, String src, Runnable onEnd) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            // Anything starting with "http", https included, is fetched as a URL; everything else
            // is read as a local file path.
            try (InputStream in = src.startsWith("http") ? new URL(src).openStream() : new FileInputStream(src)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                // A failed read or an undecodable stream leaves the view's current image
                // untouched.
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                }
                // onEnd always runs on the main thread, even after a failure, which is what ends
                // the loading state in GarriMexLoadingImageView.
                onEnd.run();
            });
        }).start();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, so 10 dp at density 3 is 30 px and 1 dp at 1.5 is 2 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
