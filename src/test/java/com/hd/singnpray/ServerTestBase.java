package com.hd.singnpray;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hd.utils.AppConfig;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ApiServer;

/** Starts the API server stand-in for each test and resets the app's shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric creates no content providers by itself; Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = new ApiServer("YOUR_SIGN_PREFIX");
        AppConfig.apiUrl = server.start();
        AppConfig.playQueue.clear();
        AppConfig.queuePosition = 0;
        AppConfig.queueSource = "";
        AppConfig.isLoggedIn = false;
        AppConfig.userProfile = null;
        AppConfig.isPlaying = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app and waits until the home feed has loaded or failed. */
    protected static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_home).getVisibility() == View.GONE);
        return activity;
    }

    /** Taps the row at position the way a finger does. */
    protected static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float left = row.getLeft() + 1;
        float top = row.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, left, top, 0));
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
