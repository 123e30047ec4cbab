/*
 * Abstract base for fragments that fill an adapter from a Cursor loader. Subclasses supply the
 * loader through createCursorLoader and create listView and adapter. The callbacks here feed each
 * loaded cursor into that adapter.
 */
package pop.media.xplayer.xplayer.browser;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class CursorListFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks {

    protected static int loaderId = 3242234;

    /**
     * Main grid view
     */
    protected AbsListView listView;

    /**
     * Main grid view adapter
     */
    protected SimpleCursorAdapter adapter;

    /**
     * Simple class name of this fragment
     */
    protected final String simpleName = getClass().getSimpleName();

    /**
     * Current fragment class
     */
    protected Class<?> fragmentClass = getClass();

    protected boolean autoLoad = true;

    /**
     * @return fragment loader
     */
    protected abstract Loader<Cursor> createCursorLoader();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        final Cursor cursor = (Cursor) obj;
        // Results that arrive before the adapter exists, and null cursors, are ignored.
        if ((adapter != null) && (cursor != null)) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // swapCursor(null) drops the adapter's reference when the loader releases its data;
        // swapCursor hands back the old cursor without closing it.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

}
