// Stand-in for the Hyphenate kefu SDK (com.hyphenate.chat): one chat message; no chat server is reached here, so none arrives.
package com.hyphenate.chat;

public class Message {

    private final EMMessageBody body;

    public Message(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody body() {
        return body;
    }
}
