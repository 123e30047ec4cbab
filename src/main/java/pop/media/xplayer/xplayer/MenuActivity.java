/*
 * Shows the Track passed as the EXTRA_TRACK parcelable, with its title and details, and offers to
 * add it to the favourites. The button is hidden when EXTRA_IS_FAVORITE is true; a click runs
 * Helpers.AddUpdateFavourite on a new thread and shows the toast straight away.
 */
package pop.media.xplayer.xplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import pop.media.xplayer.xplayer.DB_Model.Track;
import pop.media.xplayer.xplayer.util.Helpers;

/**
 * A row's menu: the track's details, and adding it to the favourites when it is not one.
 */
public final class MenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // EXTRA_TRACK must be present: without it track is null and the next line throws.
        final Track track = getIntent().getParcelableExtra("EXTRA_TRACK");
        ((TextView) findViewById(R.id.title)).setText(track.title);
        ((TextView) findViewById(R.id.details)).setText(getString(R.string.track_details,
                track.duration, track.date, track.bucketName, track.path));

        View addFavourite = findViewById(R.id.addFavourite);
        if (getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false)) {
            // The button is only hidden; its listener is still set below, but a gone view takes no
            // clicks.
            addFavourite.setVisibility(View.GONE);
        }
        addFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs off the main thread, and the toast appears without waiting for it
                // to finish.
                new Thread(new Helpers.AddUpdateFavourite(MenuActivity.this, track)).start();
                Toast.makeText(MenuActivity.this, R.string.msg_added_to_favourites, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
