/*
 * An ArrayAdapter of title strings for a spinner that inflates a fresh row for both the closed
 * view and the dropdown, using separate layouts. Both paths go through buildView, which sets the
 * text and adds a folder icon only when the adapter was built with type ItemKind.SECOND.
 * convertView is ignored, so every call inflates a new view.
 */
package pop.media.xplayer.xplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pop.media.xplayer.xplayer.R;

public final class FolderSpinnerAdapter extends ArrayAdapter<String> {

	public FolderSpinnerAdapter(Context context,String titles[],int k, int type) {
		// super receives the static item layout, while the overridden view methods inflate their
		// rows through buildView.
		super(context, itemLayoutId, titles);
		this.context = context;
		this.k = k;
		this.type = type;
		inflater = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	private View buildView(int layoutId, int position, ViewGroup parent) {
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the row to it.
		final View itemLayout = inflater.inflate(layoutId, parent, false);
		TextView tv_c_folder = (TextView) itemLayout.findViewById(R.id.text);
		ImageView iv_folder = (ImageView) itemLayout.findViewById(R.id.img);

		tv_c_folder.setText(getItem(position));

		// For any other type the image view keeps whatever its layout declares.
		if (this.type == ItemKind.SECOND) {
			iv_folder.setImageResource(R.drawable.icon_folder);
		}

		return itemLayout;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(dropdownLayoutId, position, parent);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return buildView(itemLayoutId, position, parent);
	}

	private Context context;
	private int k;
	private LayoutInflater inflater;
	private static int itemLayoutId = R.layout.simple_spinner_item;
	private static int dropdownLayoutId = R.layout.simple_spinner_dropdown_item;
	private final int type;

	/**
	 * Int constants passed as the type argument; the protected constructor limits instantiation to
	 * the package and subclasses.
	 */
	public final static class ItemKind {
		protected ItemKind() {
		}
		public final static int FIRST = 1;
		public final static int SECOND = 2;
		public final static int THIRD = 3;
		private final static int VALUES[] = { FIRST, SECOND, THIRD };
	}
}
