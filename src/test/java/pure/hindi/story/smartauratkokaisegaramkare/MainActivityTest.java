/*
 * Drives MainActivity under Robolectric from a reset first start. It checks that the recipe grid
 * lists the database's five titles in id order. It then checks that the menu icon opens and closes
 * the drawer, and that drawer entries 1 and 0 swap the content frame between the trending and
 * recipe screens. Drawer checks wait through settle, since the slide only finishes as frames are
 * drawn.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEveryRecipeOfTheDatabaseInOrder() {
        MainActivity activity = TestSupport.start();
        GridView grid = activity.findViewById(R.id.gridView1);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each cell anew, so every title is read
            // from a fresh view.
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("आलू पराठा", "मसाला चाय", "दाल तड़का", "पोहा", "चावल की खीर"), titles);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof RecipeFragment);
    }

    @Test
    public void menuIconTogglesTheDrawerWhichSwitchesScreens() {
        MainActivity activity = TestSupport.start();
        // With no active network, the connectivity check reports offline for the rest of this
        // test.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.iconmain).performClick();
        settle(activity);
        assertTrue(MainActivity.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        activity.findViewById(R.id.iconmain).performClick();
        settle(activity);
        // isDrawerVisible stays true while any part of the drawer is still on screen, so false
        // here means the slide has fully closed.
        assertFalse(MainActivity.mDrawerLayout.isDrawerVisible(Gravity.LEFT));

        ListView drawer = activity.findViewById(R.id.left_drawer);
        activity.findViewById(R.id.iconmain).performClick();
        settle(activity);
        shadowOf(drawer).performItemClick(1);
        settle(activity);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TraddingFragment);
        assertFalse(MainActivity.mDrawerLayout.isDrawerVisible(Gravity.LEFT));
        assertEquals(0, MainActivity.flag);

        shadowOf(drawer).performItemClick(0);
        // Only the fragment is checked here, so idling without drawing frames is enough.
        TestSupport.idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof RecipeFragment);
    }

    /** Lets the drawer's slide run to its end, drawing frames as the screen would. */
    private static void settle(MainActivity activity) {
        for (int frame = 0; frame < 3; frame++) {
            TestSupport.idle();
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
    }
}
