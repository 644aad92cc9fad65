// Stand-in for Android_CN_OAID (com.github.gzuliyujiang:oaid): picks the OAID provider; this host has no vendor OAID service, so the provider is unsupported and reports an error.
package com.github.gzuliyujiang.oaid.impl;

import android.content.Context;

import com.github.gzuliyujiang.oaid.IGetter;
import com.github.gzuliyujiang.oaid.IOAID;
import com.github.gzuliyujiang.oaid.OAIDException;

public final class OAIDFactory {

    private OAIDFactory() {
    }

    public static IOAID create(Context context) {
        return new IOAID() {
            @Override
            public boolean supported() {
                return false;
            }

            @Override
            public void doGet(IGetter getter) {
                if (getter != null) {
                    getter.onOAIDGetError(new OAIDException("Unsupported"));
                }
            }
        };
    }
}
