/*
 * Rewrites every outgoing request before it is sent: the configured header provider supplies the
 * full header set and a rebuilt URL, and the encipher is passed to both calls.
 */
package com.telratro.lib.net.Interceptor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    private final IHttpHeader httpHeader;
    private final IEncipher encipher;

    public HttpHeaderInterceptor(IHttpHeader httpHeader, IEncipher encipher) {
        this.httpHeader = httpHeader;
        this.encipher = encipher;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (null != httpHeader) {
            // Builder.headers replaces every header already on the request with the map's entries,
            // and Headers.of throws on a null key or value.
            builder.headers(Headers.of(httpHeader.getHeaders(encipher, request.url().url().toString())));
            // The result must parse as an HTTP URL, or Builder.url throws IllegalArgumentException
            // and the call fails.
            builder.url(httpHeader.rePackUrl(encipher, request.url().url().toString()));
        }

        return chain.proceed(builder.build());
    }
}
