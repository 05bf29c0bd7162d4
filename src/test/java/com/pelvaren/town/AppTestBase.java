package com.pelvaren.town;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.ApiServer;

/**
 * Starts the API stand-in for each test and points HttpUtil's base URLs at it, as the README's
 * start command does; the app then runs against it under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        pointAt(server.port());
        HomeFragment.access_token = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The setting that sends every request of the app to the stand-in on this machine. */
    public static void pointAt(int port) {
        HttpUtil.APPURL = "http://127.0.0.1:" + port + "/";
        HttpUtil.APP_URL = HttpUtil.APPURL + "app/";
        HttpUtil.API_URL = HttpUtil.APPURL + "api/";
        HttpUtil.IMAGE_URL = HttpUtil.APPURL + "uploads/";
        HttpUtil.URL = HttpUtil.APPURL + "club/";
    }

    /** Runs the main looper until the condition holds, while replies arrive from the stand-in. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
