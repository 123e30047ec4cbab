/*
 * Makes and shows video covers. display hashes the video path into a PNG name inside the private
 * covers directory. When that file is missing, display grabs a frame with MediaMetadataRetriever
 * and writes it as the PNG. Glide then loads the file into the ImageView, so covers persist on
 * disk between runs.
 */
package pop.media.xplayer.xplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ConcurrentHashMap;

import pop.media.xplayer.xplayer.R;

public final class CoverLoader
{

        /**
         * The name depends only on String.hashCode, so two paths with equal hash codes share one
         * cover file. A negative hash gives a name such as video_-42.png.
         */
        public static String coverFileName( String path )
    {
        int hash = path.hashCode();

        return "video_"+hash+".png";
    }

    public CoverLoader( Context context )
    {
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDither = false;
        loadedKeys = new ConcurrentHashMap<>();
        this.context = context;
        placeholder = BitmapFactory.decodeResource( context.getResources(), R.drawable.add_drop_shadow_image, decodeOptions );
        // Covers live in the app's own private "covers" directory.
        coverDir = context.getDir( "covers", Context.MODE_PRIVATE );
    }

    private File coverFile( String key )
    {
        return new File( coverDir, key );
    }

    private void loadCover( String key, ImageView imageView )
    {
        // Keys already present in the public loadedKeys map return without loading anything.
        if( loadedKeys.containsKey( key ) )
            return;
        File coverFile = coverFile( key );
        // A missing or unreadable file leaves the ImageView as it was. This is the case, for
        // example, when no frame could be extracted.
        if( !coverFile.exists() || !coverFile.canRead() ) {
                return;
        } else {
            Glide.with( context).load( "file:///" + coverFile.getAbsolutePath() ).into( imageView );

        }
    }


    /**
     * Makes the cover from a frame of the video when it has none yet. Without a frame nothing is
     * written.
     */
    private void makeCover( String path, File coverFile )
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource( path );
            Bitmap frame = retriever.getFrameAtTime();
            // If setDataSource or getFrameAtTime throws, the catch prints the trace and no file is
            // opened, so no cover is written.
            retriever.release();
            if( frame != null ) {
                try( FileOutputStream out = new FileOutputStream( coverFile ) ) {
                    frame.compress( Bitmap.CompressFormat.PNG, 100, out );
                }
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public final void display( String path, ImageView v )
    {
        String key = coverFileName( path );
        // Cover generation runs on the calling thread before loading, so the first call for a
        // video does the frame extraction synchronously.
        if( !coverFile( key ).exists() )
            makeCover( path, coverFile( key ) );
        loadCover( key, v );
    }

    private Bitmap	              placeholder;
    public ConcurrentHashMap<String, Object>  loadedKeys;
    private Context           context;
    private File              coverDir;
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
}
