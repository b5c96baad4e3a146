/*
 * Turns a RequestParams into an OkHttp POST, sends it through one shared client and parses the
 * reply body with Gson. post reads the target type from the callback's generic declaration, runs
 * execute on an AppOperator worker and returns the result or error through the main thread.
 * postSync does the same work on the caller's thread, with an explicit class.
 */
package com.zaldetra.library.ability.request;

import com.google.gson.Gson;
import com.zaldetra.library.app.AppOperator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts RequestParams and parses the JSON reply into the type the caller asks for.
 */
public class Http {
    private static final Http INSTANCE = new Http();
    /**
     * One client is shared by all calls: 30 s to connect and up to 100 s to wait for the reply.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on a worker thread; the reply, parsed into the callback's declared type argument,
     * reaches the callback on the main thread.
     */
    public <T> void post(RequestParams params, Callback<T> callback) {
        // The type is read on the calling thread before the work is queued; a callback whose type
        // can't be found gets Object, so Gson yields maps, lists and strings instead of entities.
        Type type = replyType(callback);
        AppOperator.runOnThread(() -> {
            try {
                T data = gson.fromJson(execute(params), type);
                AppOperator.runOnMainThread(() -> callback.onSuccess(data));
            } catch (Exception e) {
                // Only an IOException counts as a network failure, including the one execute
                // throws on a non-success status; a parse error arrives with network false.
                AppOperator.runOnMainThread(() -> callback.onError(e, e instanceof IOException));
            }
        });
    }

    /**
     * Blocks the calling thread until the reply is parsed.
     */
    public <T> T postSync(RequestParams params, Class<T> type) throws Throwable {
        return gson.fromJson(execute(params), type);
    }

    private String execute(RequestParams params) throws IOException {
        RequestBody body;
        // Without files the body is a url-encoded form; with any file the whole body, fields
        // included, becomes multipart/form-data. A null value goes out as the text null.
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
                File file = e.getValue();
                // Each file part carries the file's own name and a generic binary type, and the
                // bytes are read from disk when the request is written.
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(params.getUrl()).post(body).build();
        // The response is closed on every path, and the body is read fully into a string before
        // that happens.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + params.getUrl());
            }
            return response.body().string();
        }
    }

    /**
     * The T of the callback's class, e.g. ResultData&lt;UserInfoEntity&gt; for a
     * CallbackSuccess&lt;ResultData&lt;UserInfoEntity&gt;&gt;; Object where it can't be read.
     */
    private static Type replyType(Callback<?> callback) {
        // Walks upward from the callback's runtime class; at each level a parameterized superclass
        // is tried first, then a directly implemented Callback, and its first type argument is
        // returned.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type i : c.getGenericInterfaces()) {
                if (i instanceof ParameterizedType && ((ParameterizedType) i).getRawType() == Callback.class) {
                    return ((ParameterizedType) i).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
