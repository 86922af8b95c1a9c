/*
 * Binds a switch to the dark theme flag in SessionManager and opens AboutActivity from the About
 * row.
 */
package com.hd.singnpray;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.hd.utils.ActivityHelper;
import com.hd.utils.SessionManager;

/**
 * The theme switch and the About row.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityHelper activityHelper = new ActivityHelper(this);
        activityHelper.applyWindowStyle(getWindow());
        ActivityHelper.showToolbar(this, getString(R.string.settings));

        SessionManager sessionManager = new SessionManager(this);
        SwitchCompat darkSwitch = findViewById(R.id.switch_dark);
        // The switch takes the stored choice before the listener is set, so this starting value is
        // not written back.
        darkSwitch.setChecked(sessionManager.isDarkTheme());
        darkSwitch.setOnCheckedChangeListener((button, checked) -> {
            sessionManager.setDarkTheme(checked);
            // Repainting the window background shows the change on this screen at once; other
            // screens take it up the next time they call applyWindowStyle.
            activityHelper.applyWindowStyle(getWindow());
        });
        findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }
}
