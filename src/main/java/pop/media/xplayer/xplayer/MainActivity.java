/*
 * Builds the main screen: three tabs pick which list fragment fills R.id.content, a settings
 * button opens SettingsActivity, and a search box suggests video titles from the media store and
 * opens a search fragment on the keyboard's search action. currentTab is the only state. Tab
 * selection and onResume both call showTab, which replaces the content with a new fragment each
 * time. onResume reloads AppSettings before showTab, so a fragment created after a return from
 * settings sees the changed values.
 */
package pop.media.xplayer.xplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import pop.media.xplayer.xplayer.adapter.SearchVideoAdapter;
import pop.media.xplayer.xplayer.browser.CategoriesFragment;
import pop.media.xplayer.xplayer.browser.SearchFragment;
import pop.media.xplayer.xplayer.browser.SortFragment;
import pop.media.xplayer.xplayer.browser.VideoListFragment;
import pop.media.xplayer.xplayer.tab.TabEntity;

/**
 * The main screen: a search box, the settings button, the Videos, Folders and Sort tabs, and the
 * chosen tab's list below them.
 */
public final class MainActivity extends FragmentActivity {
    /**
     * The order fixes the tab positions that showTab branches on: 0 Videos, 1 Folders, 2 Sort.
     */
    private static final String[] TAB_TITLES = {"Videos", "Folders", "Sort"};

    /**
     * Starts at 0, so the first onResume shows Videos. onCreate does not restore it, so a
     * recreated activity opens on Videos again.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title, R.drawable.tab_selected, R.drawable.tab_unselected));
        }
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tabs);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                showTab();
            }

            // Reselecting the current tab keeps its fragment instead of rebuilding it.
            @Override
            public void onTabReselect(int position) {
            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        final AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.search);
        // Each suggestion row binds the media store TITLE column to R.id.title.
        SearchVideoAdapter suggestions = new SearchVideoAdapter(this, new String[]{Video.Media.TITLE}, new int[]{R.id.title});
        suggestions.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence text) {
                // Runs as the user types. The text is wrapped in % on both sides, so any title
                // containing it matches; "ach" matches "beach". A null projection returns every
                // column.
                return getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, null,
                        Video.Media.TITLE + " like ?", new String[]{"%" + text + "%"}, null);
            }
        });
        suggestions.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // Gives the text placed in the box when a suggestion is picked: the row's title
                // rather than the cursor's toString.
                return cursor.getString(cursor.getColumnIndex(Video.Media.TITLE));
            }
        });
        search.setAdapter(suggestions);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false for other editor actions leaves them to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Closes the suggestion list so it does not cover the search results.
                search.dismissDropDown();
                show(SearchFragment.newInstance(search.getText().toString()));
                return true;
            }
        });
    }

    /**
     * Reads the settings again and shows the current tab, so that a changed setting applies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppSettings.load(this);
        showTab();
    }

    private void showTab() {
        // Builds a new fragment every time; position 2 and any higher value show Sort.
        show(currentTab == 0 ? new VideoListFragment() : currentTab == 1 ? new CategoriesFragment() : new SortFragment());
    }

    private void show(Fragment fragment) {
        // replace swaps out whatever fragment R.id.content holds, so one list shows at a time;
        // commit schedules the change rather than applying it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
