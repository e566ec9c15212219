/*
 * Feeds a list of replay game records and picks a layout for each row from the record's numeric
 * type. getItemViewType maps item types 1 to 4 onto view types 0 to 3. getView then inflates or
 * recycles the matching layout with its holder and fills it: TYPE_1 rows show a coloured identity
 * label taken from the player type along with the message, and every other row shows the message
 * only. Item types 2 and 4 share the replay_item2 layout and ViewHolder2, yet they count as
 * separate view types.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.ReplayInformationBean;

import java.util.List;

public class ReplayLvItemAdapter extends BaseAdapter {
    /**
     * These constants are the values getItemViewType returns. They must stay within 0 to
     * getViewTypeCount()-1, because ListView uses that range to index its recycled views.
     */
    public final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    private final int TYPE_4 = 3;
    private Context mContext;
    private List<ReplayInformationBean.GameInfoBean> mList;
    /**
     * This is set at the start of each getView call and read only within that same call.
     */
    private int itemViewType;


    public ReplayLvItemAdapter(Context mContext, List<ReplayInformationBean.GameInfoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        // The type is worked out first so that the inflate branch, the reuse branch and the fill
        // switch below all act on the same layout.
        itemViewType = getItemViewType(i);
        // When there is no view to reuse, the layout for this view type is inflated and a new
        // holder is stored as its tag. TYPE_4 inflates replay_item2 with ViewHolder2, so its rows
        // look like TYPE_2 rows.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_1:
                        view = View.inflate(mContext, R.layout.replay_item1, null);
                        holder1 = new ViewHolder1(view);
                        view.setTag(holder1);
                    break;
                case TYPE_2:
                    view = View.inflate(mContext, R.layout.replay_item2, null);
                    holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                    break;
                case TYPE_3:
                    view = View.inflate(mContext, R.layout.replay_item3, null);
                    holder3 = new ViewHolder3(view);
                    view.setTag(holder3);
                    break;
                case TYPE_4:
                    view = View.inflate(mContext, R.layout.replay_item2, null);
                    holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                    break;
            }
        } else {
            itemViewType = getItemViewType(i);
            view = convertView;
            // ListView only passes back a convertView that was built for the same view type, so
            // the tag can safely be cast to the holder that type created.
            switch (itemViewType) {
                case TYPE_1:
                      holder1 = (ViewHolder1)view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2)view.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3)view.getTag();
                    break;
                case TYPE_4:
                    holder2 = (ViewHolder2)view.getTag();
                    break;
            }
        }
        // At this point only the holder that matches itemViewType has been assigned. Each case
        // reads only its own holder, and the other holders stay null.
        switch (itemViewType) {
            case TYPE_1:
                    // Each known player type sets a fixed label and text colour; for example
                    // "nvwu" gets its label in #ff68bd, and "langren" and "pingmin" share #fc424f.
                    // The default case blanks the label without setting a colour, so a recycled
                    // row keeps whatever colour it had before.
                    switch (mList.get(i).getPlayer_type()) {
                        case "langren":
                            holder1.tvIdentity.setText("狼人");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#fc424f"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        case "nvwu":
                            holder1.tvIdentity.setText("女巫");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#ff68bd"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        case "yuyanjia":
                            holder1.tvIdentity.setText("预言家");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#ff8d31"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        case "lieren":
                            holder1.tvIdentity.setText("猎人");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#62b37d"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        case "pingmin":
                            holder1.tvIdentity.setText("平民");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#fc424f"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        case "shouwei":
                            holder1.tvIdentity.setText("守卫");
                            holder1.tvIdentity.setTextColor(Color.parseColor("#51abff"));
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                        default:
                            holder1.tvIdentity.setText("");
                            holder1.tvMessage.setText(mList.get(i).getMessage());
                            break;
                    }

                break;

            case TYPE_2:
                holder2.tvMessage.setText(mList.get(i).getMessage());
                break;
            case TYPE_3:
                holder3.tvMessage.setText(mList.get(i).getMessage());
                break;
            // TYPE_4 fills the same ViewHolder2 field that TYPE_2 fills.
            case TYPE_4:
                holder2.tvMessage.setText(mList.get(i).getMessage());
                break;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types 1..4 map to view types 0..3; anything else is -1
        int identifier = mList.get(position).getType();

        // For example, a record whose getType() is 3 yields TYPE_3, value 2. getView then inflates
        // replay_item3 and fills ViewHolder3.
        return identifier == 1 ? TYPE_1 : identifier == 2 ? TYPE_2 : identifier == 3 ? TYPE_3 : identifier == 4 ? TYPE_4 : -1;

    }

    /**
     * Holder for TYPE_1 rows, the only rows that carry an identity label beside the message.
     * ButterKnife.bind fills its fields from the row view.
     */
    static class ViewHolder1 {
        @Bind(R.id.tv_identity)
        TextView tvIdentity;
        @Bind(R.id.tv_message)
        TextView tvMessage;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the message-only replay_item2 layout, which TYPE_2 and TYPE_4 rows share.
     */
    static class ViewHolder2 {
        @Bind(R.id.tv_message)
        TextView tvMessage;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for replay_item3 rows, which only TYPE_3 uses.
     */
    static class ViewHolder3 {
        @Bind(R.id.tv_message)
        TextView tvMessage;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
