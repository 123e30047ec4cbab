/*
 * Shows all external videos in the list or grid chosen by getLayoutId, backed by a
 * VideoListAdapter that binds each title. Subclasses change the query through createCursorLoader.
 * onCreateView calls initGrid, which starts a loader whose cursor arrives through
 * CursorListFragment's callbacks, and onDestroyView destroys that loader.
 */
package pop.media.xplayer.xplayer.browser;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.adapter.VideoListAdapter;
import pop.media.xplayer.xplayer.model.VideoItem;

public class VideoListFragment extends CursorListFragment {

    /**
     * Counter shared by all instances; each grid takes the current value and advances it.
     */
    protected static int nextLoaderId = "VideoMedia".hashCode();
    ArrayList<VideoItem> videos = new ArrayList<>();
    private int gridLoaderId;

    @Override
    protected Loader<Cursor> createCursorLoader() {
        return new CursorLoader(getActivity(), Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                null);
    }

    protected void initGrid() {
        final String[] from = new String[]{Video.Media.TITLE};
        final int[] to = new int[]{R.id.title};
        adapter = new VideoListAdapter(getActivity(), from, to);
        listView.setAdapter(adapter);

        // a fresh loader id for each grid, destroyed with the grid's view
        gridLoaderId = nextLoaderId++;
        getActivity().getLoaderManager().restartLoader(gridLoaderId, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // The adapter's item is its cursor moved to the clicked row, which is the position
                // openVideo expects.
                final Cursor cursor = (Cursor) av.getItemAtPosition(position);

                openVideo(getActivity(), cursor, position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) rootView.findViewById(R.id.grid);
        initGrid();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the loader once the view is gone stops results from reaching the discarded
        // adapter.
        getActivity().getLoaderManager().destroyLoader(gridLoaderId);
    }

}
