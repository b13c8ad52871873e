package pure.hindi.story.smartauratkokaisegaramkare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import appservices.AppServicesServer;
import pure.hindi.story.helper.Utils;

/** Shared by the tests: the app's static state reset to a first start, and waiting for its tasks. */
final class TestSupport {

    private static ActivityController<MainActivity> started;

    private TestSupport() {
    }

    static MainActivity start() {
        Utils.final_recipeList = null;
        Utils.packArr = null;
        Utils.namearr = null;
        Utils.traddingpackArr = null;
        Utils.traddingnamearr = null;
        MainActivity.flag = 0;
        MainActivity.topic_flag = true;
        started = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return started.get();
    }

    /** Recreates the started screen, as a turn of the device does. */
    static MainActivity recreate() {
        return started.recreate().get();
    }

    /** Closes the started screen, so that images still loading for it can't lay it out again later. */
    static void stop() {
        started.pause().stop().destroy();
    }

    /** Starts the web-service replacement and points the JVM's HTTP proxy at it. */
    static AppServicesServer serve() throws IOException {
        AppServicesServer server = new AppServicesServer(Paths.get("stubs/appservices"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, as the app's background tasks finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
