/*
 * Tells whether the device has a connected network, so that the promoted-app lists are fetched only
 * when online.
 */
package pure.hindi.story.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OtherServicesStatus {

    private static OtherServicesStatus instance;

    private OtherServicesStatus() {
    }

    public static OtherServicesStatus getInstance(Context context) {
        if (instance == null) {
            instance = new OtherServicesStatus();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
