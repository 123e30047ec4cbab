package pop.media.xplayer.xplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, read from the default preferences that SettingsActivity writes.
 */
public final class AppSettings {
    /** 0 list, 1 to 3 the 2-, 3- and 4-column grids. */
    public static int layoutMode = 0;
    /** 0 list rows, else grid rows. */
    public static int viewMode = 0;
    public static boolean useInternalPlayer = true;

    public static void load(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        layoutMode = Integer.parseInt(preferences.getString("layoutMode", "0"));
        viewMode = Integer.parseInt(preferences.getString("viewMode", "0"));
        useInternalPlayer = preferences.getBoolean("useInternalPlayer", true);
    }
}
