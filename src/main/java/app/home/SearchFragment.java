package app.home;

import com.hd.utils.AppConfig;

/**
 * The songs whose title or artist matches the search text.
 */
public class SearchFragment extends SongListFragment {

    @Override
    protected void load() {
        request("search", "", AppConfig.searchText, "");
    }
}
