/*
 * Lists playlists by name in RowHolder rows. A tap is sent to an ItemClickListener as a position,
 * and a long press is sent without one. refresh redraws the rows after the shared list changes.
 * release drops both references, after which getItemCount reports zero.
 */
package app.core.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RowHolder;
import app.core.listener.ItemClickListener;
import app.core.model.PlaylistItem;

import java.util.ArrayList;

/**
 * Playlists by name; a tap or a long press goes to the listener.
 */
public class PlaylistSongsAdapter extends RecyclerView.Adapter<RowHolder> {

    private ArrayList<PlaylistItem> playlists;
    private ItemClickListener listener;

    public PlaylistSongsAdapter(Context context, ArrayList<PlaylistItem> playlists, ItemClickListener listener,
                                boolean editable) {
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The position is read when the tap happens, so it matches the row's current place in the
        // list.
        holder.bind(playlists.get(position).getName(), "", v -> listener.onItemClick(holder.getAdapterPosition()));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers the time after release has cleared the list.
        return playlists == null ? 0 : playlists.size();
    }

    public void refresh() {
        // Every row is rebound, because the adapter does not track which playlists changed.
        notifyDataSetChanged();
    }

    /**
     * Lets go of the list and the listener once the screen is gone.
     */
    public void release() {
        playlists = null;
        listener = null;
    }
}
