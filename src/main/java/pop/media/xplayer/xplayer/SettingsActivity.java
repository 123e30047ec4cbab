package pop.media.xplayer.xplayer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the layout, the rows and the app's own player, kept in the default
 * preferences that AppSettings.load reads.
 */
public final class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
