// Stand-in for the Hyphenate kefu SDK (com.hyphenate.helpdesk): the result callback of a client call.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
