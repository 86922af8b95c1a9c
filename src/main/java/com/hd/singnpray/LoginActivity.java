package com.hd.singnpray;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;
import com.hd.utils.AppConfig;
import com.hd.utils.SessionManager;

import app.core.items.UserItem;

import okhttp3.RequestBody;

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
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString();
            if (!activityHelper.isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_email_password), Toast.LENGTH_SHORT).show();
            } else {
                new LoginTask().execute(ActivityHelper.buildRequest("login", 0, "", "", "", "", "", "", "", "", "",
                        email, password, "", "", "", "", null));
            }
        });
        findViewById(R.id.tv_forgot_pass).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    private class LoginTask extends AsyncTask<RequestBody, String, JsonObject> {
        @Override
        protected JsonObject doInBackground(RequestBody... bodies) {
            try {
                return ApiClient.postForJson(bodies[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JsonObject json) {
            if (json == null) {
                Toast.makeText(LoginActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(LoginActivity.this, ApiClient.text(json, "message"), Toast.LENGTH_SHORT).show();
            if (ApiClient.text(json, "status").equals("1") && ApiClient.text(json, "success").equals("1")) {
                JsonObject user = json.getAsJsonArray("ONLINE_MP3").get(0).getAsJsonObject();
                AppConfig.userProfile = new UserItem(ApiClient.text(user, "user_id"), ApiClient.text(user, "name"),
                        ApiClient.text(user, "email"), ApiClient.text(user, "phone"));
                AppConfig.isLoggedIn = true;
                AppConfig.userId = AppConfig.userProfile.getId();
                AppConfig.userName = AppConfig.userProfile.getName();
                new SessionManager(LoginActivity.this).saveUser(AppConfig.userProfile);
                finish();
            }
        }
    }
}
