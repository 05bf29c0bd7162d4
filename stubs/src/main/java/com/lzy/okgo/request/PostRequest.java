/*
 * Small working stand-in for OkGo's PostRequest (com.lzy.okgo), written from the app's callers.
 * String params only are sent form-urlencoded; with any file the body is multipart/form-data.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    /** Sets a request header, replacing an earlier value of the same name. */
    public PostRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    /** Adds a string param; a null value is skipped, as in OkGo. */
    public PostRequest<T> params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return this;
    }

    /** Adds a file part; the request becomes multipart. */
    public PostRequest<T> params(String key, File file) {
        fileKeys.add(key);
        files.add(file);
        return this;
    }

    /** Adds one part of the same name per file; an empty list adds nothing. */
    public PostRequest<T> addFileParams(String key, List<File> list) {
        if (list != null) {
            for (File file : list) params(key, file);
        }
        return this;
    }

    @Override
    Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                multipart.addFormDataPart(fileKeys.get(i), file.getName(),
                        RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).headers(headers.build()).post(body).build();
    }

    /** MIME type from the file name, as OkGo guesses it. */
    private static String guessMimeType(String name) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(name.replace("#", ""));
        return type == null ? "application/octet-stream" : type;
    }
}
