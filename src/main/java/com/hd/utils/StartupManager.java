/*
 * Sets whether the app runs online and copies any stored user from SessionManager into AppConfig.
 */
package com.hd.utils;

import android.content.Context;

import app.core.items.UserItem;

/**
 * Prepares the app state at start, online or offline.
 */
public class StartupManager {

    private final Context context;

    public StartupManager(Context context) {
        this.context = context;
    }

    public void loadOnline() {
        AppConfig.isOnline = true;
        restoreUser();
    }

    public void loadOffline() {
        AppConfig.isOnline = false;
        restoreUser();
    }

    public void restoreUser() {
        UserItem user = new SessionManager(context).getUser();
        // With no stored user nothing is reset, so a user already held in AppConfig stays there.
        if (user != null) {
            AppConfig.isLoggedIn = true;
            AppConfig.userProfile = user;
            AppConfig.userId = user.getId();
            AppConfig.userName = user.getName();
        }
    }
}
