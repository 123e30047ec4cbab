package pop.media.xplayer.xplayer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks: one SQLite
 * table of videos with the columns the app reads. The start and the tests register it; the app
 * never does.
 */
public final class MediaStoreStub extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the stand-in for the running Robolectric application. */
    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    }

    /** Adds a row for a video file: its folder is the parent folder's name. */
    public static void add(Context context, File file, String title, long duration, long size, long dateAdded) {
        String folder = file.getParentFile().getName();
        ContentValues values = new ContentValues();
        values.put(Video.Media.DATA, file.getPath());
        values.put(Video.Media.TITLE, title);
        values.put(Video.Media.DURATION, duration);
        values.put(Video.Media.SIZE, size);
        values.put(Video.Media.DATE_ADDED, dateAdded);
        values.put(Video.Media.BUCKET_ID, String.valueOf(folder.hashCode()));
        values.put(Video.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(Video.Media.WIDTH, 640);
        values.put(Video.Media.HEIGHT, 360);
        context.getContentResolver().insert(Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " duration INTEGER, date_added INTEGER, _size INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT, width INTEGER, height INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow("video", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
