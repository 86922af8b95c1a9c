/*
 * Base screen for a list of songs in which a tap plays the whole list from that song. onCreateView
 * sets up the views, installs the adapter from createAdapter and then calls load. The default load
 * reads the arguments and calls request, which runs an ApiRequestTask. Its onResponse collects the
 * response's ONLINE_MP3 array, and its onEnd passes that array to onLoaded on success or shows the
 * server error otherwise. Every path ends in showList. Subclasses override load, either calling
 * request with their own action or filling songs themselves and then calling showList.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hd.singnpray.R;
import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;

import app.adapter.HomeListAdapter;
import app.core.interfaces.ApiCallback;
import app.core.items.SongItem;
import app.core.tasks.ApiRequestTask;
import app.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * A list of songs, a tap plays the list from that song. By default it shows the songs of the
 * server action named in its arguments ("method", "id", "type"); subclasses fill it otherwise.
 */
public class SongListFragment extends Fragment {

    /**
     * Shared by the adapter, the tap handler and subclasses. Entries are only ever appended here,
     * so it grows with each load.
     */
    protected final ArrayList<SongItem> songs = new ArrayList<>();
    protected ActivityHelper activityHelper;
    protected RecyclerView listView;
    protected TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        activityHelper = new ActivityHelper(getActivity());
        emptyView = view.findViewById(R.id.tv_empty_msg);
        listView = view.findViewById(R.id.rv_songs);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set before load runs, so showList can rely on getAdapter() being
        // non-null.
        listView.setAdapter(createAdapter());
        load();
        return view;
    }

    protected RecyclerView.Adapter<?> createAdapter() {
        return new HomeListAdapter(getActivity(), songs, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Hands over the whole list and the tapped index, so playback can go on past the
                // tapped song.
                activityHelper.playSongs(songs, position);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    protected void load() {
        Bundle args = getArguments();
        // Needs the arguments bundle to be set. A null bundle would throw here, and a missing key
        // passes null to request.
        request(args.getString("method"), args.getString("id"), "", args.getString("type"));
    }

    protected void request(String method, String itemId, String searchText, String type) {
        // Made fresh for each request and shared by both callbacks: onResponse adds to it and
        // onEnd hands it to onLoaded.
        JsonArray items = new JsonArray();
        new ApiRequestTask(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String status, String verifyStatus, String message) {
                // A null activity means the fragment is no longer attached, so the views are not
                // touched.
                if (getActivity() == null) {
                    return;
                }
                // "1" is the only success status. Any other status puts the server error text into
                // emptyView, and showList then makes that text visible if the list is empty.
                if (status.equals("1")) {
                    onLoaded(items);
                } else {
                    emptyView.setText(R.string.err_server);
                }
                showList();
            }
        }, ActivityHelper.buildRequest(method, 0, itemId, "", "", searchText, type, "", "", "", "", "", "", "", "",
                "", "", null)) {
            @Override
            protected void onResponse(JsonObject json) {
                // Appends the response array instead of replacing items.
                items.addAll(json.getAsJsonArray("ONLINE_MP3"));
            }
        }.execute();
    }

    protected void onLoaded(JsonArray items) {
        // Appends the parsed songs to songs without clearing it first.
        songs.addAll(ApiClient.list(items, SongItem.class));
    }

    protected void showList() {
        listView.getAdapter().notifyDataSetChanged();
        // The empty view shows only when the adapter has no items. For example, a failed request
        // with nothing loaded yet shows the error message, and one row hides it.
        emptyView.setVisibility(listView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
