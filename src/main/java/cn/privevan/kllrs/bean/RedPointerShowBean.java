/*
 * Holds five boolean flags for showing a red dot marker, each with a getter and setter. Every flag
 * starts false, so a new instance means no gift, no popup and nothing clicked until the setters
 * change it.
 */
package cn.privevan.kllrs.bean;

public class RedPointerShowBean {

    /**
     * hasGift 是否有系统礼物
     * hasPop 是否有弹窗
     * mineClicked 是否点击“我的”
     * backpackClicked 是否点击“背包”
     * giftClicked 是否点击“礼物”
     */

    private boolean hasGift,hasPop,mineClicked,backpackClicked,giftClicked;

    /**
     * Getter names follow the boolean "is" prefix, so the bean property names match the field
     * names.
     */
    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public boolean isHasPop() {
        return hasPop;
    }

    public void setHasPop(boolean hasPop) {
        this.hasPop = hasPop;
    }

    public boolean isMineClicked() {
        return mineClicked;
    }

    public void setMineClicked(boolean mineClicked) {
        this.mineClicked = mineClicked;
    }

    public boolean isBackpackClicked() {
        return backpackClicked;
    }

    public void setBackpackClicked(boolean backpackClicked) {
        this.backpackClicked = backpackClicked;
    }

    public boolean isGiftClicked() {
        return giftClicked;
    }

    public void setGiftClicked(boolean giftClicked) {
        this.giftClicked = giftClicked;
    }
}
