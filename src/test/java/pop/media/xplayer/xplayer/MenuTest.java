/*
 * Opens cat's row menu from the main list and checks it shows the title. It then adds cat to the
 * favourites, sees it saved in tracks.db, and restarts the menu with EXTRA_IS_FAVORITE to check
 * that the add button is hidden.
 */
package pop.media.xplayer.xplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public final class MenuTest extends AppTest {

    @Test
    public void rowMenuShowsTheTrackAndAddsItToTheFavourites() throws Exception {
        MainActivity main = start(3);
        row(main, 2).findViewById(R.id.menuButton).performClick();
        // Builds MenuActivity from the intent that the menu button started, which carries the
        // track as an extra.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("cat", text(menu.getWindow().getDecorView(), R.id.title));

        menu.findViewById(R.id.addFavourite).performClick();
        // The save runs on its own thread, so this polls until a row appears.
        AppStart.idleUntil(() -> !savedTitles().isEmpty());
        assertEquals(Arrays.asList("cat"), savedTitles());

        // A copy of the same intent carries the same track, now marked as a favourite.
        Intent favourite = new Intent(menu.getIntent()).putExtra("EXTRA_IS_FAVORITE", true);
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class, favourite).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.addFavourite).getVisibility());
    }
}
