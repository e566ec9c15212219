/*
 * Builds a SystemConversionBean for an IM conversation: the bean is created at once, and a fetch
 * of up to 100 messages fills it later. The fetch callback appends messages to timMessageList,
 * recomputes the read flag and adds one EmailBean per new message to emailBeanList, which the bean
 * shares. The lists and flag are never cleared, so repeated calls on one instance add to the same
 * lists.
 */
package cn.privevan.kllrs.utils;

import cn.privevan.kllrs.bean.SystemConversionBean;
import cn.privevan.kllrs.view.MyToast;

import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChangeToSystemConversitionBean {
    //腾讯后台拿到的会话对象
    TIMConversation timConversation;
    //把所有消息转移到这个集合
    List<TIMMessage> timMessageList = new ArrayList<>();
    //bean里的内容
    List<SystemConversionBean.EmailBean> emailBeanList = new ArrayList<>();
    //会话的所有消息是否都已读
    boolean isAllReaded = true;
    //最近一次返回的bean，拉取结果到达后更新它
    SystemConversionBean systemConversionBean;
    public SystemConversionBean getSystemConversitionBean(TIMConversation timConversation){
        this.timConversation = timConversation;

        //计算消息是否都已读
        SystemConversionBean systemConversionBean = new SystemConversionBean();
        this.systemConversionBean = systemConversionBean;
        // On a fresh instance timMessageList is still empty here, so the flag starts true.
        systemConversionBean.setAllMessageReaded(isAllMessageReaded(timMessageList));
        // The bean holds this same list object, so entries added below and in the fetch callback
        // show up in the bean.
        systemConversionBean.setEmailBean(emailBeanList);

        //拿到后台返回的消息，最多100条
        timMessageList = getTIMMessageList(null);
        return systemConversionBean;
    }

    private void addEmailBeans(List<TIMMessage> timMessageList){
        for (int i = 0 ; i < timMessageList.size() ; i++ ){
            TIMMessage timMessage1 = timMessageList.get(i);
            SystemConversionBean.EmailBean emailBean = new SystemConversionBean.EmailBean();
            emailBean.setReaded(timMessage1.isRead());
            emailBean.setTimeStamp(timMessage1.timestamp());
            // Element 0 of every message must be a TIMCustomElem, or the cast throws.
            emailBean.setMessageContent(((TIMCustomElem) timMessage1.getElement(0)).getDesc());
            emailBeanList.add(emailBean);
        }
    }
    //从会话拉取最多100条消息，结果在回调中异步加入timMessageList
    public List<TIMMessage> getTIMMessageList(TIMMessage timMessage){
        // timConversation is set only in getSystemConversitionBean, so calling this first throws a
        // NullPointerException.
        timConversation.getMessage(100, timMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                ShowToast.shortTime(s, MyToast.ToastType.ERROR);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages.size() > 0 ){
                    timMessageList.addAll(timMessages);
                    if (systemConversionBean != null) {
                        // The flag covers all accumulated messages, but EmailBeans are added only
                        // for this batch.
                        systemConversionBean.setAllMessageReaded(isAllMessageReaded(timMessageList));
                        addEmailBeans(timMessages);
                    }
                }
            }
        });
        return timMessageList;
    }

    //计算这些消息是否都已读
    public boolean isAllMessageReaded(List<TIMMessage> timMessageList) {
        for (int i = 0; i < timMessageList.size(); i++) {
            //找到一条未读消息，表示不是全部已读
            if (!timMessageList.get(i).isRead()) {
                // isAllReaded is never reset to true, so after one unread message every later call
                // on this instance returns false; for [read, unread] the loop stops at index 1.
                isAllReaded = false;
                break;
            }
        }
        return isAllReaded;
    }
}
