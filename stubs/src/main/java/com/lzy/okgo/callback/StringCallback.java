/*
 * Small working stand-in for OkGo's StringCallback (com.lzy.okgo), written from the app's
 * callers. Both methods are called on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** Called with the body text for any reply except 404 and 5xx. */
    public abstract void onSuccess(Response<String> response);

    /** Called for I/O failures and 404 / 5xx replies; the body is null. */
    public void onError(Response<String> response) {
    }
}
