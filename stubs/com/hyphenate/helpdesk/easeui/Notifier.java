// Stand-in for the Hyphenate kefu EaseUI (com.hyphenate.helpdesk.easeui): takes how chat notifications would look; no message arrives here.
package com.hyphenate.helpdesk.easeui;

import android.content.Intent;

import com.hyphenate.chat.Message;

public class Notifier {

    /** No message arrives here, so the provider is never asked. */
    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
    }

    public interface NotificationInfoProvider {

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        String getTitle(Message message);

        int getSmallIcon(Message message);

        Intent getLaunchIntent(Message message);
    }
}
