package com.telratro.lib.net.response;

/**
 * Handler of server replies that RetrofitManager.Config hands on to every response converter.
 */

public interface IHttpResponse {
}
