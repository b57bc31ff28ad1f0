// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Receives one request's result: onStart before it is sent (on the caller's thread),
 * convertResponse on the network thread, then onSuccess or onError on the main thread.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
