package net.garrimex.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public enum UploadFileHelper {
    INSTANCE;

    public interface OnUploadFileListener {
        void onFileUploaded(String fileUrl);
    }

    // Setting: where files are posted. Unset, every upload fails.
    public static String uploadUrl;

    private OnUploadFileListener mListener;

    public UploadFileHelper setOnUploadFileListener(OnUploadFileListener listener) {
        mListener = listener;
        return this;
    }

    public void performUpload(File file) {
        OnUploadFileListener listener = mListener;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String fileUrl = null;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                if (connection.getResponseCode() == 200) {
                    fileUrl = new String(connection.getInputStream().readAllBytes()).trim();
                }
            } catch (Exception ignored) {
            }
            String result = fileUrl;
            mainHandler.post(() -> listener.onFileUploaded(result));
        }).start();
    }
}
