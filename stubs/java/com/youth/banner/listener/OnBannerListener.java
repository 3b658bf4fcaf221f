// Stand-in for the Banner 1.x API com.youth.banner.listener.OnBannerListener (not served): page click.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
