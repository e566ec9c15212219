// Stand-in for the iQiyi game platform SDK (com.iqiyi.sdk.platform.GamePlatform: sign-in and pay),
// which no registry serves. Written from the callers in SplashActivity, LoginActivity, MeFragment,
// IndexFragment, ChargeActivity, OneYuanGiftActivity and GameRoomActivity.
package com.iqiyi.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The platform: init always succeeds; login hands the login listener a user whose id and name come
 * from the system properties {@code platform.uid} and {@code platform.name}; change account logs
 * in again the same way. Payment is never made here: every payment is answered as not paid.
 * Listener calls are posted on the main looper.
 */
public class GamePlatform {
    /** The login result handed with a signed-in user. */
    private static final int LOGIN_SUCCESS = 1;
    /** The payment result for an order that was not paid (2 would mean paid). */
    private static final int PAY_NOT_PAID = 0;

    private static final GamePlatform INSTANCE = new GamePlatform();

    /** The one payment listener; reached by the tests of this package. */
    static PayListener payListener;
    /** The last order asked for: user id and the game's user data; reached by the tests of this package. */
    static String[] lastOrder;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String gameId;
    private LoginListener loginListener;
    private GameUser user;
    private String qqAppId;
    private String qqAppKey;
    private String qqScope;
    private String weChatAppId;
    private String weChatAppKey;
    private String enteredServerId;
    private String roleServerId;

    private GamePlatform() {
    }

    public static GamePlatform getInstance() {
        return INSTANCE;
    }

    public void initPlatform(Activity activity, String gameId, final GamePlatformInitListener listener) {
        this.gameId = gameId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void addLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void initQQLogin(String appId, String appKey, String scope) {
        qqAppId = appId;
        qqAppKey = appKey;
        qqScope = scope;
    }

    public void initWeChatLogin(String appId, String appKey) {
        weChatAppId = appId;
        weChatAppKey = appKey;
    }

    public void iqiyiUserLogin(Activity activity) {
        login();
    }

    public void iqiyiChangeAccount(Activity activity) {
        login();
    }

    public void addPaymentListener(PayListener listener) {
        payListener = listener;
    }

    /** Never pays: the listener is told the order was not paid. */
    public void iqiyiPayment(Activity activity, int money, String userId, String serverId, String userData) {
        lastOrder = new String[]{userId, userData};
        final PayListener listener = payListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.paymentResult(PAY_NOT_PAID);
            }
        });
    }

    /**
     * The signed-in user's platform profile: avatar url ("icon", none here) and gender ("gender",
     * 0 for not given). Null while nobody is signed in.
     */
    public JSONObject getQIYIType() {
        if (user == null) {
            return null;
        }
        try {
            JSONObject type = new JSONObject();
            type.put("icon", "");
            type.put("gender", 0);
            return type;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reports that the user entered the game on a server. */
    public void enterGame(Context context, String serverId) {
        enteredServerId = serverId;
    }

    /** Reports that the user created a role on a server. */
    public void createRole(Activity activity, String serverId) {
        roleServerId = serverId;
    }

    private void login() {
        GameUser gameUser = new GameUser();
        gameUser.uid = System.getProperty("platform.uid", "10001");
        gameUser.name = System.getProperty("platform.name", "玩家" + gameUser.uid);
        gameUser.nickName = gameUser.name;
        gameUser.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        gameUser.sign = md5(gameUser.uid + gameUser.timestamp);
        user = gameUser;
        final LoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        final GameUser result = gameUser;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.loginResult(LOGIN_SUCCESS, result);
            }
        });
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(Charset.forName("UTF-8")))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
