package com.callerex.yidianhd.util;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.net.SocketTimeoutException;

/**
 * xUtils 的 GET/POST 请求，返回文本；回调在主线程，requestId 原样带回。
 */
public class CustomHttpRequest {

    public interface RequestCallback {
        void onSuccess(String result, int requestId);

        void onError(Throwable ex, boolean isOnCallback, int requestId);

        void onTimeOutError(Throwable ex, int requestId);
    }

    public static void getRequest(Context context, RequestParams params, int requestId, RequestCallback callback) {
        x.http().get(params, new StringCallback(requestId, callback));
    }

    public static void postRequest(Context context, RequestParams params, int requestId, RequestCallback callback) {
        x.http().post(params, new StringCallback(requestId, callback));
    }

    private static class StringCallback implements Callback.CommonCallback<String> {
        private final int requestId;
        private final RequestCallback callback;

        StringCallback(int requestId, RequestCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            callback.onSuccess(result, requestId);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // 超时单独回调
            if (ex instanceof SocketTimeoutException) {
                callback.onTimeOutError(ex, requestId);
            } else {
                callback.onError(ex, isOnCallback, requestId);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
