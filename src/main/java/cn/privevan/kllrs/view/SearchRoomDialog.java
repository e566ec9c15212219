/*
 * A dialog for entering a room number. ButterKnife fills its fields from the layout, and both
 * image buttons call one onClick, which plays a click sound and then acts by id. Cancel clears the
 * field and closes the dialog. Confirm trims the entry, then either shows an error toast when it
 * is blank or passes it to the listener set through setOnSearchRoomListener. show() darkens what
 * lies behind the window.
 */
package cn.privevan.kllrs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;

public class SearchRoomDialog extends Dialog {
    @Bind(R.id.et_room_num)
    EditText etRoomNum;
    @Bind(R.id.negativeButton)
    ImageView negativeButton;
    @Bind(R.id.positiveButton)
    ImageView positiveButton;
    private OnSearchRoomListener listener;
    private Context context;

    public SearchRoomDialog(Context context) {
        this(context, 0);
    }

    public SearchRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_room);
        // Must follow setContentView, because binding finds its views in the dialog's content.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onClick(View view) {
        SoundPlayerUtil.getInstance(context).playClickSound();
        switch (view.getId()) {
            case R.id.negativeButton:
                // Cleared so that a reopened dialog starts with an empty field.
                etRoomNum.setText("");
                dismiss();
                break;
            case R.id.positiveButton:
                // Trimming first makes an entry of only spaces count as empty, and an entry such
                // as " 1024 " is sent as "1024".
                if ("".equals(etRoomNum.getText().toString().trim())) {
                    ShowToast.shortTime("房间号不能为空", MyToast.ToastType.ERROR);
                } else {
                    // The dialog stays open after a search; nothing here dismisses it.
                    listener.onSearch(etRoomNum.getText().toString().trim());
                }
                break;
        }
    }

    public interface OnSearchRoomListener {
        void onSearch(String roomId);
    }

    public void setOnSearchRoomListener(SearchRoomDialog.OnSearchRoomListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The attributes are changed after super.show() so they apply to the window as displayed;
        // 0.80 dims the content behind on a scale from 0 (none) to 1 (full).
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.dimAmount = 0.80f;
        dialogWindow.setAttributes(p);
    }
}
