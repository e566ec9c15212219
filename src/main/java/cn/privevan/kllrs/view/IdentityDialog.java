/*
 * Shows a non-cancelable dialog with a role card image, chosen from a role key string, and a
 * countdown label. It closes only through its confirm button, which also plays a click sound. The
 * layout is inflated and views bound in onCreate, so setIdentity and setTime work only after the
 * dialog has been shown or otherwise created.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ImageUtil;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class IdentityDialog extends Dialog {


    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.iv_card)
    ImageView ivCard;

    @Bind(R.id.iv_sure)
    ImageView ivSure;

    private Context context;

    private ImageUtil imageUtil;

    public IdentityDialog(Context context) {
        this(context, 0);
        this.context=context;
    }

    public IdentityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_identity);
        ButterKnife.bind(this);
        imageUtil=new ImageUtil();
        // With cancel disabled, the back key and outside taps do not close the dialog, so the
        // confirm button is the way out.
        setCancelable(false);
    }

    public void setIdentity(String identity) {
        // Switching on a String throws NullPointerException for null, and a key matching no case
        // leaves the card image as it was.
        switch (identity) {
            case "lieren":
                imageUtil.setImage(context,ivCard,R.mipmap.card_hunter_new);
                break;
            case "yuyanjia":
                imageUtil.setImage(context,ivCard,R.mipmap.card_prophet_new);
                break;
            case "nvwu":
                imageUtil.setImage(context,ivCard,R.mipmap.card_witch_new);
                break;
            case "langren":
                imageUtil.setImage(context,ivCard,R.mipmap.card_wolf_new);
                break;
            case "pingmin":
                imageUtil.setImage(context,ivCard,R.mipmap.card_village_new);
                break;
            case "shouwei":
                imageUtil.setImage(context,ivCard,R.mipmap.card_guard_new);
                break;
        }
    }

    public void setTime(long time) {
        // For example, a time of 15 shows "(15s)".
        tvTime.setText("("+time+"s)");
    }

    @OnClick(R.id.iv_sure)
    public void onClick() {
        SoundPlayerUtil.getInstance(context).playClickSound();
        dismiss();
    }
}
