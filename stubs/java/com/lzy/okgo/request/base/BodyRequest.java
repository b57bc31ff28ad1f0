// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request that carries a body: a given RequestBody, or a JSON text; the last one set wins. */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    /** The JSON text given to upJson (JsonCallback reads this field by its name). */
    private String content;
    private RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        this.content = null;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(JSONObject jsonObject) {
        this.content = jsonObject.toString();
        this.requestBody = null;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        if (content != null) return RequestBody.create(MEDIA_TYPE_JSON, content);
        return new FormBody.Builder().build();
    }
}
