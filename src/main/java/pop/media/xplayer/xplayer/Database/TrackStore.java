/*
 * Saves a Track as a row of the tracks table in the app's private tracks.db, creating the table on
 * first use. Because id is the primary key and inserts replace on conflict, saving the same id
 * again overwrites that row, so the table keeps one row per id.
 */
package pop.media.xplayer.xplayer.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import pop.media.xplayer.xplayer.DB_Model.Track;

/**
 * The app's SQLite store of recorded tracks, one row per track id.
 */
public final class TrackStore {

    /**
     * synchronized makes calls run one at a time, so one call cannot close the database while
     * another is still writing.
     */
    public static synchronized void saveTrack(Context context, Track track) {
        SQLiteDatabase db = context.openOrCreateDatabase("tracks.db", Context.MODE_PRIVATE, null);
        try {
            // Creating the table here means the first save on a fresh database needs no separate
            // setup; the id primary key is what CONFLICT_REPLACE below matches on.
            db.execSQL("CREATE TABLE IF NOT EXISTS tracks (id TEXT PRIMARY KEY, title TEXT, path TEXT, type TEXT,"
                    + " duration TEXT, date TEXT, dateAdded TEXT, bucketId TEXT, bucketName TEXT,"
                    + " categoryId TEXT, categoryName TEXT, resolution TEXT)");
            ContentValues values = new ContentValues();
            values.put("id", track.id);
            values.put("title", track.title);
            values.put("path", track.path);
            values.put("type", track.type);
            values.put("duration", track.duration);
            values.put("date", track.date);
            values.put("dateAdded", track.dateAdded);
            values.put("bucketId", track.bucketId);
            values.put("bucketName", track.bucketName);
            values.put("categoryId", track.categoryId);
            values.put("categoryName", track.categoryName);
            values.put("resolution", track.resolution);
            // With CONFLICT_REPLACE, saving id "7" twice leaves a single row holding the second
            // save's values.
            db.insertWithOnConflict("tracks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            // Closing in finally means the database is closed even when the insert throws.
            db.close();
        }
    }
}
