/*
 * A cursor adapter for video search results that starts without a cursor. Each row shows the
 * MediaStore title and a thumbnail that the app-wide CoverLoader loads from the file path.
 * bindView lets SimpleCursorAdapter apply its from/to mapping first, and then bindRow sets the
 * title and the cover. getDropDownView runs bindRow on a freshly inflated row, so dropdown entries
 * match list rows.
 */
package pop.media.xplayer.xplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import pop.media.xplayer.xplayer.App_data.My_App;
import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.util.CoverLoader;

public final class SearchVideoAdapter extends SimpleCursorAdapter {

    private final CoverLoader imageLoader;
    protected LayoutInflater inflater;
    protected Context context;
    private static int layoutId = R.layout.hdrow_search_video;

    public SearchVideoAdapter(Context context, String[] from, int[] to) {
        // With a null cursor, rows appear only after a cursor is supplied through changeCursor or
        // swapCursor.
        super(context, layoutId, null, from, to, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = My_App.getInstance().coverLoader;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        bindRow(view, cursor);
    }

    private View bindRow(View itemLayout, Cursor cursor_c) {
        TextView tv_c = (TextView) itemLayout.findViewById(R.id.title);
        ImageView thumbnail = (ImageView) itemLayout.findViewById(R.id.thumbnail);
        // getColumnIndex returns -1 for a missing column, so the query feeding this adapter must
        // project both TITLE and DATA.
        String title_c = cursor_c.getString(cursor_c.getColumnIndex(MediaStore.Video.Media.TITLE));
        String fileName = cursor_c.getString(cursor_c.getColumnIndex(MediaStore.Video.Media.DATA));
        tv_c.setText(title_c);
        // Clearing the image first keeps a recycled row from showing the previous item's cover
        // while the loader works.
        thumbnail.setImageBitmap(null);
        this.imageLoader.display(fileName, thumbnail);
        return itemLayout;
    }

    public final View getDropDownView(int position, View unused, ViewGroup parent) {
        // On a cursor adapter getItem moves the cursor to position and returns it, so bindRow
        // reads that row.
        Cursor cursor = (Cursor) getItem(position);
        return bindRow(inflater.inflate(layoutId, parent, false), cursor);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null root drops the layout's root layout params.
        return inflater.inflate(layoutId, null);
    }
}
