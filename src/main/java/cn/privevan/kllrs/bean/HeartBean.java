package cn.privevan.kllrs.bean;

import java.util.List;

/**
 * Answer of the heartbeat: system notices to show, if any.
 */
public class HeartBean {
    private List<NoticeBean> notice;

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    /**
     * One system notice; message is its text.
     */
    public static class NoticeBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
