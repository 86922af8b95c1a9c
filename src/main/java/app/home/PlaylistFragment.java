/*
 * Lists the saved playlists from the local database, adds a new one from the typed name, and opens
 * Add2OfflinePlaylistActivity for the tapped playlist. The playlists list is handed to the adapter
 * once and then refilled in place by reload, which clears it, reloads it from the database and
 * tells the adapter to refresh. reload runs on every resume and after each add. The database and
 * adapter are created in onCreateView and released in onDestroy.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.singnpray.Add2OfflinePlaylistActivity;
import com.hd.singnpray.R;
import com.hd.utils.LocalDatabase;

import app.core.adapter.PlaylistSongsAdapter;
import app.core.listener.ItemClickListener;
import app.core.model.PlaylistItem;

import java.util.ArrayList;

/**
 * The saved playlists; a new one is added by name, a tap opens it to add songs.
 */
public class PlaylistFragment extends Fragment {

    /**
     * Final and only ever cleared and refilled, so the list object given to the adapter in
     * onCreateView stays the one that reload fills.
     */
    private final ArrayList<PlaylistItem> playlists = new ArrayList<>();
    private LocalDatabase db;
    private PlaylistSongsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        db = new LocalDatabase(getActivity());
        RecyclerView listView = view.findViewById(R.id.rv_playlists);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistSongsAdapter(getActivity(), playlists, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), Add2OfflinePlaylistActivity.class);
                // The adapter position indexes the same playlists list, so the tapped row's id
                // travels as the "pid" extra.
                intent.putExtra("pid", playlists.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick() {
            }
        }, true);
        listView.setAdapter(adapter);
        EditText nameField = view.findViewById(R.id.et_playlist_name);
        view.findViewById(R.id.btn_add_playlist).setOnClickListener(v -> {
            String name = nameField.getText().toString().trim();
            // The name is trimmed first, so input of only spaces becomes "" and adds nothing.
            if (!name.isEmpty()) {
                db.addPlaylist(name);
                nameField.setText("");
                // Reloads at once so the new playlist appears without waiting for the next
                // onResume.
                reload();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so this also does the first load. It runs again on return
        // from the opened activity, which picks up changes made there.
        reload();
    }

    private void reload() {
        playlists.clear();
        playlists.addAll(db.loadPlaylists(true));
        // refresh runs after the list is refilled, so the adapter sees the complete new contents.
        adapter.refresh();
    }

    @Override
    public void onDestroy() {
        // Closes the database that onCreateView opened; after this, reload must not run.
        db.close();
        adapter.release();
        super.onDestroy();
    }
}
