// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

/**
 * One request to a URL with OkGo's common headers. execute sends it on okhttp's threads, sends it
 * again after an I/O error up to OkGo's retry count, and delivers the result on the main thread.
 */
public abstract class Request<T, R extends Request> {
    private static final String TAG = "OkGo";

    protected String url;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body);

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler delivery = okGo.getDelivery();
        callback.onStart(this);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        HttpHeaders headers = okGo.getCommonHeaders();
        for (String name : headers.getNames()) {
            builder.header(name, headers.get(name));
        }
        okGo.getOkHttpClient().newCall(generateRequest(builder, generateRequestBody())).enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                fail(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(new IOException("HTTP " + response.code() + " " + url));
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(body));
                        }
                    });
                } catch (Throwable t) {
                    fail(t);
                } finally {
                    response.close();
                }
            }

            private void fail(Throwable t) {
                Log.w(TAG, "request failed: " + url, t);
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here onError gets only a null body and the Throwable is just logged,
                        // whereas OkGo's own Response also carries the exception.
                        callback.onError(new Response<T>(null));
                    }
                });
            }
        });
    }
}
