/*
 * Shows a preview built from an avatar image and a mipmap named by preViewName. If type is 1, it
 * shows the avatar frame: avatarUrl is loaded into ivAvatar and the mipmap is drawn in
 * ivAvatarCircle. If type is 2, it shows the pop layout with the same avatar and uses the mipmap
 * as the text background. Any other type changes the visibility of neither layout.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ResourceUtil;

import com.bumptech.glide.Glide;

public class StorePreViewDialog extends Dialog {

    private Context context;
    private int type;
    private String avatarUrl;
    private String preViewName;
    private boolean isDarkPop;

    @Bind(R.id.iv_avatar)
    RoundImgView ivAvatar;
    @Bind(R.id.iv_avatar_circle)
    ImageView ivAvatarCircle;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.iv_pop_avatar)
    RoundImgView ivPopAvatar;
    @Bind(R.id.rl_pop)
    RelativeLayout rlPop;
    @Bind(R.id.tv_text)
    TextView tvPop;

    public StorePreViewDialog(Context context, int type, String avatarUrl, String preViewName, Boolean isDarkPop) {
        super(context,R.style.Dialog);
        this.context = context;
        this.type = type;
        this.avatarUrl = avatarUrl;
        this.preViewName = preViewName;
        // isDarkPop arrives as a Boolean and is unboxed into the primitive field here.
        this.isDarkPop = isDarkPop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preview);
        ButterKnife.bind(this);
        if (type == 1) {
            rlPop.setVisibility(View.GONE);
            rlAvatar.setVisibility(View.VISIBLE);
            // Glide loads avatarUrl asynchronously and centre-crops it into the view, showing
            // avatar_example2 until the image arrives.
            Glide.with(context).load(avatarUrl).centerCrop().placeholder(R.mipmap.avatar_example2).into(ivAvatar);
            ivAvatarCircle.setImageResource(ResourceUtil.getMipmapResId(context,preViewName));
        }else if (type == 2) {
            rlAvatar.setVisibility(View.GONE);
            rlPop.setVisibility(View.VISIBLE);
            Glide.with(context).load(avatarUrl).centerCrop().placeholder(R.mipmap.avatar_example2).into(ivPopAvatar);
            if (isDarkPop) {
                // 0xffffffff is opaque white in ARGB. When isDarkPop is false, the text keeps the
                // layout's colour.
                tvPop.setTextColor(0xffffffff);
            }
            tvPop.setBackgroundResource(ResourceUtil.getMipmapResId(context, preViewName));
        }
    }

}
