/*
 * Stand-in for the StartApp ad SDK, which is an ad service and is not rebuilt here: init only
 * records the app id, and no ads are ever fetched or shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
