// Stand-in for the Tencent real-time voice SDK (com.tencent.av.sig.QAVAuthBuffer), which no
// registry serves. Written from the caller in cn.privevan.kllrs.tmg.AVManager.
package com.tencent.av.sig;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the room entry ticket: the grant (app, room, user, account type, expiry, rights) followed
 * by a SHA-256 digest of the grant and the app key.
 */
public class QAVAuthBuffer {
    private static final QAVAuthBuffer INSTANCE = new QAVAuthBuffer();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private QAVAuthBuffer() {
    }

    public static QAVAuthBuffer getInstance() {
        return INSTANCE;
    }

    public byte[] genAuthBuffer(int sdkAppId, int roomId, String identifier, int accountType, String key,
                                int expireTime, int authBits) {
        String grant = sdkAppId + ":" + roomId + ":" + identifier + ":" + accountType + ":" + expireTime + ":" + authBits;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(grant.getBytes(UTF_8));
            digest.update(String.valueOf(key).getBytes(UTF_8));
            StringBuilder buffer = new StringBuilder(grant).append('|');
            for (byte b : digest.digest()) {
                buffer.append(String.format("%02x", b & 0xff));
            }
            return buffer.toString().getBytes(UTF_8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
