/*
 * A cursor adapter that lists MediaStore videos in list or grid rows, chosen once at construction
 * from AppSettings.viewMode. Each row shows the title, thumbnail, duration, file size and, where
 * the layout has one, the date added. Its menu and play buttons carry the row's cursor position as
 * a tag and share this adapter as their click handler. Menu builds a Track from that row and opens
 * MenuActivity. Play gathers that row and every later one into VideoItems and starts
 * VideoViewActivity with the list.
 */
package pop.media.xplayer.xplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import pop.media.xplayer.xplayer.App_data.My_App;
import pop.media.xplayer.xplayer.AppSettings;
import pop.media.xplayer.xplayer.DB_Model.Track;
import pop.media.xplayer.xplayer.MenuActivity;
import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.VideoPlayer.VideoViewActivity;
import pop.media.xplayer.xplayer.model.VideoItem;
import pop.media.xplayer.xplayer.util.CoverLoader;
import pop.media.xplayer.xplayer.util.Helpers;

public final class VideoListAdapter extends SimpleCursorAdapter implements View.OnClickListener {

	private CoverLoader imageLoader;
	protected LayoutInflater inflater;
	private int layoutId;
	private FragmentActivity activity;
	private boolean gridMode;

	public VideoListAdapter(FragmentActivity activity, String[] from, int[] to) {
		// Starts without a cursor; super gets the list layout even in grid mode, but newView
		// inflates layoutId, so that decides the rows.
		super(activity, R.layout.row_video_dba, null, from, to, 0);
		Log.e("Click", "first");
		layoutId = R.layout.row_video_dba;
		// Any nonzero viewMode selects the grid row, and the choice is fixed for this adapter's
		// life, so a changed setting needs a new adapter.
		gridMode = AppSettings.viewMode != 0;
		if (gridMode) layoutId = R.layout.row_video_grid;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = My_App.getInstance().coverLoader;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		ImageView ic = (ImageView) view.findViewById(R.id.menuButton);
		ImageButton ip = (ImageButton) view.findViewById(R.id.playbu);
		TextView tv_c = (TextView) view.findViewById(R.id.title);
		TextView tpa_c = (TextView) view.findViewById(R.id.titlePublishedAt);
		TextView time_c = (TextView) view.findViewById(R.id.time);
		TextView size_c = (TextView) view.findViewById(R.id.size);
		String title_c = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

		String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
		long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
		tv_c.setText(title_c);
		ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		imageLoader.display(fileName, thumbnail);
		// Tags hold the cursor position at bind time, which onClick uses to move the adapter's
		// cursor back to this row.
		ic.setTag(cursor.getPosition());
		ic.setOnClickListener(this);
		ip.setTag(cursor.getPosition());
		ip.setOnClickListener(this);

		File file = new File(fileName);

		// DURATION is in milliseconds and is divided to whole seconds before formatting: 95,400 ms
		// passes 95.
		time_c.setText(Helpers.formatDuration(time / 1000));
		// File.length returns 0 for a path that doesn't exist, so a missing file passes size 0.
		size_c.setText(Helpers.formatSize(file.length()));

		// findViewById returns null when the inflated row layout has no titlePublishedAt view.
		if (tpa_c != null) {
			tpa_c.setText(Helpers.formatDate(dateAdded));
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layoutId, null);
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.menuButton) {
			Integer position = (Integer) view.getTag();
			Cursor cursor = getCursor();
			// Repositions the adapter's own cursor to the tagged row before its columns are read.
			cursor.moveToPosition(position);

			String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
			String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
			long released = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

			String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
			String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
			Track track = new Track();
			track.id = id;
			track.bucketName = bucketName;
			track.bucketId = bucketId;
			// Duration and date are stored already formatted, not as raw numbers.
			track.duration = Helpers.formatDuration(duration / 1000);
			track.path = path;
			track.type = "studiovideo";
			track.date = Helpers.formatDate(released);
			track.title = title;

			// putExtra accepts the Track only as a Parcelable or Serializable, so Track must be
			// one of them.
			activity.startActivity(new Intent(activity, MenuActivity.class)
				.putExtra("EXTRA_TRACK", track)
				.putExtra("EXTRA_IS_FAVORITE", false));
		}
		if (view.getId() == R.id.playbu) {
			Log.e("Click", "1");
			Integer position = (Integer) view.getTag();
			Cursor cursor = getCursor();
			ArrayList<VideoItem> videos = new ArrayList<VideoItem>();

			// Queue the clicked video and every one after it
			if (cursor != null && cursor.moveToPosition(position)) {

				// The do-while includes the starting row, and moveToNext then walks to the end,
				// leaving the cursor past the last row.
				do {
					Log.e("Click", "2-if");
					String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
					String title_ = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
					String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
					String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
					// Read here as int milliseconds, unlike the long read in bindView.
					int time_duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
					long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
					VideoItem vid = new VideoItem();
					vid.duration = time_duration;
					vid.title = title_;
					vid.path = fileName;
					videos.add(vid);
				}
				while (cursor.moveToNext());
			}
			// If the cursor is null or the tagged position can't be reached, the activity still
			// starts with an empty list.
			Intent intent = new Intent(activity, VideoViewActivity.class);
			// An ArrayList resolves to the Serializable putExtra overload, so each VideoItem must
			// be serializable as well.
			intent.putExtra("EXTRA_VIDEOS", videos);
			activity.startActivity(intent);
		}
	}
}
