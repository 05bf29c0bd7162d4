/*
 * Small working stand-in for OkGo's GetRequest (com.lzy.okgo), written from the app's callers.
 */
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    /** Sets a request header, replacing an earlier value of the same name. */
    public GetRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    @Override
    Request buildRequest() {
        return new Request.Builder().url(url).headers(headers.build()).get().build();
    }
}
