/*
 * Builds the fixed header set and the query string that HttpHeaderInterceptor applies to every
 * request. Per-user and per-device values are pulled by key from a ValueProvider on each call. The
 * keys are "session", "deviceId", "channel" and "userId". The encipher argument is not consulted
 * by either method.
 */
package com.telratro.lib.net.core;

import com.telratro.lib.net.Interceptor.IEncipher;
import com.telratro.lib.net.Interceptor.IHttpHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * http header provider.
 */

public class DefaultHttpHeader implements IHttpHeader {
    /**
     * Values are looked up on every request, so a change in the provider shows up on the next
     * call.
     */
    ValueProvider provider;

    public DefaultHttpHeader(ValueProvider provider) {
        this.provider = provider;
    }

    public interface ValueProvider {
        Object getValue(String key);
    }

    @Override
    public Map<String, String> getHeaders(IEncipher e, String url) {
        Map<String, String> headers = new HashMap<>(2);
        headers.put("User-Agent", "android");
        headers.put("Content-Type", "application/json");
        // The provider must return a non-null value for "session"; a null here throws
        // NullPointerException and the request fails.
        headers.put("xxx-session", provider.getValue("session").toString());
        return headers;
    }

    @Override
    public String rePackUrl(IEncipher e, String url) {
        StringBuilder strBuf = new StringBuilder();
        // A null or empty URL yields an empty string.
        if (null != url && url.length() != 0) {
            strBuf.append(url);
            // For example, a URL ending in init becomes
            // init?v=1&c=cn&l=zh&gmt=1&d=…&ch=…&u=…&os=0&vn=1.0&stamp=…&sign=xxx.
            strBuf.append("?");
            strBuf.append("v");
            strBuf.append("=");
            strBuf.append(1);
            strBuf.append("&");
            strBuf.append("c");
            strBuf.append("=");
            strBuf.append("cn");
            strBuf.append("&");
            strBuf.append("l");
            strBuf.append("=");
            strBuf.append("zh");
            strBuf.append("&");
            strBuf.append("gmt");
            strBuf.append("=");
            strBuf.append(1);
            strBuf.append("&");
            strBuf.append("d");
            strBuf.append("=");
            // StringBuilder.append(Object) writes a null value as the text "null", so a missing
            // deviceId, channel or userId still yields a parameter.
            strBuf.append(provider.getValue("deviceId"));
            strBuf.append("&");
            strBuf.append("ch");
            strBuf.append("=");
            strBuf.append(provider.getValue("channel"));
            strBuf.append("&");
            strBuf.append("u");
            strBuf.append("=");
            strBuf.append(provider.getValue("userId"));
            strBuf.append("&");
            strBuf.append("os");
            strBuf.append("=");
            strBuf.append("0");
            strBuf.append("&");
            strBuf.append("vn");
            strBuf.append("=");
            strBuf.append("1.0");
            strBuf.append("&");
            strBuf.append("stamp");
            strBuf.append("=");
            // Millisecond wall-clock time is read on each call, so two requests to the same
            // endpoint get different URLs.
            strBuf.append(System.currentTimeMillis());
            strBuf.append("&");
            strBuf.append("sign");
            strBuf.append("=");
            strBuf.append("xxx");
        }
        return strBuf.toString();
    }
}
