package com.hd.singnpray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonArray;

import java.text.*;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends ServerTestBase {

    static void pick(Activity a, int y) {
        a.findViewById(R.id.menuCalendar).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(y, 0, 2);
        d.getButton(-1).performClick();
    }

    // Today's, a picked and a missing reading.
    @Test
    public void dailyReadings() throws Exception {
        String u = "http://x/t";
        server.data.getAsJsonObject("readings").addProperty(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), u);
        DailyReadingsActivity a = Robolectric.buildActivity(DailyReadingsActivity.class).setup().get();
        WebView w = a.findViewById(R.id.webViewDailyReadings);
        waitFor(() -> u.equals(shadowOf(w).getLastLoadedUrl()));
        assertEquals("Daily Readings", a.getSupportActionBar().getTitle());
        pick(a, 2026);
        waitFor(() -> shadowOf(w).getLastLoadedUrl().endsWith("/2026-01-02.html"));
        pick(a, 2025);
        waitFor(() -> "No data found".equals(getTextOfLatestToast()));
        assertTrue(showedToast("No readings for 2025-01-02"));
        assertTrue(a.findViewById(R.id.textNoDataFound).isShown());
    }

    // Via login: blank, known, unknown, down, offline.
    @Test
    public void forgotPassword() throws Exception {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        l.findViewById(R.id.tv_forgot_pass).performClick();
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(l).getNextStartedActivity()).setup().get();
        EditText e = a.findViewById(R.id.et_forgot_email);
        View b = a.findViewById(R.id.button_forgot_send);
        String m = "mary@example.com", x = "x@y.z", f = a.getString(R.string.err_server),
                n = a.getString(R.string.err_internet_not_conn);
        for (String[] s : new String[][]{{" ", a.getString(R.string.enter_email)}, {m, "sent to " + m},
                {x, "uses " + x}, {x, f}, {"", n}}) {
            if (s[1] == f) server.stop();
            if (s[1] == n) setOnline(false);
            e.setText(s[0]);
            b.performClick();
            waitFor(() -> getTextOfLatestToast().endsWith(s[1]));
        }
    }

    // List, retry, empty, down, offline.
    @Test
    public void languages() throws Exception {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TextView t = a.findViewById(R.id.tv_empty_msg);
        View b = a.findViewById(R.id.btn_empty_try);
        waitFor(() -> a.adapter != null);
        Object o = a.adapter;
        b.performClick();
        waitFor(() -> a.adapter != o);
        assertEquals(1, a.listView.getHeaderViewsCount());
        assertEquals(3, a.adapter.getCount());
        assertEquals("English", "" + ((TextView) a.adapter.getView(0, null, a.listView)).getText());
        server.data.add("languages", new JsonArray());
        int[] r = {R.string.err_no_data_found, R.string.err_server, R.string.err_internet_not_conn};
        for (int i : r) {
            if (i == r[1]) server.stop();
            if (i == r[2]) setOnline(false);
            b.performClick();
            waitFor(() -> t.isShown() && a.getString(i).contentEquals(t.getText()));
        }
    }
}
