/*
 * Lists all external videos in the order picked by the integer passed to newInstance, which
 * SortFragment takes from its spinner position.
 */
package pop.media.xplayer.xplayer.browser;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;

public final class SortedVideoFragment extends VideoListFragment {
    private int sortMode;

    public static SortedVideoFragment newInstance(int sortMode) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sortMode);
        SortedVideoFragment fragment = new SortedVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String sortOrder = null;

        // Modes pair as ascending and descending: 0-1 title, 2-3 date added (2 newest first), 4-5
        // duration, 6-7 size. Any other value keeps sortOrder null, leaving the order to the
        // provider's default.
        switch (sortMode) {
            case 0:
                sortOrder = Video.Media.TITLE + " ASC";
                break;
            case 1:
                sortOrder = Video.Media.TITLE + " DESC";
                break;
            case 2:
                sortOrder = Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                sortOrder = Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                sortOrder = Video.Media.DURATION + " ASC";
                break;
            case 5:
                sortOrder = Video.Media.DURATION + " DESC";
                break;
            case 6:
                sortOrder = Video.Media.SIZE + " ASC";
                break;
            case 7:
                sortOrder = Video.Media.SIZE + " DESC";
                break;
        }

        return new CursorLoader(getActivity(), Video.Media.EXTERNAL_CONTENT_URI, null, null, null, sortOrder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, defaulting to 0 (title ascending) when the argument is
        // missing.
        sortMode = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }
}
