/*
 * Small working stand-in for OkGo's Response (com.lzy.okgo), written from the app's callers.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The response text, or null for a failed request. */
    public T body() {
        return body;
    }
}
