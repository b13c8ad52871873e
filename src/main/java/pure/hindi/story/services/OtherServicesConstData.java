/*
 * Static shared state for promotional app listings. It holds the package name, menu and image
 * arrays, and four banner arrays: images, package names, descriptions and names. It also holds a
 * shared image loader plus a few flags and a counter. Other code sets and reads these fields;
 * nothing here fills them.
 */
package pure.hindi.story.services;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OtherServicesConstData {
    public static String PACKAGE_NAME;
    public static String[] MENU_ITEMS;
    public static String[] IMAGES;
    public static Context mContext;
    public static boolean isloadcomplete = false;

    public static String[] imageListbenner;
    public static String[] apppackagtenamelistbenner;
    public static String[] appdesclistbanner;
    public static String[] appnamelistbanner;
    /**
     * Fetched at class load; Universal Image Loader must be initialised with a configuration
     * before this instance can display anything.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static DisplayImageOptions options;
    public static boolean flg_bottom_img = false;
    public static int next = 0;

    private OtherServicesConstData() {

    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * Intent extra keys; a sender and a receiver must use the same constant for a value to arrive.
     */
    public static class Extra {
        public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }

    public static class variables {
        /**
         * Starts empty; setappname and getappname simply write and read this one static field.
         */
        public static String APP_NAME = "";

        public static void setappname(String _appname) {
            APP_NAME = _appname;
        }

        public static String getappname() {
            return APP_NAME;
        }
    }

}
