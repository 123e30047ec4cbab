/*
 * Queries the video media store in the background and returns the distinct bucket (folder) display
 * names as a HashSet. The path column is fetched but never read.
 */
package pop.media.xplayer.xplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public final class FolderQuery extends AsyncTaskLoader {

    final Context appContext;

    public FolderQuery(Context context, Context appContext) {
        super(context);
        this.appContext = appContext;
    }

    @Override
    public final Object loadInBackground() {
        HashSet folderSets;
        String projection[] = {
                "bucket_display_name", "_data"
        };
        Cursor cursor = appContext.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null );
        folderSets = new HashSet();
        // A null or empty cursor skips the loop, so the result is an empty set rather than null.
        // Repeated bucket names collapse into one entry.
        if( cursor != null && cursor.moveToFirst() ) {
            do folderSets.add( cursor.getString( cursor.getColumnIndex( "bucket_display_name" ) ) );
            while( cursor.moveToNext() );
        }
        if( cursor != null ) {
            cursor.close();
        }
        return folderSets;
    }
}
