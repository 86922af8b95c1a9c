/*
 * Inflates the shared item_row layout and fills its two text views. The album, artist, song and
 * playlist adapters all build their rows with it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.singnpray.R;

/**
 * One list row: a title and a line below it.
 */
public class RowHolder extends RecyclerView.ViewHolder {

    public final TextView title, subtitle;

    public RowHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
    }

    public void bind(String titleText, String subtitleText, View.OnClickListener click) {
        title.setText(titleText);
        subtitle.setText(subtitleText);
        // A null click removes any listener left over from an earlier bind.
        itemView.setOnClickListener(click);
    }
}
