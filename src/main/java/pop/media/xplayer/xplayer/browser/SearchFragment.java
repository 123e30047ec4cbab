/*
 * Shows videos whose title contains the query passed to newInstance. onCreate stores the query,
 * and onCreateView inflates the layout and calls initGrid. initGrid starts the title-filtered
 * query under one fixed loader id, and each tapped row goes to openVideo.
 */
package pop.media.xplayer.xplayer.browser;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.adapter.VideoListAdapter;

public final class SearchFragment extends VideoListFragment {
    protected static int searchLoaderId = "SearchMedia".hashCode();
    private String query;

    public static SearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final Loader<Cursor> createCursorLoader() {
        String selection = null;
        String[] selectionArgs = null;
        // A null or empty query leaves the selection unset, so every video is listed.
        if (!TextUtils.isEmpty(query)) {
            // fetch files whose title contains the query
            selection = Video.Media.TITLE + " like ?";
            // Wrapped in % for a contains match: "cat" becomes "%cat%", which matches a title such
            // as "my cat video".
            selectionArgs = new String[]{("%" + query + "%")};
        }

        Log.i("getCursorLoader", String.valueOf(query));
        Log.i("getCursorLoader", String.valueOf(selection));

        return new CursorLoader(getActivity(), Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
    }

    @Override
    protected final void initGrid() {
        final String[] from = new String[]{Video.Media.TITLE};
        final int[] to = new int[]{R.id.title};
        adapter = new VideoListAdapter(getActivity(), from, to);
        listView.setAdapter(adapter);

        // restartLoader with the fixed searchLoaderId discards the loader of any earlier search,
        // so a new query replaces the previous results instead of reusing them.
        getActivity().getLoaderManager().restartLoader(searchLoaderId, null, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                final Cursor cursor = (Cursor) av.getItemAtPosition(position);
                openVideo(getActivity(), cursor, position);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case query stays null and the search lists all videos.
        Bundle bundle = getArguments();
        if (bundle != null) {
            query = bundle.getString("EXTRA_QUERY");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) rootView.findViewById(R.id.grid);
        initGrid();
        return rootView;
    }
}
