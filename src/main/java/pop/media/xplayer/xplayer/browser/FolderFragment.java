/*
 * Lists the videos of one folder, named by the bucket display name passed to newInstance, or every
 * video when that name equals the localized "all" label.
 */
package pop.media.xplayer.xplayer.browser;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;

import pop.media.xplayer.xplayer.R;

public final class FolderFragment extends VideoListFragment {
    private String bucketName;
    private String allLabel;

    public static FolderFragment newInstance(String bucketName) {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", bucketName);
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String selection = null;
        String[] selectionArgs = null;

        // Matches by display name through a bound argument, so "Camera" selects rows whose
        // BUCKET_DISPLAY_NAME is exactly Camera; a null selection returns all videos.
        if (!allLabel.equals(bucketName)) {
            selection = Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{bucketName};
        }

        return new CursorLoader(getActivity(), Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so both fields are set before
        // createCursorLoader can run.
        bucketName = getArguments().getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }
}
