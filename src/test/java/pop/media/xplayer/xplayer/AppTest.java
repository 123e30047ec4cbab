/*
 * Base for the app tests. Before each test it registers MediaStoreStub and adds three videos as
 * real files of set sizes in a temporary folder: beach and mountain under Holiday, cat under
 * Clips. Helpers start MainActivity, read and click the rows of its R.id.grid list, and read the
 * titles that TrackStore saved to tracks.db. The list helpers act on whatever adapter the current
 * tab shows.
 */
package pop.media.xplayer.xplayer;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Three videos in two folders, in the media provider stand-in, and the ways a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Application app;
    protected File beach;
    protected File mountain;
    protected File cat;

    @Before
    public void addVideos() throws IOException {
        app = RuntimeEnvironment.getApplication();
        MediaStoreStub.register();
        // Each video has its own duration, size and date added, so sorting by any one of them
        // gives a distinct order. Ascending duration is mountain, cat, beach; ascending size is
        // beach, cat, mountain.
        beach = video("Holiday/beach.mp4", 95000, 3000, 1000);
        mountain = video("Holiday/mountain.mp4", 5000, 150000, 3000);
        cat = video("Clips/cat.mp4", 60000, 20000, 2000);
    }

    private File video(String name, long duration, int size, long dateAdded) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates the parent folder, such as Holiday, so the file can be written inside it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        // The title is the file name without .mp4, for example beach.
        MediaStoreStub.add(app, file, file.getName().replace(".mp4", ""), duration, size, dateAdded);
        return file;
    }

    /** Starts the main screen and waits for its list to show the given number of rows. */
    protected static MainActivity start(int rows) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The rows load asynchronously, so the helper waits for the row count instead of reading
        // the list at once.
        AppStart.idleUntil(() -> titles(activity).size() == rows);
        return activity;
    }

    protected static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        // A missing list or adapter gives an empty list rather than an exception, so idleUntil can
        // poll before the fragment is ready.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each item is a Cursor positioned on that row, and the title column is read by name.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            titles.add(row.getString(row.getColumnIndex("title")));
        }
        return titles;
    }

    protected static View row(Activity activity, int position) {
        AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        // Asks the adapter for a new row view instead of reading the one on screen, so lookups and
        // clicks act on that new view.
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tap(Activity activity, int position) {
        AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        // Goes through the list's own item-click path with that row's view and id, as a user tap
        // does.
        list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the tracks saved in the app's database. */
    protected List<String> savedTitles() {
        List<String> titles = new ArrayList<>();
        SQLiteDatabase db = app.openOrCreateDatabase("tracks.db", 0, null);
        // try-with-resources closes the cursor, and finally closes the database. Before any save
        // the tracks table does not exist, so the query throws SQLiteException and the result is
        // an empty list.
        try (Cursor cursor = db.rawQuery("SELECT title FROM tracks", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        } catch (SQLiteException noTableYet) {
            // nothing saved yet
        } finally {
            db.close();
        }
        return titles;
    }
}
