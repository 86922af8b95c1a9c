package com.hd.singnpray;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hd.utils.AppConfig;
import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        AppConfig.primaryItems.clear();
        AppConfig.loadCount = 0;
        AppConfig.language = "";
        AppConfig.isLoggedIn = false;
        AppConfig.userProfile = null;
        AppConfig.isPlaying = false;
    }

    @After
    public void stopServer() {
        server.stop();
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
