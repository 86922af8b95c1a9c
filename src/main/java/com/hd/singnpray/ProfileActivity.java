/*
 * Shows the toolbar and fills two text views from AppConfig.userProfile, which
 * StartupManager.restoreUser sets; when nobody is signed in, the views keep their layout text.
 */
package com.hd.singnpray;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.utils.ActivityHelper;
import com.hd.utils.AppConfig;

/**
 * The signed-in user's name and email.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ActivityHelper.showToolbar(this, getString(R.string.profile));
        // userProfile is null after sign-out, because handleLoginClick clears it.
        if (AppConfig.userProfile != null) {
            ((TextView) findViewById(R.id.tv_profile_name)).setText(AppConfig.userProfile.getName());
            ((TextView) findViewById(R.id.tv_profile_email)).setText(AppConfig.userProfile.getEmail());
        }
    }
}
