package com.telratro.lib.net.Interceptor;

import java.util.Map;

/**
 * this interface work to provide the http headers.
 */

public interface IHttpHeader {
    /**
     * get all headers.
     * @param encipher encipher
     * @param url the request Url.
     * @return return all headers.
     */
    Map<String, String> getHeaders(IEncipher encipher, String url);

    /**
     * rebuild the Url with extra params.
     * @param encipher encipher
     * @param url the request Url.
     * @return return the rebuilt Url.
     */
    String rePackUrl(IEncipher encipher, String url);
}
