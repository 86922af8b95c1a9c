/*
 * Gives SongByCatActivity's title and fragment hooks the downloads string and a new
 * DownloadsFragment.
 */
package com.hd.singnpray;

import androidx.fragment.app.Fragment;

import app.home.DownloadsFragment;

public class DownloadActivity extends SongByCatActivity {

    @Override
    protected String getScreenTitle() {
        return getString(R.string.downloads);
    }

    @Override
    protected Fragment createFragment() {
        return new DownloadsFragment();
    }
}
