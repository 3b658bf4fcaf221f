// Stand-in for the Banner 1.x API com.youth.banner.BannerConfig (not served): indicator styles.
package com.youth.banner;

public final class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    /**
     * Banner 1.x also has number and title indicator styles; this stub has only these two.
     */
    public static final int CIRCLE_INDICATOR = 1;

    private BannerConfig() {
    }
}
