/*
 * Connects the app to a customer-service chat SDK and opens a support conversation. initChat sets
 * up the SDK client and, only on success, the UI layer whose notifier openChatScreen uses, so
 * initChat is meant to run first. startCustomerService registers the stored user id once, then
 * loginAndOpenChat logs in unless a login is remembered and finally opens the chat screen. The
 * preference flag SP_HUANXIN_KEFU_REGISTERED is the state kept between calls: once set,
 * registration is skipped.
 */
package com.telratro.scanbox.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.common.util.PrefStore;

public class ChatSupport {

    public static void initChat(Context context) {
        ChatClient.Options options = new ChatClient.Options();
        /* ===========================对接信息=========================== */
        options.setAppkey("YOUR_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");

        boolean isInited = ChatClient.getInstance().init(context, options);
        // When client init reports failure, UIProvider.init is never reached, so the notifier used
        // later by openChatScreen is not set up.
        if (!isInited) {
            return;
        }
        UIProvider.getInstance().init(context);
    }

    /**
     * Replaces the notifier's provider on every call, so notification strings and launch intents
     * come from the most recently passed activity, then starts the chat activity.
     */
    private static void openChatScreen(final Activity activity) {
        Notifier.NotificationInfoProvider notificationInfoProvider = new Notifier.NotificationInfoProvider() {
            @Override
            public String getTitle(Message message) {
                //修改标题,这里使用默认
                return activity.getString(R.string.kefu_notify_title);
            }

            @Override
            public int getSmallIcon(Message message) {
                //设置小图标，这里为默认
                return R.mipmap.ic_launcher;
            }

            @Override
            public String getDisplayedText(Message message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                return activity.getString(R.string.kefu_notify_title);
            }

            @Override
            public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                // Removes every txt:" from the body's string form and drops its last character, so
                // a body printed as txt:"hello" yields hello.
                String content = message.body().toString().replace("txt:\"", "");
                return content.substring(0, content.length() - 1);
            }

            // Same intent as the one started below, so tapping a notification opens the same
            // service conversation.
            @Override
            public Intent getLaunchIntent(Message message) {
                //设置点击通知栏跳转事件
                return new IntentBuilder(activity)
                        .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER")
                        .setTitleName(activity.getString(R.string.kefu_title))
                        .build();
            }
        };
        UIProvider.getInstance().getNotifier().setNotificationInfoProvider(notificationInfoProvider);
        activity.startActivity(new IntentBuilder(activity)
                .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER")
                .setTitleName(activity.getString(R.string.kefu_title))
                .build());
    }

    private static void loginAndOpenChat(final Activity activity) {
        // With a remembered login the chat opens at once; otherwise it logs in with the stored
        // user id, or a fixed default id when none is stored, and opens the chat only on success,
        // posted to the activity's UI thread.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().login(PrefStore.getString("SP_USER_ID", "9527"), "YOUR_PASSWORD", new Callback() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openChatScreen(activity);
                        }
                    });
                }

                // Login errors are ignored, so on failure nothing opens and the user gets no
                // message.
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        } else {
            openChatScreen(activity);
        }
    }

    public static void startCustomerService(final Activity activity) {
        // The flag is set only after a successful registration. A failure with code 203 still logs
        // in but leaves the flag unset, so the next call tries to register again.
        if (PrefStore.getBoolean("SP_HUANXIN_KEFU_REGISTERED", false)) {
            loginAndOpenChat(activity);
        } else {
            ChatClient.getInstance().register(PrefStore.getString("SP_USER_ID", "9527"), "YOUR_PASSWORD", new Callback() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PrefStore.putBoolean("SP_HUANXIN_KEFU_REGISTERED", true);
                            loginAndOpenChat(activity);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other registration error code ends the flow without opening
                            // anything.
                            if (code == 203) { //用户已经存在
                                loginAndOpenChat(activity);
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }
}
