/*
 * Shows a file or link full-screen in a WebView, started from a fragment with a PreviewInfo
 * carried as a serializable extra; the file name, when present, becomes the title.
 */
package net.garrimex.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import net.garrimex.ui.preview.data.PreviewInfo;

public class PreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_INFO = "preview_info";

    public static void startAct(Fragment fragment, PreviewInfo previewInfo) {
        fragment.startActivity(new Intent(fragment.getActivity(), PreviewActivity.class).putExtra(EXTRA_PREVIEW_INFO, previewInfo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewInfo previewInfo = (PreviewInfo) getIntent().getSerializableExtra(EXTRA_PREVIEW_INFO);
        // With no file name the activity keeps its default title.
        if (previewInfo.fileName != null) {
            setTitle(previewInfo.fileName);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(previewInfo.url.contains("://") ? previewInfo.url : "file://" + previewInfo.url);
    }
}
