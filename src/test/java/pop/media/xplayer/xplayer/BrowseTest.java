/*
 * Drives the main screen's three tabs over the base videos: the Videos rows and their time and
 * size text, the Folders spinner filtering by folder, the Sort spinner's order and that it
 * survives a tab switch, and a tap on a row with the app's own player turned off. selectTab clicks
 * a tab the way a user would and waits until a spinner with an adapter is on screen.
 */
package pop.media.xplayer.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.Spinner;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public final class BrowseTest extends AppTest {

    private static void selectTab(MainActivity activity, int tab) throws InterruptedException {
        // The tab layout's first child holds one view per tab, so clicking its child at the given
        // index selects that tab.
        CommonTabLayout tabs = (CommonTabLayout) activity.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        // The fragment change is committed asynchronously, so this waits for the new spinner and
        // its adapter.
        AppStart.idleUntil(() -> spinner(activity) != null && spinner(activity).getAdapter() != null);
    }

    private static Spinner spinner(MainActivity activity) {
        return (Spinner) activity.findViewById(R.id.spinner);
    }

    @Test
    public void startListsAllVideosWithDurationAndSize() throws Exception {
        MainActivity activity = start(3);
        assertEquals(3, ((CommonTabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(Arrays.asList("beach", "mountain", "cat"), titles(activity));
        // 95000 ms is 1 minute and 35 seconds, shown as 01:35.
        assertEquals("01:35", text(row(activity, 0), R.id.time));
        // 3000 bytes divided by 1024 is about 2.93, shown with one decimal as 2.9 KB.
        assertEquals("2.9 KB", text(row(activity, 0), R.id.size));
    }

    @Test
    public void foldersListAllThenEachFolderOnceAndTheChosenFoldersVideos() throws Exception {
        MainActivity activity = start(3);
        selectTab(activity, 1);
        Spinner spinner = spinner(activity);
        // All, plus one entry for each of the two folders with no duplicates.
        assertEquals(3, spinner.getCount());
        assertEquals("All", spinner.getItemAtPosition(0));
        // The folder order is not fixed, so the names are compared as a set, and the next line
        // finds Clips' position.
        assertEquals(new HashSet<>(Arrays.asList("Holiday", "Clips")),
                new HashSet<>(Arrays.asList(spinner.getItemAtPosition(1), spinner.getItemAtPosition(2))));
        int clips = "Clips".equals(spinner.getItemAtPosition(1)) ? 1 : 2;
        spinner.setSelection(clips);
        AppStart.idleUntil(() -> titles(activity).equals(Arrays.asList("cat")));
        assertEquals(Arrays.asList("cat"), titles(activity));
    }

    @Test
    public void sortListsInTheChosenOrderAndKeepsIt() throws Exception {
        MainActivity activity = start(3);
        Cursor videosTab = ((CursorAdapter) ((AbsListView) activity.findViewById(R.id.grid)).getAdapter()).getCursor();
        selectTab(activity, 2);
        // Switching away from Videos closes that tab's cursor.
        assertTrue(videosTab.isClosed());
        // Eight sort choices; position 4 is expected to list the titles by ascending duration:
        // 5000, 60000, then 95000 ms.
        assertEquals(8, spinner(activity).getCount());
        spinner(activity).setSelection(4);
        AppStart.idleUntil(() -> titles(activity).equals(Arrays.asList("mountain", "cat", "beach")));
        assertEquals(Arrays.asList("mountain", "cat", "beach"), titles(activity));

        selectTab(activity, 0);
        selectTab(activity, 2);
        // The new Sort fragment comes back with the earlier choice still selected.
        assertEquals(4, spinner(activity).getSelectedItemPosition());
    }

    @Test
    public void withoutTheInternalPlayerATapSavesTheTrackAndOpensAnotherApp() throws Exception {
        // Set before start, so the first onResume reads the app's own player as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("useInternalPlayer", false).commit();
        // A row whose file is never written to disk.
        MediaStoreStub.add(app, new File(folder.getRoot(), "Clips/gone.mp4"), "gone", 1000, 10, 4000);
        // An existing file whose extension no registered app accepts.
        File unknownType = folder.newFile("clip.xyz");
        MediaStoreStub.add(app, unknownType, "clip", 1000, 0, 5000);
        ComponentName viewer = new ComponentName("other.app", "other.app.Viewer");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("file");
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(viewer, filter);
        // The three base videos plus gone and clip make five rows.
        MainActivity activity = start(5);

        tap(activity, 0);
        // Tapping beach starts an ACTION_VIEW intent carrying the file's URI.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.fromFile(beach), opened.getData());
        // The track is saved on another thread, so this polls until it appears.
        AppStart.idleUntil(() -> savedTitles().contains("beach"));
        assertEquals(Arrays.asList("beach"), savedTitles());

        // Row 3 is gone, whose file does not exist, and row 4 is clip.
        tap(activity, 3);
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        tap(activity, 4);
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
        // Neither failed tap starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
