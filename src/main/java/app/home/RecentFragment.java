/*
 * Fills the inherited song list from the local database rather than the server, then shows it at
 * once.
 */
package app.home;

import com.hd.utils.LocalDatabase;

/**
 * The recently played songs, latest first.
 */
public class RecentFragment extends SongListFragment {

    @Override
    protected void load() {
        LocalDatabase db = new LocalDatabase(getActivity());
        songs.addAll(db.loadRecent("-1"));
        db.close();
        showList();
    }
}
