/*
 * Wraps the private "session" preferences: the user's id, name and email, kept as one record, and
 * a separate dark theme flag that sign-out keeps.
 */
package com.hd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.items.UserItem;

/**
 * Keeps the signed-in user and the theme choice across restarts.
 */
public class SessionManager {

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveUser(UserItem user) {
        // apply writes to disk in the background, while reads from these preferences see the new
        // values at once.
        prefs.edit().putString("id", user.getId()).putString("name", user.getName())
                .putString("email", user.getEmail()).apply();
    }

    /**
     * Null when nobody is signed in.
     */
    public UserItem getUser() {
        // The id key alone decides whether someone is signed in.
        if (!prefs.contains("id")) {
            return null;
        }
        return new UserItem(prefs.getString("id", ""), prefs.getString("name", ""),
                prefs.getString("email", ""));
    }

    public void logout() {
        // Only the user keys are removed, so the theme choice survives sign-out.
        prefs.edit().remove("id").remove("name").remove("email").apply();
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean("dark", false);
    }

    public void setDarkTheme(boolean dark) {
        prefs.edit().putBoolean("dark", dark).apply();
    }
}
