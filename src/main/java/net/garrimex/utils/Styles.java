package net.garrimex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import net.garrimex.common.CustomConfig;

public class Styles {

    public static int getColor(String color) {
        return Color.parseColor(color);
    }

    public static int getColorWithAlpha(String color, double alpha) {
        return (getColor(color) & 0xFFFFFF) | ((int) Math.round(alpha * 255) << 24);
    }

    public static void reRenderTextView(TextView textView, CharSequence text, int color, boolean singleLine, int sizeSp) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setSingleLine(singleLine);
        textView.setEllipsize(singleLine ? TextUtils.TruncateAt.END : null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public static void reRenderTextView(TextView textView, CharSequence text) {
        reRenderTextView(textView, text, getColor(CustomConfig.CommonSetting.textColor), false, 14);
    }

    public static void reRenderImageView(ImageView imageView, String drawableName, int tint) {
        imageView.setImageResource(ResResolver.getDrawableId(drawableName));
        imageView.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
    }

    public static void loadIcon(ImageView imageView, String url, boolean isCircle, String fallbackDrawableName) {
        imageView.setImageResource(ResResolver.getDrawableId(fallbackDrawableName));
        if (isCircle) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            imageView.setClipToOutline(true);
        }
        if (!TextUtils.isEmpty(url)) {
            loadImage(imageView, url, () -> { });
        }
    }

    // Loads a URL or local path in the background, unless the view gets another source meanwhile.
    public static void loadImage(ImageView imageView, String src, Runnable onEnd) {
        imageView.setTag(src);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = src.startsWith("http") ? new URL(src).openStream() : new FileInputStream(src)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (src.equals(imageView.getTag())) {
                    if (loaded != null) {
                        imageView.setImageBitmap(loaded);
                    }
                    onEnd.run();
                }
            });
        }).start();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
