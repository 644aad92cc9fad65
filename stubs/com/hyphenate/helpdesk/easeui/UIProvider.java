// Stand-in for the Hyphenate kefu EaseUI (com.hyphenate.helpdesk.easeui): the chat UI's entry point.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private Context appContext;
    private Notifier notifier;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        notifier = new Notifier();
    }

    public Notifier getNotifier() {
        if (notifier == null) {
            notifier = new Notifier();
        }
        return notifier;
    }
}
