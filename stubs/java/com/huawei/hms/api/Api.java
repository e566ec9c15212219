// Stand-in for Huawei Mobile Services 2.x (com.huawei.hms.api.Api), which no public registry
// serves. The type of HuaweiPush.PUSH_API, as SplashActivity hands it to HuaweiApiClient.Builder.
package com.huawei.hms.api;

/**
 * A service a client can be connected to.
 */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
