package com.telratro.scanbox.logic.core.init;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Stores files in the object storage that serves the app's server: it lives under /storage/ on
 * the host of the API base URL, which the system property "scanbox.api" sets (the app's own URL
 * when unset). Uploads report their progress and then the stored file's URL.
 */
public class StorageClient {
    /**
     * Used only when the "scanbox.api" system property is unset.
     */
    private static final String DEFAULT_API_URL = "https://api.example/scanbox/api/";

    private static StorageClient instance;
    private OkHttpClient client;

    /**
     * Told whether the storage removed the file.
     */
    public interface DeleteCallback {
        void onDeleted(boolean success);
    }

    private StorageClient() {
    }

    /**
     * init must run before uploadFile or deleteFile, because client stays null until then.
     */
    public static StorageClient getInstance() {
        if (instance == null) {
            instance = new StorageClient();
        }
        return instance;
    }

    public void init(Context context) {
        client = new OkHttpClient();
    }

    private HttpUrl fileUrl(String name) {
        HttpUrl api = HttpUrl.get(System.getProperty("scanbox.api", DEFAULT_API_URL));
        return api.resolve("/storage/").newBuilder().addPathSegment(name).build();
    }

    /**
     * Emits (percent, null) while the file is sent, 0 to 99, then (100, url) once the storage has
     * it. Errors (no file, network, storage refusal) end the stream with onError.
     */
    public Observable<Pair<Integer, String>> uploadFile(Context context, String name, String path, int timeoutSeconds) {
        // The body runs on the subscribing thread and execute() blocks. Subscribe off the Android
        // main thread. Anything thrown here reaches onError.
        return Observable.create(emitter -> {
            final File file = new File(path);
            // The length is read once and sent as Content-Length. A missing file reads as 0.
            final long total = file.length();
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.get("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return total;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (Source source = Okio.source(file)) {
                        Buffer buffer = new Buffer();
                        long sent = 0;
                        int lastPercent = -1;
                        long read;
                        while ((read = source.read(buffer, 8192)) != -1) {
                            sink.write(buffer, read);
                            sent += read;
                            // Progress stops at 99, so 100 only ever comes with the URL. For
                            // example, 4096 of 8192 bytes gives 4096*99/8192 = 49. When total is
                            // 0, the value goes straight to 99 instead of dividing by zero.
                            int percent = total > 0 ? (int) (sent * 99 / total) : 99;
                            // Emitting only on change limits progress to at most 100 events,
                            // however many 8 KiB chunks are read.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                emitter.onNext(new Pair<>(percent, null));
                            }
                        }
                    }
                }
            };
            Request request = new Request.Builder().url(fileUrl(name)).put(body).build();
            // The derived client shares the base client's connections. The call timeout bounds the
            // whole upload, not each read.
            OkHttpClient uploadClient = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
            try (Response response = uploadClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("upload of " + name + " refused: HTTP " + response.code());
                }
                // The response body is the stored file's URL. Surrounding whitespace such as a
                // trailing newline is trimmed.
                emitter.onNext(new Pair<>(100, response.body().string().trim()));
                emitter.onComplete();
            }
        });
    }

    /**
     * Removes the file in the background; callback may be null.
     */
    public void deleteFile(Context context, String name, DeleteCallback callback) {
        Request request = new Request.Builder().url(fileUrl(name)).delete().build();
        // The callback runs on an OkHttp worker thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onDeleted(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed without reading the body. Only the status decides
                // success.
                response.close();
                if (callback != null) {
                    callback.onDeleted(response.isSuccessful());
                }
            }
        });
    }
}
