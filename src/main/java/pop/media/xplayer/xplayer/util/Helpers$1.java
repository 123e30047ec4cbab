package pop.media.xplayer.xplayer.util;

import android.content.Context;

import pop.media.xplayer.xplayer.DB_Model.Track;
import pop.media.xplayer.xplayer.Database.TrackStore;

public final class Helpers$1 implements Runnable {

    final Context val$context;
    final Track val$track;

    public Helpers$1(Context context, Track track) {
        val$context = context;
        val$track = track;
    }

    /**
     * Any exception from the save is printed and swallowed, so the caller never learns that it
     * failed.
     */
    @Override
    public final void run()
    {
        try {
            TrackStore.saveTrack( val$context,val$track);
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
