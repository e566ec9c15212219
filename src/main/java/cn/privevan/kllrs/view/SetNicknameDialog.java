package cn.privevan.kllrs.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.privevan.kllrs.R;
import cn.privevan.kllrs.bean.UserInfo;
import cn.privevan.kllrs.constant.TIMConstant;
import cn.privevan.kllrs.http.HttpUtil;
import cn.privevan.kllrs.http.TestResponseProcess3;
import cn.privevan.kllrs.ui.BaseActivity;
import cn.privevan.kllrs.utils.SharedPreferenceUtil;
import cn.privevan.kllrs.utils.ShowToast;
import cn.privevan.kllrs.utils.SoundPlayerUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * First-login dialog: the user picks a nickname and may set an avatar. Tapping the avatar offers
 * camera or album; the activity receives the picture in onActivityResult (request code 0 for the
 * album, 1 for the camera), shrinks it into getImageUri() with compressBySize and saveFile, and
 * uploads it, keeping the new header in its user. The confirm button saves the nickname and that
 * header on the server, stores the returned user as "user_info_json" and then hands the nickname
 * to the callback.
 */
public class SetNicknameDialog extends Dialog {

    /**
     * Request codes the activity's onActivityResult switches on.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "avatar.jpg";

    private Context context;
    private Activity activity;
    private SuccessCallback successCallback;
    private EditText etNickname;
    private SettingsPopupWindow avatarPopupWindow;

    public interface SuccessCallback {
        void successCallback(String name);
    }

    public SetNicknameDialog(Context context, Activity activity, SuccessCallback successCallback) {
        super(context, R.style.Dialog);
        this.context = context;
        this.activity = activity;
        this.successCallback = successCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_set_nickname_dialog);
        // The profile must be completed, so the dialog cannot be cancelled.
        setCancelable(false);
        etNickname = (EditText) findViewById(R.id.et_set_nickname);

        avatarPopupWindow = new SettingsPopupWindow(activity, new String[]{"拍照", "相册"});
        avatarPopupWindow.setOnClickListener(new SettingsPopupWindow.OnClickListener() {
            @Override
            public void onUpClick() {
                avatarPopupWindow.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                activity.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }

            @Override
            public void onDownClick() {
                avatarPopupWindow.dismiss();
                Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(albumIntent, IMAGE_REQUEST_CODE);
            }
        });

        findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                avatarPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });

        findViewById(R.id.tv_set_nickname_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayerUtil.getInstance(context).playClickSound();
                String name = etNickname.getText().toString().trim();
                if ("".equals(name)) {
                    ShowToast.shortTime("请输入昵称", MyToast.ToastType.ERROR);
                    return;
                }
                saveProfile(name);
            }
        });
    }

    /**
     * Saves the nickname and the activity user's header; the dialog closes once the server has
     * answered with the completed profile.
     */
    private void saveProfile(final String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", name);
        params.put("header", ((BaseActivity) activity).userInfo.getHeader());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        new TestResponseProcess3<UserInfo>(activity) {
            @Override
            public void onResult(UserInfo o) {
                SharedPreferenceUtil.setSharedStringData(context, "user_info_json", new Gson().toJson(o));
                dismiss();
                successCallback.successCallback(name);
            }
        }.processResult(HttpUtil.getInstance(TIMConstant.BASE_URL).getApiManager().updateUserInfo(requestBody));
    }

    /**
     * The file the avatar picture is written to: the camera's output, and the target of the
     * shrunken copy that is uploaded. The same file is reused every time.
     */
    public Uri getImageUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    /**
     * Decodes the image at path, sampled down by a power of two until it is no larger than about
     * width x height. Returns null if the file cannot be decoded.
     */
    public Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to path as a JPEG, replacing any file there.
     */
    public void saveFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
