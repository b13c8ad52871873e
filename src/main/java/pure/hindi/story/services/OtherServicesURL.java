/*
 * Fetches the banner lists synchronously. Each method creates one of the SOAP tasks and calls its
 * doInBackground directly, so the request runs on the calling thread and returns either the string
 * array or null.
 */
package pure.hindi.story.services;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OtherServicesURL {

    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();


    public String[] get_app_packagename_listbanner_icon() {
        getAppPackagename_listbanner_icon app_getpackagelisticons = new getAppPackagename_listbanner_icon();
        return app_getpackagelisticons.doInBackground();
    }

    public String[] get_app_packagename_listbanner() {
        getAppPackagename_listbanner_name app_getpackagelistname = new getAppPackagename_listbanner_name();
        return app_getpackagelistname.doInBackground();
    }
}
