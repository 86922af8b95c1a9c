/*
 * Builds the song list from audio files in the app-specific external Downloads folder, with no
 * network request.
 */
package app.home;

import android.os.Environment;

import app.core.items.SongItem;

import java.io.File;
import java.util.Arrays;

/**
 * The audio files in the app's download folder.
 */
public class DownloadsFragment extends SongListFragment {

    @Override
    protected void load() {
        File[] files = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles returns null when the folder cannot be read, which leaves the list empty.
        if (files != null) {
            // File objects sort by their path, so the rows come out in path order.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                // The match ignores letter case. For example, "Hymn.MP3" passes and becomes the
                // title "Hymn", while ".mp3" fails because .+ needs a character before the dot.
                if (name.matches("(?i).+\\.(mp3|m4a|aac|ogg|wav|flac)")) {
                    songs.add(new SongItem(file.getPath(), name.substring(0, name.lastIndexOf('.')), "",
                            file.getPath(), ""));
                }
            }
        }
        // This runs whether or not any file matched.
        showList();
    }
}
