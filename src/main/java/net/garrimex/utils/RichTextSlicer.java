/*
 * Turns HTML reply content into a vertical stack of views, splitting at each img tag. Text between
 * images becomes a TextView with clickable links; each image becomes an ImageView that loads in
 * the background and opens PreviewActivity from the fragment when tapped.
 */
package net.garrimex.utils;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;

import java.util.regex.*;

import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.preview.data.PreviewInfo;

public class RichTextSlicer {

    /**
     * Matches a whole img tag, in any letter case, capturing the src value inside single or double
     * quotes.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*?src=[\"']([^\"']+)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    public static View getRichTextView(Context context, Fragment fragment, String content) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        Matcher matcher = IMG_TAG.matcher(content);
        int textStart = 0;
        // Each match emits the text before it and then its image, so "a<img src='x'>b" becomes
        // TextView "a", ImageView x, TextView "b".
        while (matcher.find()) {
            addText(container, content.substring(textStart, matcher.start()));
            String src = matcher.group(1);
            ImageView imageView = new ImageView(context);
            imageView.setOnClickListener(v -> PreviewActivity.startAct(fragment, PreviewInfo.get(src)));
            // No completion action is needed here; a failed load just leaves the ImageView empty.
            Styles.loadImage(imageView, src, () -> { });
            container.addView(imageView);
            textStart = matcher.end();
        }
        addText(container, content.substring(textStart));
        return container;
    }

    private static void addText(LinearLayout container, String html) {
        // Skips blank chunks, so adjacent images or a leading image get no empty TextViews.
        if (html.trim().isEmpty()) {
            return;
        }
        TextView textView = new TextView(container.getContext());
        Styles.reRenderTextView(textView, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Without a movement method the link spans from Html.fromHtml would render but not respond
        // to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        container.addView(textView);
    }
}
