/*
 * Immutable URL and optional file name; being Serializable lets it ride in an Intent extra.
 */
package net.garrimex.ui.preview.data;

import java.io.Serializable;

public class PreviewInfo implements Serializable {

    public final String url;
    public final String fileName;

    private PreviewInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public static PreviewInfo get(String url) {
        return get(url, null);
    }

    public static PreviewInfo get(String url, String fileName) {
        return new PreviewInfo(url, fileName);
    }
}
