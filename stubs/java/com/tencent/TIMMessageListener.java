// Stand-in for the Tencent IM SDK interface com.tencent.TIMMessageListener: told of messages that
// reach the logged-in user. Returning true stops the chain of listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
