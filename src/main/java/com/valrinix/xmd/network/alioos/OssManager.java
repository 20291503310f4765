package com.valrinix.xmd.network.alioos;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valrinix.lib_network.config.NetworkConfigType;
import com.valrinix.lib_network.config.NetworkLib;
import com.valrinix.xmd.BuildConfig;
import com.valrinix.xmd.utils.AppGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads files (avatars) to the object store: an HTTP PUT of the file's bytes to
 * API host + "oss/" + objectKey. The same URL serves the file back, so it is the object's URL.
 * All listener callbacks arrive on the main thread.
 */
public class OssManager {

    private static final String OBJECT_DIR = "avatar/";
    private static final int BUFFER_SIZE = 8 * 1024;

    private static volatile OssManager instance;

    private OkHttpClient client;

    private OssManager() {
    }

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
     * than letters, digits, '.', '_' and '-' in the name become '_'). Reports progress while the
     * bytes are written, then onSuccess with the key and URL, or onFailure when the file is missing
     * or the store does not answer with a 2xx status.
     */
    public void upload(Context context, final int serialNum, String localPath, final OnUploadListener listener) {
        final File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            postFailure(serialNum, listener);
            return;
        }
        final String objectKey = OBJECT_DIR + System.currentTimeMillis() + "_"
                + file.getName().replaceAll("[^A-Za-z0-9._-]", "_");
        final String objectUrl = apiHost() + "oss/" + objectKey;
        Request request;
        try {
            request = new Request.Builder()
                    .url(objectUrl)
                    .put(new ProgressFileBody(file, serialNum, listener))
                    .build();
        } catch (IllegalArgumentException e) {
            // The host is not an http(s) URL.
            postFailure(serialNum, listener);
            return;
        }
        getOSS(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                postFailure(serialNum, listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                final boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    postFailure(serialNum, listener);
                    return;
                }
                AppGlobals.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(serialNum, objectKey, objectUrl);
                        }
                    }
                });
            }
        });
    }

    /**
     * The API host given to NetworkLib (ends with "/"); before that is configured, the one App
     * would use.
     */
    private static String apiHost() {
        Object host = NetworkLib.getConfiguration(NetworkConfigType.API_HOST);
        String base = host != null ? host.toString() : System.getProperty("xmd.api.host", BuildConfig.APP_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    private static void postFailure(final int serialNum, final OnUploadListener listener) {
        AppGlobals.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(serialNum);
                }
            }
        });
    }

    /**
     * Streams the file and reports the bytes written so far after each chunk.
     */
    private static final class ProgressFileBody extends RequestBody {
        private final File file;
        private final int serialNum;
        private final OnUploadListener listener;

        ProgressFileBody(File file, int serialNum, OnUploadListener listener) {
            this.file = file;
            this.serialNum = serialNum;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    written += read;
                    final long current = written;
                    AppGlobals.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgress(serialNum, current, total);
                            }
                        }
                    });
                }
            }
        }
    }

    public interface OnUploadListener {
        void onFailure(int serialNum);

        void onProgress(int serialNum, long currentSize, long totalSize);

        void onSuccess(int serialNum, String objectKey, String objectUrl);
    }
}
