/*
 * Drives the main screen's search box through three steps: typing a fragment fills the box's
 * suggestion adapter, the search action narrows the main list to the suggested title, and an empty
 * search restores every row. Each step waits on the main looper with AppStart.idleUntil until the
 * expected state shows, then asserts it.
 */
package pop.media.xplayer.xplayer;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;

import org.junit.Test;

import java.util.Arrays;

public final class SearchTest extends AppTest {

    @Test
    public void searchBoxSuggestsAndListsMatchingTitles() throws Exception {
        MainActivity main = start(3);
        AutoCompleteTextView search = (AutoCompleteTextView) main.findViewById(R.id.search);
        CursorAdapter suggestions = (CursorAdapter) search.getAdapter();
        search.setText("ea");
        // idleUntil returns without failing when the condition never holds, so the assertEquals
        // that follows is what reports a timeout.
        AppStart.idleUntil(() -> suggestions.getCount() == 1);
        assertEquals(1, suggestions.getCount());
        assertEquals("beach", suggestions.convertToString((Cursor) suggestions.getItem(0)));

        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idleUntil(() -> titles(main).equals(Arrays.asList("beach")));
        assertEquals(Arrays.asList("beach"), titles(main));

        // Clearing the text alone is not enough; the search action must be sent again for the full
        // list of three to come back.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idleUntil(() -> titles(main).size() == 3);
        assertEquals(3, titles(main).size());
    }
}
