// Stand-in for Android_CN_OAID (com.github.gzuliyujiang:oaid): the result callback of an OAID lookup.
package com.github.gzuliyujiang.oaid;

public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
