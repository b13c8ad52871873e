package pure.hindi.story.smartauratkokaisegaramkare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /** Closes the started screen, so that images still loading for it can't lay it out again later. */
    static void stop() {
        started.pause().stop().destroy();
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
