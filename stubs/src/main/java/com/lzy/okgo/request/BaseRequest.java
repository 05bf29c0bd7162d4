/*
 * Small working stand-in for OkGo's request base (com.lzy.okgo), written from the app's callers.
 * Runs the call on OkHttp's own thread and hands the result to the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

abstract class BaseRequest<T> {

    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();

    BaseRequest(String url) {
        this.url = url;
    }

    /** Builds the OkHttp request from the url, the headers and the subclass's body. */
    abstract Request buildRequest();

    /** Sends the request asynchronously; the callback runs on the main thread. */
    public void execute(final StringCallback callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            // Like OkGo, a URL that cannot be requested (e.g. "") ends in onError.
            deliver(callback, false, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    int code = response.code();
                    // Like OkGo, only 404 and server errors count as failures.
                    if (code == 404 || code >= 500) {
                        deliver(callback, false, null);
                    } else {
                        deliver(callback, true, body);
                    }
                } catch (IOException e) {
                    deliver(callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final boolean success, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<String>(null));
                }
            }
        });
    }
}
