/*
 * Stand-in for the StartApp ad SDK's rewarded-video callback; the stand-in never plays a video.
 */
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
