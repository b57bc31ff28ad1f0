// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Gives the answer body as text (charset from its content type, else UTF-8). */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
