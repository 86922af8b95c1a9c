/*
 * Shows every album with AlbumAdapter. load fetches album_list through the inherited request, and
 * onLoaded appends the returned items to the same list the adapter holds.
 */
package app.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.hd.singnpray.R;
import com.hd.singnpray.SongByCatActivity;
import com.hd.utils.ApiClient;
import com.hd.utils.RecyclerItemClickListener;

import app.adapter.AlbumAdapter;
import app.core.items.AlbumItem;

import java.util.ArrayList;

/**
 * Every album; a tap opens its songs.
 */
public class AlbumFragment extends SongListFragment {

    private final ArrayList<AlbumItem> albums = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Taps are caught by a touch listener on the RecyclerView rather than on the rows. The
        // position it reports indexes albums directly.
        listView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            Intent intent = new Intent(getActivity(), SongByCatActivity.class);
            intent.putExtra("type", getString(R.string.albums));
            intent.putExtra("id", albums.get(position).getId());
            intent.putExtra("name", albums.get(position).getName());
            startActivity(intent);
        }));
        return new AlbumAdapter(albums);
    }

    @Override
    protected void load() {
        // Only the action is sent; the three other request values are empty.
        request("album_list", "", "", "");
    }

    @Override
    protected void onLoaded(JsonArray items) {
        // addAll keeps the list object that AlbumAdapter already wraps.
        albums.addAll(ApiClient.list(items, AlbumItem.class));
    }
}
