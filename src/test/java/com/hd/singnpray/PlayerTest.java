/*
 * Robolectric tests for playback through PlayerService. A tapped song row and the player bar's
 * toggle each start the service with an intent, and the test delivers it by hand with
 * startCommand, then reads the static player and AppConfig flags the service keeps up to date. A
 * second test sends media-button broadcasts and checks which of them start the service.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends ServerTestBase {

    // A list tap plays through the service (panel, recently played), the panel toggles, closing stops.
    @Test
    public void playToggleStop() throws Exception {
        // Registers the local media URL with a 1000 ms duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/1.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SongByCatActivity songs = Robolectric.buildActivity(SongByCatActivity.class, new Intent()
                .putExtra("type", "Albums").putExtra("id", "1").putExtra("name", "Morning Hymns")).setup().get();
        RecyclerView list = songs.findViewById(R.id.rv_songs);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The service is built from the intent the row tap started; later calls reuse this
        // controller with start ids 2 and 3.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
                shadowOf(songs).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> AppConfig.isPlaying);
        assertTrue(PlayerService.player.isPlaying());
        assertEquals("1", AppConfig.currentSongId);
        assertEquals("1", new LocalDatabase(main).getIdList("5"));
        assertEquals("Morning Has Come", ((TextView) main.findViewById(R.id.tv_player_title)).getText().toString());

        TextView toggle = main.findViewById(R.id.btn_player_toggle);
        // The three toggle clicks must alternate pause, play, pause, and the button label must
        // follow.
        for (boolean playing : new boolean[]{false, true, false}) {
            toggle.performClick();
            service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(playing, PlayerService.player.isPlaying());
            assertEquals(playing, AppConfig.isPlaying);
            assertEquals(playing ? "Pause" : "Play", toggle.getText().toString());
        }

        // Destroying the main screen starts a stop intent; delivering it must release the static
        // player and stop the service itself.
        mainController.destroy();
        service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 3);
        assertNull(PlayerService.player);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    // The media button toggles on key-down only, and only while the service runs.
    @Test
    public void mediaButton() {
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create();
        // Presses 0 and 2 are key-down and 1 and 3 key-up; the service is destroyed before press
        // 2, so only press 0 starts a toggle.
        for (int press = 0; press < 4; press++) {
            if (press == 2) {
                service.destroy();
            }
            int keyAction = press % 2 == 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP;
            application.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(application.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)), null);
            shadowOf(Looper.getMainLooper()).idle();
            // Reading the next started service removes it from the queue, so each pass sees only
            // what its own broadcast started.
            Intent started = shadowOf(application).getNextStartedService();
            assertEquals(press == 0 ? "action.ACTION_TOGGLE" : null, started == null ? null : started.getAction());
        }
    }
}
