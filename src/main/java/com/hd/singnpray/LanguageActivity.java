/*
 * Loads a language list from the API and shows it in a ListView with a fixed header, or shows an
 * empty panel with a message and a retry button. loadLanguages starts LanguageLoadTask when the
 * network is up, and otherwise sets the no-connection message. The task swaps in a fresh list,
 * posts a "language_list" request in the background, parses the "ONLINE_MP3" array into
 * LanguageItems, and then binds an adapter. emptyMessage is shared state that each path sets
 * before calling updateEmptyState, which picks which view is visible.
 */
package com.hd.singnpray;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.utils.ActivityHelper;
import com.hd.utils.ApiClient;
import com.hd.utils.AppConfig;

import app.core.adapters.LanguageAdapter;
import app.core.items.LanguageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageActivity extends AppCompatActivity {
    ArrayList<LanguageItem> languages;
    LanguageAdapter adapter;
    ActivityHelper activityHelper;
    /**
     * Holds the text for the empty panel and is set just before each updateEmptyState call, so it
     * always matches the latest outcome.
     */
    String emptyMessage;

    //view
    ViewGroup headerView;
    ListView listView;
    TextView emptyText;
    Button retryButton;
    LinearLayout emptyLayout;

    private void loadLanguages() {
        if (activityHelper.isNetworkAvailable()) {
            // The action name passed here becomes the first buildRequest argument in
            // doInBackground.
            new LanguageLoadTask().execute("language_list");
        } else {
            emptyMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    private void initViews() {
        // Created before any load so that updateEmptyState can size the list when the offline
        // branch runs first.
        languages = new ArrayList<>();

        listView = findViewById(R.id.lv_collection);
        emptyText = findViewById(R.id.tv_empty_msg);
        retryButton = findViewById(R.id.btn_empty_try);

        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_lang, listView, false);
        // Passing null data and false keeps the header from being selectable as a list row.
        listView.addHeaderView(headerView, null, false);

        emptyLayout = findViewById(R.id.ll_empty);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLanguages();
            }
        });
        // The first load starts as soon as the views are wired; the retry button calls this same
        // method.
        loadLanguages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lang);

        activityHelper = new ActivityHelper(this);  // Init Helper
        activityHelper.applyWindowStyle(getWindow());
        activityHelper.applyStatusBar(getWindow());
        initViews();
    }

    public void updateEmptyState() {
        // Only loaded items count here; the header view plays no part in the decision.
        if (languages.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyText.setText(emptyMessage);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private class LanguageLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure, from the network call to a malformed reply, falls through to the
                // catch blocks and returns "0".
                String json = ApiClient.postRequest(AppConfig.apiUrl, activityHelper.buildRequest(strings[0], 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
                JSONObject mainJson = new JSONObject(json);
                // Every element must carry "id", "language" and "status" strings; getString throws
                // on a missing key, which ends the loop with "0".
                JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3");
                JSONObject objJson;
                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);

                    LanguageItem item;
                    item = new LanguageItem(objJson.getString("id"), objJson.getString("language"), objJson.getString("status"));
                    // Runs on the background thread and fills the list that onPreExecute just
                    // created.
                    languages.add(item);
                }
                return "1";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            // "1" is returned only when every element parsed, so only then is a new adapter built
            // and set.
            if (result.equals("1")) {
                adapter = new LanguageAdapter(LanguageActivity.this, languages);

                listView.setAdapter(adapter);
                // Set even on success, so that an empty array shows "no data found" instead of a
                // server error.
                emptyMessage = getString(R.string.err_no_data_found);
            } else {
                emptyMessage = getString(R.string.err_server);
            }
            updateEmptyState();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // A new list for each load keeps a retry from duplicating entries and leaves the list
            // that the shown adapter holds untouched while the task fills this one.
            languages = new ArrayList<>();
            // The list is shown during loading; updateEmptyState settles both the list and the
            // empty panel when the task finishes.
            listView.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
}
