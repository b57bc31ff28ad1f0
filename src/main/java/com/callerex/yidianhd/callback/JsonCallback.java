/*
 * Gson-based OkGo callback that edits the outgoing JSON body before sending and parses the
 * response body into T. onStart reads the body text from BodyRequest's private content field by
 * reflection, adds an accessToken key and uploads the result again with upJson. convertResponse
 * picks the target type in this order: the Type given to the constructor, then the Class, then the
 * generic argument of the subclass's declared superclass.
 */
package com.callerex.yidianhd.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.callerex.yidianhd.util.Common;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Type type;
    private Class<T> clazz;
    private Context mContext;

    public JsonCallback(Context context) {
        this.mContext = context;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        String json = "";
        // Any reflection failure, including a request that is not a BodyRequest, is printed and
        // leaves json at its initial value.
        try {
            Field baseField = Class.forName("com.lzy.okgo.request.base.BodyRequest").getDeclaredField("content");
            baseField.setAccessible(true);
            json = String.valueOf(baseField.get(request));
            System.out.println("请求的json =" + json);
        } catch (Throwable e) {
            System.err.println(e);
        }

        try {
            if (!Common.isNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.put("accessToken", "YOUR_ACCESS_TOKEN");
                ((BodyRequest) request).upJson(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type != null) {
            data = gson.fromJson(jsonReader, type);
        } else if (clazz != null) {
            data = gson.fromJson(jsonReader, clazz);
        } else {
            // This branch is reached with the Context constructor. It works only when the concrete
            // subclass names T directly, e.g. new JsonCallback<Foo>(ctx) {}, because a raw
            // subclass makes the ParameterizedType cast fail.
            Type genType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            data = gson.fromJson(jsonReader, type);
        }
        return data;
    }

    /**
     * Builds a ParameterizedType by hand for Gson, e.g. type(List.class, Foo.class) describes
     * List<Foo>. The owner type is always null.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
