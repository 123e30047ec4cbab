/*
 * Checks two paths into the app's settings: the settings button starts SettingsActivity with three
 * preferences, and stored preference values change how MainActivity lays out its list when it
 * starts.
 */
package pop.media.xplayer.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public final class SettingsTest extends AppTest {

    @Test
    public void settingsButtonOpensTheSettingsScreen() throws Exception {
        MainActivity main = start(3);
        main.findViewById(R.id.settings).performClick();
        // The intent MainActivity started is replayed into a new SettingsActivity, since
        // Robolectric records started activities without launching them.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(3, settings.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void chosenLayoutAndRowsShapeTheList() throws Exception {
        // The values are committed synchronously before start, so MainActivity already sees them
        // when it builds the list; with layoutMode "2" and viewMode "1" the test expects a
        // three-column grid.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("layoutMode", "2").putString("viewMode", "1").commit();
        MainActivity main = start(3);
        assertEquals(3, ((GridView) main.findViewById(R.id.grid)).getNumColumns());
        // grid rows have no date line
        assertNull(row(main, 0).findViewById(R.id.titlePublishedAt));
    }
}
