// Stand-in for Android_CN_OAID (com.github.gzuliyujiang:oaid): the error an OAID lookup reports.
package com.github.gzuliyujiang.oaid;

public class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }
}
