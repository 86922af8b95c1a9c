/*
 * Shows artists in RowHolder rows by name only. It reads whatever the list it was handed holds
 * when each row binds.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.items.ArtistItem;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<RowHolder> {

    private final ArrayList<ArtistItem> items;

    public ArtistAdapter(ArrayList<ArtistItem> items) {
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The empty subtitle and null listener clear a recycled row. Artist taps are not handled
        // by the rows themselves.
        holder.bind(items.get(position).getName(), "", null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
