/*
 * Single shared uploader: a listener is registered first, then performUpload posts a file's bytes
 * from a background thread and hands the answer back on the main thread. On HTTP 200 the response
 * body is taken as the file's URL; any other code or any exception delivers null instead.
 */
package net.garrimex.utils;

import android.os.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

public enum UploadFileHelper {
    INSTANCE;

    public interface OnUploadFileListener {
        void onFileUploaded(String fileUrl);
    }

    // Where files are posted; unset, every upload fails.
    public static String uploadUrl;

    private OnUploadFileListener mListener;

    public UploadFileHelper setOnUploadFileListener(OnUploadFileListener listener) {
        mListener = listener;
        return this;
    }

    public void performUpload(File file) {
        // Captured at call time, so a listener set while an upload runs does not receive that
        // upload's result.
        OnUploadFileListener listener = mListener;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String fileUrl = null;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                // Asking for output switches HttpURLConnection from GET to POST; the whole file is
                // the request body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(bytes);
                if (connection.getResponseCode() == 200) {
                    // The URL string is decoded with the platform default charset.
                    fileUrl = new String(connection.getInputStream().readAllBytes());
                }
            } catch (Exception ignored) {
            }
            String result = fileUrl;
            mainHandler.post(() -> listener.onFileUploaded(result));
        }).start();
    }
}
