package com.valrinix.xmd.network.alioos;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valrinix.lib_network.config.NetworkConfigType;
import com.valrinix.lib_network.config.NetworkLib;
import com.valrinix.xmd.utils.AppGlobals;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files (avatars) to the object store: an HTTP PUT of the file's bytes to
 * API host + "oss/" + objectKey. The same URL serves the file back, so it is the object's URL.
 * All listener callbacks arrive on the main thread.
 */
public class OssManager {

    private static final String OBJECT_DIR = "avatar/";

    private static volatile OssManager instance;

    /**
     * Read and written only inside the synchronized getOSS.
     */
    private OkHttpClient client;

    private OssManager() {
    }

    /**
     * Double-checked locking; the volatile field makes sure the constructed instance is seen
     * complete.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }

    /**
     * The HTTP client used for uploads, built on first use.
     */
    public synchronized OkHttpClient getOSS(Context context) {
        if (client == null) {
            // The write timeout is longer than the others because the request body is the whole
            // file.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Uploads the file at localPath under the key "avatar/<time>_<file name>" (characters other
     * than letters, digits, '.', '_' and '-' in the name become '_'). Reports onSuccess with the key
     * and URL, or onFailure when the file is missing or the store does not answer with a 2xx status.
     * onProgress is not called.
     */
    public void upload(Context context, final int serialNum, String localPath, final OnUploadListener listener) {
        final File file = localPath == null ? null : new File(localPath);
        // A null path, a missing path or a directory fails, and the failure is still posted to the
        // main thread.
        if (file == null || !file.isFile()) {
            postFailure(serialNum, listener);
            return;
        }
        // A file "my photo.jpg" at time 123 becomes "avatar/123_my_photo.jpg"; the same name in
        // the same millisecond gives the same key.
        final String objectKey = OBJECT_DIR + System.currentTimeMillis() + "_"
                + file.getName().replaceAll("[^A-Za-z0-9._-]", "_");
        // The host value and "oss/" are joined without adding a separator.
        final String objectUrl = NetworkLib.getConfiguration(NetworkConfigType.API_HOST) + "oss/" + objectKey;
        Request request = new Request.Builder()
                .url(objectUrl)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // OkHttp runs these callbacks on its own threads, so every result is posted to the main
        // handler.
        getOSS(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                // Covers connection errors, timeouts and cancellation alike.
                postFailure(serialNum, listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                final boolean ok = response.isSuccessful();
                // The body is never read; closing releases the connection before the callback is
                // posted.
                response.close();
                if (!ok) {
                    postFailure(serialNum, listener);
                    return;
                }
                AppGlobals.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener must not be null; it is called here on the main thread.
                        listener.onSuccess(serialNum, objectKey, objectUrl);
                    }
                });
            }
        });
    }

    private static void postFailure(final int serialNum, final OnUploadListener listener) {
        AppGlobals.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(serialNum);
            }
        });
    }

    public interface OnUploadListener {
        void onFailure(int serialNum);

        void onProgress(int serialNum, long currentSize, long totalSize);

        void onSuccess(int serialNum, String objectKey, String objectUrl);
    }
}
