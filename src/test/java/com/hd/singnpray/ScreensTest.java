/*
 * Robolectric tests for the daily readings, forgot-password and language screens, each driven
 * through success, no-data, server-error and offline cases. The tests change the test server's
 * data, stop it, swap it for a bare HTTP server, or switch the device offline between steps, then
 * wait for the toast, web view URL or empty-panel text each case must produce.
 */
package com.hd.singnpray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.hd.utils.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends ServerTestBase {

    /**
     * Opens the calendar and confirms January 2 of the given year; the month argument of
     * updateDate counts from zero.
     */
    private static void pickDate(Activity activity, int year) {
        activity.findViewById(R.id.menuCalendar).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void dailyReadingsShowTodayAPickedDayOrNoData() throws Exception {
        String todayUrl = "http://127.0.0.1/readings/today.html";
        // Today's readings URL is registered under today's date in yyyy-MM-dd form, the key format
        // the screen looks up.
        server.data.getAsJsonObject("readings").addProperty(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), todayUrl);
        DailyReadingsActivity activity = Robolectric.buildActivity(DailyReadingsActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webViewDailyReadings);
        waitFor(() -> todayUrl.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals("Daily Readings", activity.getSupportActionBar().getTitle());
        pickDate(activity, 2026);
        // A date the server knows loads a page named after it.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().endsWith("/2026-01-02.html"));
        pickDate(activity, 2025);
        // A date with no readings shows a general toast, a toast naming the date, and the no-data
        // text.
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("No readings for 2025-01-02"));
        assertTrue(activity.findViewById(R.id.textNoDataFound).isShown());
        // A server that answers every path with status 200 and no body; the screen must treat the
        // empty reply as no data.
        HttpServer emptyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        emptyServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        emptyServer.start();
        AppConfig.apiUrl = "http://127.0.0.1:" + emptyServer.getAddress().getPort() + "/";
        // Clears earlier toasts so the following wait cannot pass on the previous No data found.
        ShadowToast.reset();
        pickDate(activity, 2024);
        waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        emptyServer.stop(0);
    }

    @Test
    public void forgotPasswordFromLoginAnswersEachCase() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pass).performClick();
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText emailField = activity.findViewById(R.id.et_forgot_email);
        View sendButton = activity.findViewById(R.id.button_forgot_send);
        String serverError = activity.getString(R.string.err_server);
        String offline = activity.getString(R.string.err_internet_not_conn);
        // Each pair is an email and the expected end of the toast: a blank email prompts for one,
        // the known email and an unknown one get different server replies, then the server is
        // stopped, then the device goes offline.
        String[][] cases = {{" ", activity.getString(R.string.enter_email)},
                {"mary@example.com", "sent to mary@example.com"}, {"x@y.z", "uses x@y.z"},
                {"x@y.z", serverError}, {"", offline}};
        for (String[] emailAndToast : cases) {
            if (emailAndToast[1].equals(serverError)) {
                server.stop();
            } else if (emailAndToast[1].equals(offline)) {
                setOnline(false);
            }
            emailField.setText(emailAndToast[0]);
            sendButton.performClick();
            // Matching on the end of the toast allows the server's text to have a prefix.
            waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith(emailAndToast[1]));
        }
    }

    @Test
    public void languagesListRetryEmptyDownOffline() throws Exception {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TextView emptyMessage = activity.findViewById(R.id.tv_empty_msg);
        View retryButton = activity.findViewById(R.id.btn_empty_try);
        waitFor(() -> activity.adapter != null);
        Object firstAdapter = activity.adapter;
        // Right after the retry click the old adapter with 3 items is still set; the new one
        // replaces it when loading finishes.
        retryButton.performClick();
        assertEquals(3, activity.adapter.getCount());
        waitFor(() -> activity.adapter != firstAdapter);
        // The list has one header view, and its first item is English.
        assertEquals(1, activity.listView.getHeaderViewsCount());
        assertEquals(3, activity.adapter.getCount());
        assertEquals("English", ((TextView) activity.adapter.getView(0, null, activity.listView)).getText().toString());
        // An empty languages array must give the no-data message; the later cases add a stopped
        // server and then offline mode, each keeping the previous change.
        server.data.add("languages", new JsonArray());
        int[] errors = {R.string.err_no_data_found, R.string.err_server, R.string.err_internet_not_conn};
        for (int error : errors) {
            if (error == R.string.err_server) {
                server.stop();
            } else if (error == R.string.err_internet_not_conn) {
                setOnline(false);
            }
            retryButton.performClick();
            waitFor(() -> emptyMessage.isShown() && activity.getString(error).contentEquals(emptyMessage.getText()));
        }
    }
}
