package com.telratro.lib.net.response;

/**
 * The envelope of every server reply: code 0 means success (see ReturnCode) and result then holds
 * the endpoint's body.
 */

public class BaseResponse<T> {
    public int code;
    /**
     * Read result only when code is 0.
     */
    public T result;
}
