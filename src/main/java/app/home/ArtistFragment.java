package app.home;

import app.core.items.ArtistItem;

/**
 * The songs of the artist in the argument "item".
 */
public class ArtistFragment extends SongListFragment {

    @Override
    protected void load() {
        request("artist_songs", ((ArtistItem) getArguments().getSerializable("item")).getId(), "", "");
    }
}
