// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Set;

/** Header names and values, in the order they were put. */
public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void putAll(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }

    public String toJSONString() {
        return new JSONObject(headersMap).toString();
    }
}
