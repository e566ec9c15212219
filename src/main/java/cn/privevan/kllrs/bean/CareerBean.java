/*
 * Holds six integer counts, one per role name, behind plain getters and setters. No range or
 * relation between them is enforced, and each stays 0 until its setter runs.
 */
package cn.privevan.kllrs.bean;

public class CareerBean {
    private int shouwei;
    private int pingmin;
    private int nvwu;
    private int langren;
    private int yuyanjia;
    private int lieren;

    public int getShouwei() {
        return shouwei;
    }

    public void setShouwei(int shouwei) {
        this.shouwei = shouwei;
    }

    public int getPingmin() {
        return pingmin;
    }

    public void setPingmin(int pingmin) {
        this.pingmin = pingmin;
    }

    public int getNvwu() {
        return nvwu;
    }

    public void setNvwu(int nvwu) {
        this.nvwu = nvwu;
    }

    public int getLangren() {
        return langren;
    }

    public void setLangren(int langren) {
        this.langren = langren;
    }

    public int getYuyanjia() {
        return yuyanjia;
    }

    public void setYuyanjia(int yuyanjia) {
        this.yuyanjia = yuyanjia;
    }

    public int getLieren() {
        return lieren;
    }

    public void setLieren(int lieren) {
        this.lieren = lieren;
    }
}
