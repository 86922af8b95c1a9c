/*
 * Turns a media button press into a play/pause toggle sent to PlayerService, but only while the
 * service exists.
 */
package com.hd.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.hd.singnpray.PlayerService;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Other actions return before abortBroadcast, so they still reach later receivers.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int action = event.getAction();
        // Acting only on key down means a single press, which sends both down and up, toggles
        // once.
        if (action == KeyEvent.ACTION_DOWN && PlayerService.getInstance() != null) {
            Intent intent1 = new Intent(context, PlayerService.class);
            intent1.setAction("action.ACTION_TOGGLE");
            context.startService(intent1);
        }

        // Runs for every media button intent that carries a key event, including key up, so
        // lower-priority receivers of an ordered broadcast never see it.
        abortBroadcast();
    }

}
