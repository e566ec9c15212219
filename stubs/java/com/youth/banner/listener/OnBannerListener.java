// Stand-in for the Banner 1.x library (com.youth.banner.listener.OnBannerListener), which no public
// registry serves. Written from the caller in IndexFragment.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A click on the image at this position of the list given to setImages. */
    void OnBannerClick(int position);
}
