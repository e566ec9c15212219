/*
 * Holds a list of messages together with an all-read flag. Each message carries a timestamp, text
 * and its own read flag. The all-read flag is stored separately, not computed from the list, so
 * whoever updates read states has to keep the two in step.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

public class SystemConversionBean {
    /**
     * Because of the "is" accessors, the bean property is named allMessageReaded rather than
     * isAllMessageReaded.
     */
    private boolean isAllMessageReaded;
    private List<EmailBean> emailBean;

    public boolean isAllMessageReaded() {
        return isAllMessageReaded;
    }

    public void setAllMessageReaded(boolean allMessageReaded) {
        isAllMessageReaded = allMessageReaded;
    }

    public List<EmailBean> getEmailBean() {
        return emailBean;
    }

    public void setEmailBean(List<EmailBean> emailBean) {
        this.emailBean = emailBean;
    }

    public static class EmailBean {
        /**
         * A long timestamp whose unit and time zone are not fixed by this class.
         */
        private long timeStamp;
        private String messageContent;
        /**
         * False by default, so a new message counts as unread until setReaded(true) is called.
         */
        private boolean isReaded;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public boolean isReaded() {
            return isReaded;
        }

        public void setReaded(boolean readed) {
            isReaded = readed;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }
    }
}
