package cn.privevan.kllrs.bean;

import com.tencent.TIMConversation;
import com.tencent.TIMUserProfile;

/**
 * A stranger's conversation with the sender's profile and the time of its last message (seconds),
 * built by the message lists; not parsed from JSON.
 */
public class ConversationBean {
    private TIMConversation conversation;
    private TIMUserProfile userProfile;
    private long timeStamp;

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMUserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
