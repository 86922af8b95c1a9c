/*
 * Shows an email and password form and, when the device is online and both fields are filled,
 * posts a login request through an ApiRequestTask. The task's onResponse copies the returned user
 * records into a JsonArray local to signIn, and onEnd reads that array. With at least one record,
 * onEnd stores the first user through SessionManager, lets StartupManager copy it into AppConfig,
 * and closes the screen.
 */
package com.hd.singnpray;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;
import com.hd.utils.SessionManager;
import com.hd.utils.StartupManager;

import app.core.interfaces.ApiCallback;
import app.core.items.UserItem;
import app.core.tasks.ApiRequestTask;

/**
 * Signs in with email and password; the "forgot password" link opens ForgotPasswordActivity.
 */
public class LoginActivity extends AppCompatActivity {

    ActivityHelper activityHelper;
    EditText emailField, passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activityHelper = new ActivityHelper(this);
        activityHelper.applyWindowStyle(getWindow());
        ActivityHelper.showToolbar(this, getString(R.string.login));

        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        findViewById(R.id.button_login).setOnClickListener(v -> {
            // The email is trimmed but the password is taken exactly as typed, so spaces around it
            // stay part of it.
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString();
            // The network check comes first, so an offline user sees the connection error even
            // when the fields are empty.
            if (!activityHelper.isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_email_password), Toast.LENGTH_SHORT).show();
            } else {
                signIn(email, password);
            }
        });
        findViewById(R.id.tv_forgot_pass).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    private void signIn(String email, String password) {
        // Shared by both callbacks below: onResponse fills it and onEnd reads it, so a sign-in
        // happens only when onResponse has added at least one record.
        JsonArray users = new JsonArray();
        new ApiRequestTask(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String status, String verifyStatus, String message) {
                // A status other than "1" shows the generic server error and skips both the
                // server's message and any user record.
                if (!status.equals("1")) {
                    Toast.makeText(LoginActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                // An empty array, as when the verify or success flags were not "1", shows the
                // message but leaves the user signed out and the screen open.
                if (users.size() > 0) {
                    JsonObject user = users.get(0).getAsJsonObject();
                    new SessionManager(LoginActivity.this).saveUser(new UserItem(ApiClient.text(user, "user_id"),
                            ApiClient.text(user, "name"), ApiClient.text(user, "email")));
                    // restoreUser reads the user just saved back from the preferences into
                    // AppConfig, so the rest of the app sees the login at once.
                    new StartupManager(LoginActivity.this).restoreUser();
                    finish();
                }
            }
        }, ActivityHelper.buildRequest("login", 0, "", "", "", "", "", "", "", "", "", email, password, "", "", "", "",
                null)) {
            @Override
            protected void onResponse(JsonObject json) {
                // Records are kept only when the verify status and the success field are both "1";
                // ONLINE_MP3 is the array that holds them.
                if (verifyStatus.equals("1") && ApiClient.text(json, "success").equals("1")) {
                    users.addAll(json.getAsJsonArray("ONLINE_MP3"));
                }
            }
        }.execute();
    }
}
