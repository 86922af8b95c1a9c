/*
 * Shows a screen where the user enters an email address and asks the server for a password reset.
 * onCreate styles the window, toolbar, icon and send button, then wires the button. A click checks
 * the network and a non-blank email before sendResetRequest builds a "forgot_pass" request through
 * ActivityHelper and runs it with ApiRequestTask. The task's callbacks show the shared progress
 * dialog when it starts, dismiss it when it ends, and report the outcome in a toast.
 */
package com.hd.singnpray;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.hd.utils.ActivityHelper;
import com.hd.utils.SessionManager;

import app.core.interfaces.ApiCallback;
import app.core.tasks.ApiRequestTask;

public class ForgotPasswordActivity extends AppCompatActivity {

    ActivityHelper activityHelper;
    Toolbar toolbar;
    SessionManager sessionManager;
    EditText emailField;
    Button sendButton;

    ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that inflating this activity's views goes
        // through ViewPump.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);

        toolbar = findViewById(R.id.toolbar_forgostpass);
        activityHelper = new ActivityHelper(this); // Init Helper
        activityHelper.applyWindowStyle(getWindow());
        activityHelper.applyStatusBar(getWindow());
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so this call
        // must come after the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A single dialog is created here and reused for every request: onStart shows it and onEnd
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        ImageView iv = findViewById(R.id.iv);
        iv.setColorFilter(Color.RED);

        TextView tvForgot = findViewById(R.id.tv);
        sendButton = findViewById(R.id.button_forgot_send);
        emailField = findViewById(R.id.et_forgot_email);
        tvForgot.setTypeface(tvForgot.getTypeface(), Typeface.BOLD);

        sessionManager = new SessionManager(this);

        // Set button background
        sendButton.setBackground(activityHelper.getRoundedBackground(getResources().getColor(R.color.primary)));
        sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, so with no connection the internet toast shows
                // even when the email is blank.
                if (activityHelper.isNetworkAvailable()) {
                    // Trimming makes an all-space entry count as empty, but the request still
                    // sends the untrimmed text.
                    if (!emailField.getText().toString().trim().isEmpty()) {
                        sendResetRequest();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void sendResetRequest() {
        // The request is built, reading the email field as it is now, before execute runs; the
        // email is the twelfth argument to buildRequest, after the action, the 0 and nine empty
        // strings.
        new ApiRequestTask(new ApiCallback() {
            @Override
            public void onEnd(String status, String verifyStatus, String message) {
                progressDialog.dismiss();
                // Only "1" counts as success, and then the toast shows message as its text;
                // any other value shows the generic server error. status must not be null.
                if (status.equals("1")) {
                    Toast.makeText(ForgotPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }
        }, activityHelper.buildRequest("forgot_pass", 0, "", "", "", "", "", "", "", "", "", emailField.getText().toString(), "", "", "", "", "", null)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // home action.
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts like the back key; returning true stops the superclass
            // from handling the item again.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
