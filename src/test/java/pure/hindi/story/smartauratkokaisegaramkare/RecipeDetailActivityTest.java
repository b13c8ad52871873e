/*
 * Opens RecipeDetailActivity with an id extra, either directly or through the intent that a recipe
 * thumbnail starts. It checks the title and description shown, the previous and next buttons,
 * sharing and the back icon. The ids 1 to 5 match the five recipes in the order the main grid
 * lists them.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    private static RecipeDetailActivity open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        // setup runs create, start and resume, so the views already show the recipe for the given
        // id.
        return Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
    }

    private static String text(RecipeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thumbnailTapOpensThatRecipe() {
        MainActivity main = TestSupport.start();
        GridView grid = main.findViewById(R.id.gridView1);
        // Grid position 2 is the third recipe, whose detail is expected.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.flThumbContainer).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, started).setup().get();
        assertEquals("दाल तड़का", text(detail, R.id.title));
        assertTrue(text(detail, R.id.disc).startsWith("अरहर की दाल"));
    }

    @Test
    public void previousAndNextMoveByOneAndStopAtTheEnds() {
        RecipeDetailActivity detail = open(1);
        // At id 1, previous shows a toast and leaves the title unchanged.
        detail.findViewById(R.id.pre).performClick();
        assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
        assertEquals("आलू पराठा", text(detail, R.id.title));

        detail.findViewById(R.id.next).performClick();
        assertEquals("मसाला चाय", text(detail, R.id.title));
        detail.findViewById(R.id.pre).performClick();
        assertEquals("आलू पराठा", text(detail, R.id.title));

        detail = open(5);
        // Reset so the next assert sees a toast from this click and not the one left from the
        // first screen.
        ShadowToast.reset();
        detail.findViewById(R.id.next).performClick();
        assertEquals("No More Data", ShadowToast.getTextOfLatestToast());
        assertEquals("चावल की खीर", text(detail, R.id.title));
        assertTrue(text(detail, R.id.disc).startsWith("दूध उबालकर"));
    }

    @Test
    public void shareOffersTheRecipeAsText() {
        RecipeDetailActivity detail = open(4);
        detail.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hindi Recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a space and two line breaks, then the whole description as
        // shown.
        assertEquals("पोहा \n\n" + text(detail, R.id.disc), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backIconClosesTheDetail() {
        RecipeDetailActivity detail = open(2);
        detail.findViewById(R.id.back).performClick();
        // isFinishing becomes true once the activity calls finish.
        assertTrue(detail.isFinishing());
    }
}
