/*
 * Fills the inherited song list from the server action radio_list.
 */
package app.home;

/**
 * Radio stations.
 */
public class RadiosFragment extends SongListFragment {

    @Override
    protected void load() {
        request("radio_list", "", "", "");
    }
}
