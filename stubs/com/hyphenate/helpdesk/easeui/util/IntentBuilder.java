// Stand-in for the Hyphenate kefu EaseUI (com.hyphenate.helpdesk.easeui.util): builds the intent that opens the EaseUI chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    /** EaseUI's chat screen. */
    public static final String CHAT_ACTIVITY = "com.hyphenate.helpdesk.easeui.ui.ChatActivity";
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_service_number";
    public static final String EXTRA_TITLE_NAME = "title_name";

    private final Context context;
    private String serviceIMNumber;
    private String titleName;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), CHAT_ACTIVITY);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        return intent;
    }
}
