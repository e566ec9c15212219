/*
 * Shows a room-creation dialog with five mode buttons plus cancel and create buttons. onCreate
 * inflates the layout, binds the views and preselects the six-player button. Tapping a mode marks
 * only that button as selected, rewrites the two hint labels and stores an integer room type.
 * Tapping create passes that type to the registered OnCreateRoomListener and closes the dialog.
 * Every click first plays a click sound, and show dims the screen behind the dialog.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

/**
 * Function:开房对话框
 */
public class CreateRoomDialog extends Dialog {

    /**
     * These view fields are null until ButterKnife.bind in onCreate fills them, so methods that
     * touch them must run after onCreate.
     */
    @Bind(R.id.iv_create_6)
    ImageView ivCreate6;
    @Bind(R.id.iv_create_10)
    ImageView ivCreate10;
    @Bind(R.id.iv_create_12_cha)
    ImageView ivCreate12Cha;
    @Bind(R.id.iv_create_12)
    ImageView ivCreate12;
    @Bind(R.id.iv_create_caidan)
    ImageView ivCreateCaidan;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_hint2)
    TextView tvHint2;
    @Bind(R.id.iv_cancel)
    ImageView ivCancel;
    @Bind(R.id.iv_create)
    ImageView ivCreate;
    /**
     * Receives the chosen room type when create is tapped. It is read without a null check, so
     * setOnCreateRoomListener has to be called before the user can tap create.
     */
    private OnCreateRoomListener listener;

    /**
     * Kept so that each click can get the SoundPlayerUtil instance.
     */
    private Context context;
    /**
     * Takes one of the values 3, 5, 0, 1 or 4, set per mode button in onClick; initView sets the
     * default of 3.
     */
    private int type;//房间类型

    /**
     * Passing theme 0 lets Dialog fall back to the context's default dialog theme.
     */
    public CreateRoomDialog(Context context) {
        this(context, 0);
    }

    public CreateRoomDialog(Context context, int themeRes) {
        super(context, themeRes);
        this.context = context;
    }

    /**
     * The order matters: the layout must exist before bind can find the views, and initView needs
     * the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_room);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The button and the type value chosen here must match the iv_create_6 case in onClick, or the
     * selection shown would disagree with the type that gets sent.
     */
    public void initView() {
        setButtonSelected(ivCreate6);
        type = 3;//默认6人明牌模式
    }

    /**
     * Clearing every selection first keeps at most one mode button selected. A view whose id is
     * not one of the five mode ids, such as ivCancel, would still be marked selected but would
     * leave both labels unchanged.
     */
    public void setButtonSelected(ImageView iv) {
        clearAllSelected();
        iv.setSelected(true);
        SpannableString spannableString;
        switch (iv.getId()) {
            case R.id.iv_create_6:
                tvHint.setTextColor(Color.parseColor("#ff8c04"));
                tvHint.setText("6人明牌模式");

                // The counts sit at the even indices 0, 2, 4 and 6, each followed by a
                // one-character label. Each span covers [i, i+1), so only the digit takes the
                // muted colour while the labels keep tvHint2's own colour.
                spannableString = new SpannableString("2狼2民1预1猎");
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan6 = new ForegroundColorSpan(Color.parseColor("#938184"));
                spannableString.setSpan(foregroundColorSpan3, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"2"
                spannableString.setSpan(foregroundColorSpan4, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"2"
                spannableString.setSpan(foregroundColorSpan5, 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan6, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                tvHint2.setText(spannableString);
                break;
            case R.id.iv_create_caidan:
                tvHint.setTextColor(Color.parseColor("#ff8c04"));
                tvHint.setText("6人神局模式");

                // This text has three counts, at indices 0, 2 and 4, so only three spans are
                // needed.
                spannableString = new SpannableString("2狼2民2随");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#938184"));
                spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"2"
                spannableString.setSpan(foregroundColorSpan1, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"2"
                spannableString.setSpan(foregroundColorSpan2, 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"2"
                tvHint2.setText(spannableString);
                break;
            case R.id.iv_create_10:
                tvHint.setTextColor(Color.parseColor("#ff8c04"));
                tvHint.setText("10人欢乐模式");

                // This text has five counts, at indices 0, 2, 4, 6 and 8, matching the five spans
                // below.
                spannableString = new SpannableString("3狼4民1预1巫1猎");
                ForegroundColorSpan foregroundColorSpan7 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan8 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan9 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan10 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan11 = new ForegroundColorSpan(Color.parseColor("#938184"));
                spannableString.setSpan(foregroundColorSpan7, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"3"
                spannableString.setSpan(foregroundColorSpan8, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"4"
                spannableString.setSpan(foregroundColorSpan9, 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan10, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan11, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                tvHint2.setText(spannableString);
                break;
            case R.id.iv_create_12_cha:
                // Both twelve-player modes use a different title colour from the six and
                // ten-player modes.
                tvHint.setTextColor(Color.parseColor("#f15d6e"));
                tvHint.setText("12人插麦模式");
                // Six counts sit at indices 0 through 10 in steps of 2, one span each.
                spannableString = new SpannableString("4狼4民1预1巫1猎1守");
                ForegroundColorSpan foregroundColorSpan18 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan12 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan13 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan14 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan15 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan16 = new ForegroundColorSpan(Color.parseColor("#938184"));
                spannableString.setSpan(foregroundColorSpan18, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"4"
                spannableString.setSpan(foregroundColorSpan12, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"4"
                spannableString.setSpan(foregroundColorSpan13, 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan14, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan15, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan16, 10, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                tvHint2.setText(spannableString);
                break;
            case R.id.iv_create_12:
                tvHint.setTextColor(Color.parseColor("#f15d6e"));
                tvHint.setText("12人非插麦模式");
                // The text and spans are identical to the iv_create_12_cha case; only the title
                // text differs.
                spannableString = new SpannableString("4狼4民1预1巫1猎1守");
                ForegroundColorSpan foregroundColorSpan24 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan25 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan26 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan27 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan28 = new ForegroundColorSpan(Color.parseColor("#938184"));
                ForegroundColorSpan foregroundColorSpan29 = new ForegroundColorSpan(Color.parseColor("#938184"));
                spannableString.setSpan(foregroundColorSpan24, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"4"
                spannableString.setSpan(foregroundColorSpan25, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"4"
                spannableString.setSpan(foregroundColorSpan26, 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan27, 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan28, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                spannableString.setSpan(foregroundColorSpan29, 10, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//"1"
                tvHint2.setText(spannableString);
                break;
        }
    }

    /**
     * Resets only the five mode buttons; the cancel and create buttons are never marked selected
     * here.
     */
    public void clearAllSelected() {
        ivCreate6.setSelected(false);
        ivCreateCaidan.setSelected(false);
        ivCreate10.setSelected(false);
        ivCreate12.setSelected(false);
        ivCreate12Cha.setSelected(false);
    }

    /**
     * One handler serves all seven clickable views, and the sound plays before the id switch, so
     * cancel and create also click.
     */
    @OnClick({R.id.iv_create_6, R.id.iv_create_10, R.id.iv_create_12_cha, R.id.iv_create_12, R.id.iv_create_caidan, R.id.iv_cancel, R.id.iv_create})
    public void onClick(View view) {
        // Fetched through the stored context on every click rather than cached in a field.
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.iv_create_6:
                setButtonSelected(ivCreate6);
                type = 3;
                break;
            case R.id.iv_create_caidan:
                setButtonSelected(ivCreateCaidan);
                type = 5;
                break;
            case R.id.iv_create_10:
                setButtonSelected(ivCreate10);
                type = 0;
                break;
            case R.id.iv_create_12_cha://插麦
                setButtonSelected(ivCreate12Cha);
                type = 1;
                break;
            case R.id.iv_create_12://不插麦
                setButtonSelected(ivCreate12);
                type = 4;
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            // The listener is told the current type before the dialog closes, whether that type is
            // the default or a later pick.
            case R.id.iv_create:
                listener.onCreateRoom(type);
                dismiss();
                break;
        }
    }

    public void setOnCreateRoomListener(OnCreateRoomListener listener) {
        this.listener = listener;
    }

    public interface OnCreateRoomListener {
        void onCreateRoom(int type);
    }

    /**
     * The attributes are changed after super.show, once the dialog's window has been set up.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        // dimAmount ranges from 0 to 1; 0.8 darkens the content behind the dialog heavily.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialogWindow.setAttributes(lp);
    }
}
