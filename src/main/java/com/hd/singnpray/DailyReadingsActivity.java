/*
 * Shows the daily readings page for a date. onCreate loads the date from CommonUtils.formatDate,
 * and the calendar menu item opens a picker that loads a chosen date instead. loadReadings builds
 * a "daily_readings" request and runs DailyReadingsLoadTask only when the network is up. Its
 * callback hands the raw response to parseReadings, which reads it with Gson into ReadingsResponse
 * and then either loads the returned URL in the WebView or shows the no-data text. A tab strip,
 * pager, seek-bar font listener, floating button and download button are also wired, several with
 * empty handlers.
 */
package com.hd.singnpray;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hd.utils.ActivityHelper;
import com.hd.utils.CommonUtils;

import app.core.listener.ReadingsCallback;
import app.core.task.DailyReadingsLoadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyReadingsActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * webView and noDataView always switch visibility opposite each other in parseReadings.
     */
    private WebView webView;
    RelativeLayout refreshLayout;
    RelativeLayout dailyLayout;
    private TextView noDataView;

    String tab1Title = "మొదటి పఠనము";
    String tab2Title = "భక్తి కీర్తన";
    String tab3Title = "రెండవ పఠనము";
    String tab4Title = "సువిశేష పఠనము";

    ActivityHelper activityHelper;

    TextView fontSizeView;

    /**
     * The base text size: onProgressChanged adds the seek bar progress to 18.
     */
    int fontSize = 18;
    int currentPage = 0;

    ReadingsResponse readingsResponse;

    Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom enter and exit animations are applied as this activity opens.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_daily_readings_new);
        webView = findViewById(R.id.webViewDailyReadings);
        // No toolbar is set as the action bar here, so this uses the theme's action bar, and
        // setToolbarTitle does nothing when there is none.
        setToolbarTitle("Daily Readings");
        activityHelper = new ActivityHelper(this);
        initViews();
        // noDataView must be found before a response reaches parseReadings, which toggles it.
        noDataView = findViewById(R.id.textNoDataFound);
        pager = findViewById(R.id.pager);
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tabs = findViewById(R.id.tabs);

        // The first load sends the date in yyyy-MM-dd, the same format the date picker produces.
        loadReadings(CommonUtils.formatDate("yyyy-MM-dd"));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                // pagerAdapter is never assigned, so selecting a page fails here
                throw new NullPointerException();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void showDatePicker() {
        //Calender instance to get current date
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);            // get current year
        int month = calendar.get(Calendar.MONTH);          // get current month
        int day = calendar.get(Calendar.DAY_OF_MONTH);     // get current day (int)
        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(DailyReadingsActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it passes straight to
                        // set. Picking the third month gives monthOfYear 2, which formats as month
                        // 03.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String selectedDate = sdf.format(calendar.getTime());
                        loadReadings(selectedDate);
                        // The toast shows exactly the formatted date string that was sent.
                        Toast.makeText(DailyReadingsActivity.this, selectedDate, Toast.LENGTH_SHORT).show();
                    }
                }, year, month, day);
        picker.show();
    }

    private void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            // The up arrow enabled here is handled as android.R.id.home in onOptionsItemSelected,
            // which calls finish.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadReadings(String date) {
        // The call is logged at error level under the tag "test".
        Log.e("test", "loadReadings() called with: date = [" + date + "]");

        // When offline, nothing is requested and the views stay as they were, with no message.
        if (activityHelper.isNetworkAvailable()) {
            ReadingsCallback asyncCallback = new ReadingsCallback() {
                public void onStart() {
                }

                public void onReadings(String status, String messages, String version, String response) {
                    // Only the response body is used. The status, messages and version passed to
                    // the callback are not read here.
                    parseReadings(response);
                }
            };

            DailyReadingsLoadTask readingsTask = new DailyReadingsLoadTask(asyncCallback,
                    activityHelper.buildRequest("daily_readings", 1, "", "", date, "", "", "", "", "", "", "", "", "", "", "", "", null));
            readingsTask.execute();
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.rr_refresh);
        dailyLayout = findViewById(R.id.rl_daily);
        downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void parseReadings(String data) {
        Log.e("test", "parseReadings() called with: data = [" + data + "]");
        Gson gson = new Gson();

        readingsResponse = gson.fromJson(data, ReadingsResponse.class);
        // An empty answer parses to null and is read as a response without status or URL.
        if (readingsResponse == null) {
            readingsResponse = new ReadingsResponse();
        }
        if (readingsResponse.getStatus() != null) {
            // Only the exact, case-sensitive status "Failed" shows the server message as a toast.
            // Display still continues, so a failed response without a URL also reaches the no-data
            // branch.
            if (readingsResponse.getStatus().equals("Failed")) {
                CommonUtils.showToast(this, readingsResponse.getMessage());
            }
        }
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        if (readingsResponse.getUrl() != null) {
            webView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            webView.loadUrl(readingsResponse.getUrl());
        } else {
            webView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            Toast.makeText(DailyReadingsActivity.this, "No data found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily_readings_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handled items only break out of the switch, and the method then returns super's
                // result for every item.
                finish();
                break;
            case R.id.menuCalendar:
                showDatePicker();
                break;
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 0 gives 18 and progress 6 gives 24. setTextSize reads the number as scaled
        // pixels.
        fontSize = progress + 18;
        fontSizeView.setTextSize(fontSize);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public abstract class DailyReadingsPagerAdapter extends FragmentStatePagerAdapter {

        protected DailyReadingsPagerAdapter() {
            super(null);
        }
    }

    DailyReadingsPagerAdapter pagerAdapter;
    ViewPager pager;
    TabLayout tabs;
}
