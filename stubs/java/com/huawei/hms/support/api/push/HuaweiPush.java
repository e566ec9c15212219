// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.support.api.push.HuaweiPush), which no
// public registry serves. Written from the caller in SplashActivity.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/**
 * The push service: its entry for HuaweiApiClient.Builder.addApi and its token request.
 */
public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>(new TokenResult());
        }
    };

    public interface HuaweiPushApi {
        PendingResult<TokenResult> getToken(HuaweiApiClient client);
    }

    private HuaweiPush() {
    }
}
