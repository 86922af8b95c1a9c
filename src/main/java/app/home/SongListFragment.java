package app.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.hd.singnpray.R;
import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;

import app.adapter.HomeListAdapter;
import app.core.items.SongItem;
import app.listener.ItemClickListener;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * A list of songs, a tap plays the list from that song. By default it shows the songs of the
 * server action named in its arguments ("method", "id", "type"); subclasses fill it otherwise.
 */
public class SongListFragment extends Fragment {

    protected final ArrayList<SongItem> songs = new ArrayList<>();
    protected ActivityHelper helper;
    protected RecyclerView listView;
    protected TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        helper = new ActivityHelper(getActivity());
        emptyView = view.findViewById(R.id.tv_empty_msg);
        listView = view.findViewById(R.id.rv_songs);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(createAdapter());
        load();
        return view;
    }

    protected RecyclerView.Adapter<?> createAdapter() {
        return new HomeListAdapter(getActivity(), songs, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                helper.playSongs(songs, position);
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    protected void load() {
        Bundle args = getArguments();
        request(args.getString("method"), args.getString("id"), "", args.getString("type"));
    }

    protected void request(String method, String itemId, String searchText, String type) {
        new LoadTask().execute(ActivityHelper.buildRequest(method, 0, itemId, "", "", searchText, type, "", "", "",
                "", "", "", "", "", "", "", null));
    }

    protected void onLoaded(JsonArray items) {
        songs.addAll(ApiClient.list(items, SongItem.class));
    }

    protected void showList() {
        listView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(listView.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private class LoadTask extends AsyncTask<RequestBody, String, JsonArray> {
        @Override
        protected JsonArray doInBackground(RequestBody... bodies) {
            try {
                return ApiClient.postForJson(bodies[0]).getAsJsonArray("ONLINE_MP3");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JsonArray items) {
            if (getActivity() == null) {
                return;
            }
            if (items != null) {
                onLoaded(items);
            } else {
                emptyView.setText(R.string.err_server);
            }
            showList();
        }
    }
}
