package com.hd.singnpray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends ServerTestBase {

    // A list tap plays through the service (panel, recently played), the panel toggles, closing stops.
    @Test
    public void playToggleStop() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/1.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        var mc = buildActivity(MainActivity.class).setup();
        MainActivity m = mc.get();
        SongByCatActivity s = buildActivity(SongByCatActivity.class, new Intent().putExtra("type", "Albums")
                .putExtra("id", "1").putExtra("name", "Morning Hymns")).setup().get();
        RecyclerView rv = s.findViewById(R.id.rv_songs);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        var sc = Robolectric.buildService(PlayerService.class, shadowOf(s).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> AppConfig.isPlaying);
        assertTrue(PlayerService.player.isPlaying());
        assertEquals("1", AppConfig.currentSongId);
        assertEquals("1", new LocalDatabase(m).getIdList("5"));
        assertEquals("Morning Has Come", ((TextView) m.findViewById(R.id.tv_player_title)).getText().toString());

        TextView b = m.findViewById(R.id.btn_player_toggle);
        for (boolean p : new boolean[]{false, true, false}) {
            b.performClick();
            sc.withIntent(shadowOf(m).getNextStartedService()).startCommand(0, 2);
            shadowOf(getMainLooper()).idle();
            assertEquals(p, PlayerService.player.isPlaying());
            assertEquals(p, AppConfig.isPlaying);
            assertEquals(p ? "Pause" : "Play", b.getText().toString());
        }

        mc.destroy();
        sc.withIntent(shadowOf(m).getNextStartedService()).startCommand(0, 3);
        assertNull(PlayerService.player);
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
    }

    // The media button toggles on key-down only, and only while the service runs.
    @Test
    public void mediaButton() {
        var app = RuntimeEnvironment.getApplication();
        var sc = Robolectric.buildService(PlayerService.class).create();
        for (int i = 0; i < 4; i++) {
            if (i == 2) sc.destroy();
            app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(i % 2, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)), null);
            shadowOf(getMainLooper()).idle();
            Intent t = shadowOf(app).getNextStartedService();
            assertEquals(i == 0 ? "action.ACTION_TOGGLE" : null, t == null ? null : t.getAction());
        }
    }
}
