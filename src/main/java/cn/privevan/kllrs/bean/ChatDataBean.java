/*
 * Holds a single integer, chat_pop, which reads as -1 until something sets it.
 */
package cn.privevan.kllrs.bean;

public class ChatDataBean {

    private int chat_pop = -1;

    public int getChat_pop() {
        return chat_pop;
    }

    public void setChat_pop(int chat_pop) {
        this.chat_pop = chat_pop;
    }
}
