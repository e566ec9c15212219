/*
 * Holds one fan entry: a user id, nickname, header and a score, each behind a plain getter and
 * setter with no checks.
 */
package cn.privevan.kllrs.bean;

/**
 * One of the top fans (gift givers) of a personal space.
 */
public class PopularityGroupBean {
    private String user_id;
    private String nickname;
    private String header;
    /**
     * score is an int that defaults to 0; nothing here sorts or compares fans by score.
     */
    private int score;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
