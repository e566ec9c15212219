/*
 * Bundles what one tutorial guide step needs into a single object that can be passed as one
 * argument: a Context, the anchor View and its location, the text, a vertical offset, the layout
 * params and the click callback. Because it holds live Android objects, an instance keeps its
 * Context and View reachable for as long as the instance itself is referenced.
 */
package cn.privevan.kllrs.bean;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.privevan.kllrs.view.GuideDialog3;

/**
 * What the tutorial game needs to show its "kill this seat" guide (GuideDialog3): the anchor
 * view, its text and offsets, and the click listener. Built by GameRoomActivity; not JSON.
 */
public class GuideToKillBean {
    private Context context;
    private View view;
    private String content;
    private int yOff;
    /**
     * setLocation stores the array reference itself rather than a copy, so changing the array
     * afterwards also changes what getLocation returns.
     */
    private int[] location;
    private RelativeLayout.LayoutParams params;
    private GuideDialog3.GuidDialogOnClickListener guidDialogOnClickListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors for yOff are spelled getyOff and setyOff, with a lowercase y after get and
     * set.
     */
    public int getyOff() {
        return yOff;
    }

    public void setyOff(int yOff) {
        this.yOff = yOff;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public void setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public GuideDialog3.GuidDialogOnClickListener getGuidDialogOnClickListener() {
        return guidDialogOnClickListener;
    }

    public void setGuidDialogOnClickListener(GuideDialog3.GuidDialogOnClickListener guidDialogOnClickListener) {
        this.guidDialogOnClickListener = guidDialogOnClickListener;
    }
}
