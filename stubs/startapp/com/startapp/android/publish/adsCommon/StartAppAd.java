/*
 * Stand-in for the StartApp ad SDK's interstitial ad: it shows nothing and keeps only the video
 * listener it is given.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
