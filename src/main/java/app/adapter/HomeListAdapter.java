/*
 * Binds songs into shared RowHolder rows, showing title and artist, and forwards each tap to an
 * ItemClickListener as a position. What that position means is left to the caller's list.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.items.SongItem;
import app.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * Songs, each row with its title and artist; a tap reports the row's position.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<SongItem> songs;
    private final ItemClickListener listener;

    public HomeListAdapter(Context context, ArrayList<SongItem> songs, ItemClickListener listener) {
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        SongItem song = songs.get(position);
        // The position is read with getAdapterPosition at tap time rather than captured at bind
        // time, so it stays current if rows move. RecyclerView returns NO_POSITION (-1) while the
        // row's position is pending.
        holder.bind(song.getTitle(), song.getArtist(), v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
