/*
 * Declares platform hooks for bottom, full-screen and two reward ad displays.
 */
package com.tellanix.pixelrain.interfaces;

public interface AdHandler {
    void showBottomAds();
    void showFullAds();

    void showRewardRocket();

    void showRewardBomb();
}
