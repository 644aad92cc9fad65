// Stand-in for Android_CN_OAID (com.github.gzuliyujiang:oaid): one vendor's OAID provider.
package com.github.gzuliyujiang.oaid;

public interface IOAID {

    boolean supported();

    void doGet(IGetter getter);
}
