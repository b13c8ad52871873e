/*
 * Checks the promoted-app lists against AppServicesServer, which each test starts before it runs
 * and stops after, with the JVM's HTTP proxy pointed at it. Apps a test marks installed are left
 * out of both the Other tab and the trending screen, and offline the tab only shows a toast. The
 * tests also cover a tap that opens the store page and is counted by the server, a device turn
 * mid-load, and failing services, where the grid gets no adapter and the progress dialog still
 * closes.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import appservices.AppServicesServer;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

    /**
     * Icon base address the cells are expected to load; the host is the service's own, which the
     * proxy routes to the local server.
     */
    private static final String ICONS = "http://appservices.example/applist/icons/";
    private AppServicesServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        TestSupport.stop();
        server.stop();
        // Cleared so that tests run later in the same JVM do not send HTTP through the proxy to a
        // stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Each shown app as its name and the icon address that its cell loads. */
    private static List<String> shown(GridView grid) {
        List<String> apps = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cleared for each cell so that the first entry under the url tag is the one logged
            // while building this cell.
            ShadowLog.clear();
            View cell = grid.getAdapter().getView(i, null, grid);
            apps.add(((TextView) cell.findViewById(R.id.title)).getText() + " " + ShadowLog.getLogsForTag("url").get(0).msg);
        }
        return apps;
    }

    private static void install(MainActivity activity, String packageName) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        // Makes the package manager report the app as installed; the tests expect such apps to be
        // missing from the lists.
        shadowOf(activity.getPackageManager()).installPackage(installed);
    }

    private static GridView otherTab(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.other).performClick();
        GridView grid = activity.findViewById(R.id.othrgrid);
        // The tab's load counts as finished once the latest dialog has stopped showing. waitFor
        // fails the test after 400 rounds of a 25 ms sleep and an idle.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return grid;
    }

    @Test
    public void otherTabListsTheAppsNotInstalledEachUnderItsOwnIcon() throws Exception {
        MainActivity activity = TestSupport.start();
        install(activity, "com.example.hindi.shayari");

        GridView grid = otherTab(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView1).getVisibility());
        assertEquals(R.drawable.other_tpoic_presed, tabBackground(activity));
        assertEquals(Arrays.asList("Hindi Jokes " + ICONS + "com.example.hindi.jokes.png",
                "Hindi Quotes " + ICONS + "com.example.hindi.quotes.png"), shown(grid));

        activity.findViewById(R.id.recipe).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridView1).getVisibility());
        assertEquals(R.drawable.topic_presed, tabBackground(activity));
    }

    private static int tabBackground(MainActivity activity) {
        return shadowOf(activity.findViewById(R.id.tab).getBackground()).getCreatedFromResId();
    }

    @Test
    public void offlineAsksToConnectAndSendsNothing() {
        MainActivity activity = TestSupport.start();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.other).performClick();
        TestSupport.idle();
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.othrgrid)).getAdapter());
        // The counter covers every path, icons included, so zero proves that no request went out.
        assertEquals(0, server.requests.get());
    }

    @Test
    public void trendingScreenListsItsOwnAppsNotInstalled() throws Exception {
        MainActivity activity = TestSupport.start();
        install(activity, "com.example.cricket.score");
        shadowOf(activity.<ListView>findViewById(R.id.left_drawer)).performItemClick(1);
        TestSupport.idle();

        GridView grid = activity.findViewById(R.id.traddinggrid);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("Mehndi Designs " + ICONS + "com.example.mehndi.designs.png"), shown(grid));
    }

    @Test
    public void turningTheDeviceWhileTheAppsLoadShowsThemOnTheNewScreen() {
        PausedExecutorService background = new PausedExecutorService();
        // Background AsyncTask work now waits in this executor until runAll, so the screen can be
        // recreated while the load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity activity = TestSupport.start();
        shadowOf(activity.<ListView>findViewById(R.id.left_drawer)).performItemClick(1);
        TestSupport.idle();

        activity = TestSupport.recreate();
        // The load finishes only after the turn, so the two apps must reach the new activity's
        // grid.
        background.runAll();
        TestSupport.idle();
        assertEquals(2, activity.<GridView>findViewById(R.id.traddinggrid).getAdapter().getCount());
        // No progress dialog, from either the old screen or the new one, may be left showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tapOnAnAppOpensItsStorePageAndCountsTheClick() throws Exception {
        MainActivity activity = TestSupport.start();
        GridView grid = otherTab(activity);

        // No app is installed in this test, so position 1 is com.example.hindi.shayari, which the
        // first test installs and so never sees.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("market://details?id=com.example.hindi.shayari",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The click is reported in the background, so the test waits for the server to count one
        // icon click for that package.
        TestSupport.waitFor(() -> server.clicks("com.example.hindi.shayari", "icon") == 1);
    }

    @Test
    public void serverDownFillsNoGridAndClosesTheProgressDialog() throws Exception {
        server.stop();
        MainActivity activity = TestSupport.start();
        Dialog dialogBefore = ShadowDialog.getLatestDialog();

        GridView grid = otherTab(activity);
        // A new dialog proves the tab click started a load; otherTab has already waited for it to
        // close.
        assertFalse(ShadowDialog.getLatestDialog() == dialogBefore);
        assertNull(grid.getAdapter());
    }

    @Test
    public void nameServiceDownFillsNoGridAndClosesTheProgressDialog() throws Exception {
        // Only the name list faults; the package list still answers, yet the grid must stay
        // without an adapter.
        server.failing.add("get_app_name_list");
        MainActivity activity = TestSupport.start();

        assertNull(otherTab(activity).getAdapter());
    }
}
