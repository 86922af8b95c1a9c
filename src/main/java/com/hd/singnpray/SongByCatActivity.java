/*
 * Hosts a song list fragment under a toolbar. Subclasses change the title and the fragment through
 * getScreenTitle and createFragment, as OfflineMusicActivity does; by default both come from the
 * launching intent's extras.
 */
package com.hd.singnpray;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hd.utils.ActivityHelper;

import app.home.SongListFragment;

/**
 * The songs of the album or banner in the extras "type", "id" and "name".
 */
public class SongByCatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);
        new ActivityHelper(this).applyWindowStyle(getWindow());
        ActivityHelper.showToolbar(this, getScreenTitle());
        // After a configuration change the fragment manager restores the existing fragment, and
        // adding another here would stack two lists.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, createFragment()).commit();
        }
    }

    protected String getScreenTitle() {
        return getIntent().getStringExtra("name");
    }

    protected Fragment createFragment() {
        Bundle args = new Bundle();
        // The fragment's arguments pair the songs_by_cat method with the category id and type
        // taken from the intent.
        args.putString("method", "songs_by_cat");
        args.putString("id", getIntent().getStringExtra("id"));
        args.putString("type", getIntent().getStringExtra("type"));
        Fragment fragment = new SongListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
