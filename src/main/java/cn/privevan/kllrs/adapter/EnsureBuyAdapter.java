/*
 * Lists store items in a BaseAdapter, and each row shows the item's icon and a preview area.
 * getView reuses rows through a holder kept in the view's tag. It picks the icon by building a
 * mipmap resource name from the item's type and icon index, then attaches a preview click handler.
 * A click logs an analytics event and then opens the preview dialog that matches the item type.
 * The user info given to the constructor supplies the header, or the whole user record, for the
 * dialogs that need it. The most recently opened dialog of each kind is kept in a field.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.StoreItemBean;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.utils.BuriedointPUtil;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.MobclickAgent;
import cn.privevan.kllrs.utils.ResourceUtil;
import cn.privevan.kllrs.view.AvavtarClickDialog;
import cn.privevan.kllrs.view.EnterRoomAnimationDialog;
import cn.privevan.kllrs.view.PreviewSpaceBgDialog;
import cn.privevan.kllrs.view.StorePreViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnsureBuyAdapter extends BaseAdapter {

    private Context context;
    private List<StoreItemBean> ensureBuyList;
    /**
     * Supplies the header for type 1 and type 2 previews and the whole user record for type 4.
     */
    private UserInfo userInfo;

    private StorePreViewDialog preViewDialog;
    private EnterRoomAnimationDialog enterRoomAnimationDialog;
    private AvavtarClickDialog avavtarClickDialog;
    private PreviewSpaceBgDialog previewSpaceBgDialog;




    public EnsureBuyAdapter(Context context, List<StoreItemBean> ensureBuyList, UserInfo userInfo) {
        this.context = context;
        this.ensureBuyList = ensureBuyList;
        this.userInfo = userInfo;

    }

    @Override
    public int getCount() {
        return ensureBuyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the StoreItemBean, so getItem(3) is the Integer
        // 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        EnsureBuyViewHolder ensureBuyViewHolder;

        // A null convertView means no row is available for reuse, so one is inflated, a holder is
        // bound and the holder is stored as the tag. Otherwise the tag holds the holder made when
        // that row was first inflated.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_ensure_buy, null);
            ensureBuyViewHolder = new EnsureBuyViewHolder(view);
            view.setTag(ensureBuyViewHolder);
        }else {
            ensureBuyViewHolder = (EnsureBuyViewHolder)view.getTag();
        }

        // The icon index is shifted by one to form the resource name. For example, type 2 with
        // icon 0 looks up "icon_2_1".
        ensureBuyViewHolder.ivEnsureBuyIcon.setImageResource(ResourceUtil.getMipmapResId(context, "icon_" +
                ensureBuyList.get(position).getType() + "_" + (ensureBuyList.get(position).getIcon() + 1)));

        ensureBuyViewHolder.rlPreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics label uses the unshifted index, so that same item logs "2_0" while
                // its image is icon_2_1.
                Map<String, String> event = new HashMap<String, String>();
                event.put("preview_type", ensureBuyList.get(position).getType()+"_"+ensureBuyList.get(position).getIcon() );
                MobclickAgent.onEvent(context, BuriedointPUtil.商店预览, event);
                // Types 1 and 2 share the store preview dialog. Types 3, 4 and 5 each open their
                // own dialog. Any other type logs the event but opens nothing.
                switch (ensureBuyList.get(position).getType()){
                    case 1:

                        // Type 1 always passes false as the last argument. Type 2 passes the
                        // dark-bubble check instead.
                        preViewDialog = new StorePreViewDialog(context,
                                ensureBuyList.get(position).getType(), userInfo.getHeader(), "icon_"+ensureBuyList.get(position).getType()+"_" +
                                (ensureBuyList.get(position).getIcon() + 1), false);
                        preViewDialog.show();

                        break;
                    case 2:
                        boolean isDarkPop;
                        // The dark check is keyed on the raw icon index, not the shifted one used
                        // in the resource name.
                        if(CheckDarkUtil.chatPopIsDark(ensureBuyList.get(position).getIcon())) {
                            isDarkPop = true;
                        }else {
                            isDarkPop = false;
                        }

                        preViewDialog = new StorePreViewDialog(context,
                                ensureBuyList.get(position).getType(), userInfo.getHeader(), "icon_"+ensureBuyList.get(position).getType()+"_" +
                                (ensureBuyList.get(position).getIcon() + 1), isDarkPop);
                        preViewDialog.show();
                        break;
                    case 3:
                        enterRoomAnimationDialog = new EnterRoomAnimationDialog(context,
                                ensureBuyList.get(position).getIcon());
                        enterRoomAnimationDialog.show();
                        break;
                    case 4:
                        avavtarClickDialog = new AvavtarClickDialog(context, R.style.Dialog, userInfo,
                                ensureBuyList.get(position).getIcon());
                        avavtarClickDialog.show();
                        // Preview data is handed over only after show() has been called on the
                        // dialog.
                        avavtarClickDialog.setPreViewData();
                        break;
                    case 5:
                        previewSpaceBgDialog = new PreviewSpaceBgDialog(context, ensureBuyList.get(position).getIcon());
                        previewSpaceBgDialog.show();
                        break;
                }
            }
        });


        return view;
    }

    class EnsureBuyViewHolder{
        @Bind(R.id.iv_ensure_buy_icon)
        ImageView ivEnsureBuyIcon;
        @Bind(R.id.rl_preView)
        RelativeLayout rlPreView;

        EnsureBuyViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
