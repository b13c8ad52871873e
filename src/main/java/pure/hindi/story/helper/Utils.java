/*
 * Shared mutable state kept in static fields that any code can read or replace; the lists start
 * null and the flags false until something else assigns them.
 */
package pure.hindi.story.helper;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static ArrayList<String> packArr = null;
    public static boolean packageisLoad = false;
    public static ArrayList<String> namearr = null;
    public static ArrayList<String> traddingpackArr = null;
    public static boolean traddingpackageisLoad = false;
    public static ArrayList<String> traddingnamearr = null;
    public static List<Recipe> final_recipeList = null;

}
