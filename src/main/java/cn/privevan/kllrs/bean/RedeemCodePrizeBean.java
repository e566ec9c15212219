/*
 * Describes what a redeem code grants: gold and diamond amounts plus two lists of prize entries.
 * The lists reuse SystemMailBean.PrizeBean, so a change to that class changes this shape too.
 */
package cn.privevan.kllrs.bean;

import java.util.List;

public class RedeemCodePrizeBean {


    /**
     * gift_prize : [{"num":1,"prize_id":5},{"num":1,"prize_id":8},{"num":1,"prize_id":7},{"num":1,"prize_id":11},{"num":1,"prize_id":10},{"num":1,"prize_id":6}]
     * dress_prize : [{"num":1,"prize_id":105},{"num":1,"prize_id":101}]
     * gold : 2000
     * diamond : 1000
     */

    private int gold;
    /**
     * gold and diamond read as 0 when absent, so a zero here cannot be told apart from a missing
     * value.
     */
    private int diamond;
    /**
     * Both lists read as null, not empty, when unset, so readers must check for null before
     * iterating.
     */
    private List<SystemMailBean.PrizeBean> gift_prize;
    private List<SystemMailBean.PrizeBean> dress_prize;

    public List<SystemMailBean.PrizeBean> getGift_prize() {
        return gift_prize;
    }

    public void setGift_prize(List<SystemMailBean.PrizeBean> gift_prize) {
        this.gift_prize = gift_prize;
    }

    public List<SystemMailBean.PrizeBean> getDress_prize() {
        return dress_prize;
    }

    public void setDress_prize(List<SystemMailBean.PrizeBean> dress_prize) {
        this.dress_prize = dress_prize;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
