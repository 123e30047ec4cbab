/*
 * Shared base for the video browser fragments: it picks a list or grid layout from
 * AppSettings.layoutMode, swaps fragments into the activity's main container, and opens a tapped
 * video. Subclasses pass the clicked cursor row to openVideo. When AppSettings.useInternalPlayer
 * is set, every row of that cursor goes to VideoViewActivity. Otherwise the video is recorded
 * through Helpers.AddUpdateFavourite and its file is sent to another app with ACTION_VIEW.
 */
package pop.media.xplayer.xplayer.browser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import pop.media.xplayer.xplayer.AppSettings;
import pop.media.xplayer.xplayer.DB_Model.Track;
import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.VideoPlayer.VideoViewActivity;
import pop.media.xplayer.xplayer.model.VideoItem;
import pop.media.xplayer.xplayer.util.Helpers;

public class BaseFragment extends Fragment {
    /**
     * Runtime class name, so each subclass gets its own value, e.g. "FolderFragment" for that
     * subclass.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * @return layout id based on user settings
     * @see AppSettings#layoutMode
     */
    protected static int getLayoutId() {
        int layoutId;

        // Modes 1, 2 and 3 choose fragment_grid2, fragment_grid3 and fragment_grid4; every other
        // value, 0 included, falls to the single list layout.
        switch (AppSettings.layoutMode) {
            case 1:
                layoutId = R.layout.fragment_grid2;
                break;
            case 2:
                layoutId = R.layout.fragment_grid3;
                break;
            case 3:
                layoutId = R.layout.fragment_grid4;
                break;
            default:
                layoutId = R.layout.fragment_list;
                break;
        }

        return layoutId;
    }

    /**
     * The cursor must be positioned on the clicked row when called; position is that row's index
     * and also becomes the start index of the internal player's list.
     */
    protected final void openVideo(Context context, Cursor cursor, int position) {
        // Read before the internal-player branch walks the cursor, so it holds the clicked row's
        // path; only the external branch uses it.
        final String path = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
        if (AppSettings.useInternalPlayer) {
            // Collect all videos of the cursor into a list for the player
            ArrayList<VideoItem> videos = new ArrayList<>();
            // The list is built from the first row in cursor order, so list index equals cursor
            // position and EXTRA_POSITION points at the clicked video.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final String videoPath = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
                    final String videoId = cursor.getString(cursor.getColumnIndex(Video.Media._ID));
                    final String videoTitle = cursor.getString(cursor.getColumnIndex(Video.Media.TITLE));
                    final String categoryId = cursor.getString(cursor.getColumnIndex(Video.Media.BUCKET_ID));
                    final String categoryName = cursor.getString(cursor.getColumnIndex(Video.Media.BUCKET_DISPLAY_NAME));
                    final int videoDuration = cursor.getInt(cursor.getColumnIndex(Video.Media.DURATION));
                    final long dateAdded = cursor.getLong(cursor.getColumnIndex(Video.Media.DATE_ADDED));

                    VideoItem video = new VideoItem();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        final int thumbwidth = cursor.getInt(cursor
                                .getColumnIndex(Video.Media.WIDTH));
                        final int thumbheight = cursor.getInt(cursor
                                .getColumnIndex(Video.Media.HEIGHT));
                    }

                    // Only duration, title and path are carried into each VideoItem; the other
                    // columns read above are not stored in it.
                    video.duration = videoDuration;
                    video.title = videoTitle;
                    video.path = videoPath;
                    videos.add(video);
                } while (cursor.moveToNext());
            }
            // Open the selected video in the app's player
            startActivity(new Intent(context, VideoViewActivity.class)
                    .putExtra("EXTRA_VIDEOS", videos)
                    .putExtra("EXTRA_POSITION", position)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // External-player branch: the cursor has not moved, so these reads all come from the
            // clicked row.
            final String categoryId = cursor.getString(cursor
                    .getColumnIndex(Video.Media.BUCKET_ID));
            final String categoryName = cursor.getString(cursor
                    .getColumnIndex(Video.Media.BUCKET_DISPLAY_NAME));
            final String videoPath = cursor.getString(cursor
                    .getColumnIndex(Video.Media.DATA));
            final String videoId = cursor.getString(cursor
                    .getColumnIndex(Video.Media._ID));
            final String videoTitle = cursor.getString(cursor
                    .getColumnIndex(Video.Media.TITLE));
            final long videoDuration = cursor.getLong(cursor
                    .getColumnIndex(Video.Media.DURATION));
            final long dateAdded = cursor.getLong(cursor
                    .getColumnIndex(Video.Media.DATE_ADDED));

            Track track = new Track();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final int thumbwidth = cursor
                        .getInt(cursor.getColumnIndex(Video.Media.WIDTH));
                final int thumbheight = cursor
                        .getInt(cursor.getColumnIndex(Video.Media.HEIGHT));
                // Example: a 1920 x 1080 video gives "1920_1080"; below Jelly Bean the width and
                // height columns are not read and resolution is not assigned here.
                track.resolution = thumbwidth + "_" + thumbheight;
            }
            // DURATION is in milliseconds; integer division passes whole seconds, so 95500 ms
            // becomes 95.
            track.duration = Helpers.formatDuration(videoDuration / 1000);
            track.dateAdded = Helpers.formatDate(dateAdded);
            track.id = videoId;
            track.title = videoTitle;
            track.categoryName = categoryName;
            track.categoryId = categoryId;
            track.path = videoPath;
            track.type = "studiovideo";

            try {
                // The thread starts before the file checks below, so it runs even when the file
                // then turns out to be missing or unreadable.
                new Thread(new Helpers.AddUpdateFavourite(context, track)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context ctx = getActivity();

            // Three checks in order (empty path, missing file, unreadable file) each show a toast
            // and return before any Intent is built.
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
                return;
            }

            final File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!file.canRead()) {
                Toast.makeText(ctx, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
                return;
            }

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The MIME type is guessed from the file name's extension; an unrecognised extension
            // yields null, leaving the intent typed by its Uri alone.
            String mime = URLConnection.guessContentTypeFromName(uri.toString());
            intent.setDataAndType(uri, mime);

            // Checked first because startActivity throws when no activity matches the intent.
            if (Helpers.canHandleIntent(ctx, intent)) {
                ctx.startActivity(intent);
            } else {
                Toast.makeText(ctx, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null is ignored; otherwise the fragment replaces whatever is in R.id.mainLayout, and
     * commit() schedules the transaction rather than running it at once.
     */
    protected final void showFragment(Fragment fragment) {
        if (fragment!=null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
    }
}
