/*
 * Shows the app's about screen: name, optional email and website cards, version, and an HTML
 * description drawn in a WebView. onCreate wires the toolbar and views, then fetches fresh config
 * when the network is up, or falls back to about info already in the local database when it is
 * not. Both paths end in showAboutInfo, which reads every value from AppConfig.AppConfigValues, so
 * that static config must be filled before it runs. After a verified fetch the same values are
 * also saved to the database.
 */
package com.hd.singnpray;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.hd.utils.ActivityHelper;
import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;

import app.core.interfaces.ConfigCallback;
import app.core.tasks.ConfigCheckTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class AboutActivity extends AppCompatActivity {

    LocalDatabase dbHelper;
    ActivityHelper activityHelper;
    Toolbar toolbar;

    WebView webview;
    TextView nameView, emailView, siteView, versionView;
    CardView emailCard, websiteCard;
    CircularProgressBar progressBar;

    String appId;
    String appName;
    String imageUrl;
    String aboutHtml;
    String versionName;
    String copyrightText;
    String developerName;
    String emailAddress;
    String phoneNumber;
    String websiteUrl;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on views as the layout
        // inflates. It has to happen here, before onCreate inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The database helper lives as long as the activity and is closed in onDestroy.
        dbHelper = new LocalDatabase(this);
        activityHelper = new ActivityHelper(this);
        activityHelper.applyWindowStyle(getWindow());
        activityHelper.applyStatusBar(getWindow());

        toolbar = findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.about_us));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.pb_about);
        webview = findViewById(R.id.webView);
        nameView = findViewById(R.id.textView_about_appname);
        emailView = findViewById(R.id.textView_about_email);
        siteView = findViewById(R.id.textView_about_site);
        versionView = findViewById(R.id.textView_about_appversion);

        nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);

        emailCard = findViewById(R.id.ll_email);
        websiteCard = findViewById(R.id.ll_website);

        dbHelper.hasAboutInfo();
        // The network takes priority, so when online the cached info is not shown first, only the
        // fetched result. When offline and the database reports nothing, the screen keeps its
        // layout defaults.
        if (activityHelper.isNetworkAvailable()) {
            fetchAboutInfo();
        } else if (dbHelper.hasAboutInfo()) {
            showAboutInfo();
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Closing is wrapped so that an exception from it is printed and super.onDestroy still
            // runs.
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and is handled
        // like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void fetchAboutInfo() {
        // The spinner is shown when the task starts and hidden when it ends, whatever the outcome.
        ConfigCallback asyncCallback = new ConfigCallback() {
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            public void onEnd(String status, String verifyStatus, String message) {
                progressBar.setVisibility(View.GONE);
                // Any status other than "1" only hides the progress bar. A verifyStatus of "-1"
                // means unauthorized access and shows the server message instead of the info.
                if (status.equals("1")) {
                    if (!verifyStatus.equals("-1")) {
                        showAboutInfo();
                        // The fetched values are stored only on this verified path, never after an
                        // unauthorized reply.
                        dbHelper.saveAboutInfo();
                    } else {
                        activityHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                    }
                }
            }
        };

        ConfigCheckTask configTask = new ConfigCheckTask(this, asyncCallback);
        configTask.execute();
    }

    public void showAboutInfo() {
        appName = AppConfig.AppConfigValues.getAppName();
        imageUrl = AppConfig.AppConfigValues.getImage();
        // The image file name becomes a URL beside the API script: an apiUrl ending in
        // /app/api.php with image a.png gives .../app/images/a.png. replace drops every "api.php"
        // in the string, not just the last one.
        imageUrl = AppConfig.apiUrl.replace("api.php", "") + "images/" + imageUrl;
        aboutHtml = AppConfig.AppConfigValues.getAboutHtml();
        versionName = AppConfig.AppConfigValues.getVersionName();
        copyrightText = AppConfig.AppConfigValues.getCopyright();
        developerName = AppConfig.AppConfigValues.getDeveloper();
        emailAddress = AppConfig.AppConfigValues.getEmail();
        websiteUrl = AppConfig.AppConfigValues.getWebsite();
        phoneNumber = AppConfig.AppConfigValues.getPhone();
        appId = AppConfig.AppConfigValues.getAppId();

        nameView.setText(appName);
        // The email and website cards are made visible only for non-blank values. Otherwise they
        // keep the visibility the layout gives them, and a blank version leaves the layout's text
        // in place.
        if (!emailAddress.trim().isEmpty()) {
            emailCard.setVisibility(View.VISIBLE);
            emailView.setText(emailAddress);
        }
        if (!websiteUrl.trim().isEmpty()) {
            websiteCard.setVisibility(View.VISIBLE);
            siteView.setText(websiteUrl);
        }
        if (!versionName.trim().isEmpty()) {
            versionView.setText(versionName);
        }
        String mime = "text/html";
        String encoding = "utf-8";
        String Html;
        // The wrapper forces the body text color to match the theme, white on dark and black on
        // light. The !important rule overrides plain body color rules inside aboutHtml.
        if (activityHelper.isDarkTheme()) {
            Html = "<html><head><style> body{color:#fff !important;text-align:left}</style></head><body>"
                    + aboutHtml + "</body></html>";
        } else {
            Html = "<html><head><style> body{color:#000 !important;text-align:left}</style></head><body>"
                    + aboutHtml + "</body></html>";
        }

        // A transparent background lets the activity's themed background show behind the HTML
        // text.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadDataWithBaseURL("blarg://ignored", Html, mime, encoding, "");
    }
}
