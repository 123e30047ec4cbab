/*
 * Reads and writes ints in the app's default shared preferences. Playback progress is stored under
 * the video's path, so getPrefInt with that path returns it, or 0 if unset.
 */
package pop.media.xplayer.xplayer.util;

import android.content.Context;
import android.preference.PreferenceManager;

import pop.media.xplayer.xplayer.model.VideoItem;

public final class Prefs {

    public static void saveProgress(Context c, VideoItem mediaSource) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(mediaSource.path, mediaSource.progress).commit();
    }

    public static int getPrefInt(Context context, String param)
    {
        return PreferenceManager.getDefaultSharedPreferences( context ).getInt( param, 0 );
    }
}
