package com.telratro.lib.net.response;

/**
 * The reply handler the app configures; replies are read as BaseResponse envelopes.
 */

public class CommonHttpResponse implements IHttpResponse {
}
