// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.support.api.push.TokenResult), which no
// public registry serves. SplashActivity uses the type only.
package com.huawei.hms.support.api.push;

/**
 * The answer to a push token request.
 */
public class TokenResult {
}
