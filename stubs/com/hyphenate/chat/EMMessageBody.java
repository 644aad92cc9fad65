// Stand-in for the Hyphenate kefu SDK (com.hyphenate.chat): the body of a chat message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
