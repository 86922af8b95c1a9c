package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void startShowsHomeFeedAndDrawer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.ll_home);
        waitFor(() -> home.getVisibility() == View.VISIBLE);

        ViewPager banners = activity.findViewById(R.id.viewPager_home);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(1, banners.getCurrentItem());
        RecyclerView albums = activity.findViewById(R.id.rv_home_albums);
        assertEquals(3, albums.getAdapter().getItemCount());
        TextView title = albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("Morning Hymns", title.getText().toString());

        Menu menu = activity.navigationView.getMenu();
        for (int id : new int[]{R.id.nav_home, R.id.nav_profile, R.id.nav_languages, R.id.nav_daily_readings,
                R.id.nav_albums, R.id.nav_music_library, R.id.nav_radios, R.id.nav_myplaylist,
                R.id.nav_settings, R.id.nav_downloads, R.id.nav_login}) {
            assertNotNull(menu.findItem(id));
        }
    }
}
