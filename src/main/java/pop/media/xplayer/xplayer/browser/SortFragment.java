/*
 * Offers a spinner of sort choices from R.array.entries_sort and shows a SortedVideoFragment for
 * the chosen one. The spinner index itself becomes the sort mode, so the order of entries_sort
 * must match the cases in SortedVideoFragment.createCursorLoader. The last index is stored in an
 * activity preference and restored when the view is recreated.
 */
package pop.media.xplayer.xplayer.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.adapter.FolderSpinnerAdapter;
import pop.media.xplayer.xplayer.util.Helpers;

public final class SortFragment extends BaseFragment {
    private static final int sortLoaderId = "MainCategories".hashCode();

    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private ImageView icon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);
        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        final String[] entries = getResources().getStringArray(R.array.entries_sort);
        icon = (ImageView) rootView.findViewById(R.id.img1);
        adapter = new FolderSpinnerAdapter(getActivity(), entries, FolderSpinnerAdapter.ItemKind.THIRD, 0);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position is passed unchanged as the sort mode, e.g. index 2 lists the most
                // recently added videos first.
                showFragment(SortedVideoFragment.newInstance(position));
                Helpers.setActivityPrefInt(getActivity(), "SPINNER_POSITION_SORT", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        int spPos = Helpers.getActivityPrefInt(getActivity(), "SPINNER_POSITION_SORT");

        // A saved index outside the current entry count falls back to the first entry.
        if (spPos < adapter.getCount())
            spinner.setSelection(spPos);
        else
            spinner.setSelection(0);
        return rootView;
    }
}
