/*
 * Shows a spinner of video folder names that FolderQuery loads in the background, with the
 * localized "all" entry first, and swaps in a FolderFragment for the selected entry. Loading
 * starts in onCreateView and ends in loaderCallbacks.onLoadFinished, which builds the adapter and
 * wires the spinner. The chosen index is saved in an activity preference and restored on the next
 * load, so the last folder returns after the fragment is recreated.
 */
package pop.media.xplayer.xplayer.browser;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;

import pop.media.xplayer.xplayer.R;
import pop.media.xplayer.xplayer.adapter.FolderSpinnerAdapter;
import pop.media.xplayer.xplayer.loader.FolderQuery;
import pop.media.xplayer.xplayer.util.Helpers;

public final class CategoriesFragment extends BaseFragment {
    /**
     * Fixed id from a string hash, so the activity's LoaderManager finds the same loader each time
     * this fragment's view is created.
     */
    private static final int categoriesLoaderId = "MainCategories".hashCode();

    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    ImageView icon;
    private int viewMode = 2;

    private HashSet<String> categories = new HashSet<>();

    private LoaderManager.LoaderCallbacks<HashSet<String>> loaderCallbacks = new LoaderManager.LoaderCallbacks() {

        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            Context context = getActivity().getApplicationContext();
            return new FolderQuery(context, context);
        }

        @Override
        public void onLoadFinished(Loader loader, Object resultCategories) {
            HashSet<String> categories = (HashSet<String>) resultCategories;
            if (categories != null) {
                // Names come from a HashSet, so duplicates are gone and the spinner order follows
                // the set's iteration order; nothing sorts them here.
                CategoriesFragment.this.categories = categories;
                ArrayList<String> categoriesArray = new ArrayList<>();
                ArrayList<String> categoriesCountArray = new ArrayList<>();

                // Index 0 is the "all" entry; FolderFragment compares the received name against
                // the same string and drops its folder filter when they match.
                categoriesArray.add(getString(R.string.all));

                for (final String category : categories) {
                    categoriesArray.add(category);
                }

                // CUSTOM ARRAY ADAPTER
                FolderSpinnerAdapter adapter = new FolderSpinnerAdapter(
                        getActivity(),
                        categoriesArray.toArray(new String[0]),
                        FolderSpinnerAdapter.ItemKind.SECOND,
                        FolderSpinnerAdapter.ItemKind.SECOND);

                CategoriesFragment.this.adapter = adapter;

                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        String selectedCategory = (String) parent.getItemAtPosition(position);

                        // Each selection replaces the shown fragment with a FolderFragment for the
                        // selected name, then stores the index for the next load.
                        showFragment(FolderFragment.newInstance(selectedCategory));
                        Helpers.setActivityPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES", position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                int spPos = Helpers.getActivityPrefInt(getActivity(), "SPINNER_POSITION_CATEGORIES");

                // A saved index beyond the current count, e.g. 7 when only 5 entries exist, falls
                // back to 0, the "all" entry.
                if (spPos < CategoriesFragment.this.adapter.getCount())
                    spinner.setSelection(spPos);
                else
                    spinner.setSelection(0);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);
        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        icon = (ImageView) rootView.findViewById(R.id.img1);
        // viewMode starts at 2, which shows the folder icon beside the spinner.
        if (viewMode == 2) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_folder);
        }
        // initLoader reuses an existing loader with this id; forceLoad then starts a fresh query,
        // so the folder list reflects the current media.
        getActivity().getLoaderManager().initLoader(categoriesLoaderId, savedInstanceState, loaderCallbacks).forceLoad();
        return rootView;
    }
}
