// Stand-in for the Banner 1.x library (com.youth.banner.BannerConfig), which no public registry
// serves. Written from the caller in IndexFragment.
package com.youth.banner;

public class BannerConfig {
    /** Banner style without page indicator. */
    public static final int NOT_INDICATOR = 0;

    private BannerConfig() {
    }
}
