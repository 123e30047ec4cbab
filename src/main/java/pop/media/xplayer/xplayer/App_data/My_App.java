package pop.media.xplayer.xplayer.App_data;

import android.app.Application;

import pop.media.xplayer.xplayer.util.CoverLoader;

/**
 * The application: holds the one CoverLoader that the lists share.
 */
public final class My_App extends Application {
    private static My_App instance;

    public CoverLoader coverLoader;

    public static My_App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        coverLoader = new CoverLoader(this);
    }
}
