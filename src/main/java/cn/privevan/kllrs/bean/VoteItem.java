/*
 * Describes one vote target: its seat number and avatar, the avatars and seat numbers of those who
 * voted for it, and whether it is dead. Plain getters and setters move these values.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

public class VoteItem {
    private int targetSeatNum;
    private String targetAvatar;
    /**
     * Voter avatars and voter seat numbers sit in two separate lists, and nothing here keeps them
     * the same length or order.
     */
    private List<String> voteAvatarList;
    private List<Integer> voteSeatNumList;
    /**
     * Starts false, so a target counts as alive until setDead(true) is called.
     */
    private boolean isDead = false;

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public int getTargetSeatNum() {
        return targetSeatNum;
    }

    public void setTargetSeatNum(int targetSeatNum) {
        this.targetSeatNum = targetSeatNum;
    }

    public List<String> getVoteAvatarList() {
        return voteAvatarList;
    }

    public void setVoteAvatarList(List<String> voteAvatarList) {
        this.voteAvatarList = voteAvatarList;
    }

    public List<Integer> getVoteSeatNumList() {
        return voteSeatNumList;
    }

    public void setVoteSeatNumList(List<Integer> voteSeatNumList) {
        this.voteSeatNumList = voteSeatNumList;
    }

    public boolean isDead() {
        return isDead;
    }

    public void setDead(boolean dead) {
        isDead = dead;
    }
}
