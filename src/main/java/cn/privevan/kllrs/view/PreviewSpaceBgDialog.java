/*
 * Dialog that previews a space page with a chosen background, switching text and the middle image
 * to a dark-background style when needed. The icon index picks a mipmap named use_5_ followed by
 * icon + 1, and CheckDarkUtil decides from the same index whether to recolor. Only the back icon
 * closes it.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.CheckDarkUtil;
import cn.privevan.kllrs.utils.ResourceUtil;

public class PreviewSpaceBgDialog extends Dialog {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_declaration)
    TextView tvDeclaration;
    @Bind(R.id.iv_space_middle_bg)
    ImageView ivSpaceMiddleBg;
    @Bind(R.id.tv_photos)
    TextView tvPhotos;
    @Bind(R.id.tv_photos_num)
    TextView tvPhotosNum;
    @Bind(R.id.noPhotolabel)
    TextView noPhotolabel;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    private Context context;
    private int icon;

    /**
     * icon is offset by one when the mipmap name is built, so icon 2 loads the mipmap named
     * use_5_3.
     */
    public PreviewSpaceBgDialog(@NonNull Context context, int icon) {
        super(context, R.style.Dialog);
        this.context = context;
        this.icon = icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_space_bg_dialog);
        ButterKnife.bind(this);

            rlMain.setBackgroundResource(ResourceUtil.getMipmapResId(context, "use_5_" + (icon + 1)));
            // For a dark background, all six text views turn white and the middle image switches
            // to bg_space_middle_black. Otherwise the layout's own colors stay.
            if(CheckDarkUtil.spaceBgIsDark(icon)){

                tvNick.setTextColor(Color.WHITE);
                tvLocation.setTextColor(Color.WHITE);
                tvDeclaration.setTextColor(Color.WHITE);
                tvPhotos.setTextColor(Color.WHITE);
                tvPhotosNum.setTextColor(Color.WHITE);
                noPhotolabel.setTextColor(Color.WHITE);
                ivSpaceMiddleBg.setImageResource(R.drawable.bg_space_middle_black);
        }
    }

    /**
     * Only iv_back is bound to this method, so every click that reaches it dismisses the dialog.
     */
    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
        }
    }


}
