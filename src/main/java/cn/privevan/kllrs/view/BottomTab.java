package cn.privevan.kllrs.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privevan.kllrs.R;

/**
 * Bottom tab bar of the main screen: 0 game, 1 messages, 2 store, 3 nearby, 4 me. The badges
 * tv_messge_count and tv_has_prize live in it and are driven by the main screen.
 */
public class BottomTab extends LinearLayout {

    private static final int[] TAB_IDS = {R.id.rl_bottom_tab_game, R.id.rl_bottom_tab_message,
            R.id.rl_bottom_tab_store, R.id.rl_bottom_tab_nearby, R.id.rl_bottom_tab_me};
    private static final int[] TEXT_IDS = {R.id.tv_bottom_tab_game, R.id.tv_bottom_tab_message,
            R.id.tv_bottom_tab_store, R.id.tv_bottom_tab_nearby, R.id.tv_bottom_tab_me};

    private View[] tabs = new View[TAB_IDS.length];
    private TextView[] texts = new TextView[TEXT_IDS.length];
    private OnTabSelectedListenner onTabSelectedListenner;

    public interface OnTabSelectedListenner {
        void onTabSelected(int i);
    }

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tab, this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            texts[i] = (TextView) findViewById(TEXT_IDS[i]);
            // A tap marks the tab and reports it; the listener switches the page.
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                    if (onTabSelectedListenner != null) {
                        onTabSelectedListenner.onTabSelected(index);
                    }
                }
            });
        }
        onTabClick(0);
    }

    /**
     * Marks tab i as the selected one without telling the listener; callers that select a tab
     * from code switch the page themselves.
     */
    public void onTabClick(int i) {
        for (int j = 0; j < tabs.length; j++) {
            boolean selected = j == i;
            tabs[j].setSelected(selected);
            texts[j].setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.view_tab_text_selected : R.color.view_tab_text_normal));
        }
    }

    public void setOnTabSelectedListenner(OnTabSelectedListenner onTabSelectedListenner) {
        this.onTabSelectedListenner = onTabSelectedListenner;
    }
}
