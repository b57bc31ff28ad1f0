// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.model;

/** What a callback gets: the converted body, or null when the request failed. */
public final class Response<T> {
    /**
     * OkGo's Response also carries the exception and the raw response; this one holds only the
     * body.
     */
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
