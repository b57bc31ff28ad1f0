// Stand-in for OkGo 3.x (com.lzy.okgo), not served: only the members this app calls, on okhttp3.
package com.lzy.okgo.cache;

/** Cache policy of a request; this app only ever asks for none. */
public enum CacheMode {
    /**
     * Only NO_CACHE exists here; OkGo's CacheMode has other policies too.
     */
    NO_CACHE
}
