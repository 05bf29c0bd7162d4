package com.pelvaren.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.login.LoginActivity;
import com.pelvaren.town.util.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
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
        MainActivity.city = "";
    }

    @After
    public void stopServer() {
        // ButterKnife ignores clicks until the looper runs once after a click; run it here so a
        // test that ends right after a click leaves the next one able to click.
        shadowOf(Looper.getMainLooper()).idle();
        // Pictures still loading for the application (those in article texts) would otherwise
        // arrive while the next test sets up.
        Glide.with(RuntimeEnvironment.getApplication()).onDestroy();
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

    /** Opens the screen that the given one started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses the screen's Share and checks that the text handed on is the given item title. */
    public static void assertSharesTitle(Activity detail, String title) {
        detail.findViewById(R.id.share).performClick();
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, Arrays.asList(text.split("\n")).contains(title));
    }

    /** Logs in through LoginActivity, as the Home tab's login button does. */
    public static void login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
    }

    /** Points the app at a port of this machine where nothing listens, as when the network is down. */
    public static void goOffline() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        pointAt(socket.getLocalPort());
    }

    /** Checks that the list view counts the rows its adapter holds now, as it must after a change. */
    public static void assertListNotified(AdapterView<?> list) {
        assertEquals("the list view was not told of the change", list.getAdapter().getCount(), list.getCount());
    }

    /** Pulls a pull-to-refresh layout down from the top of its content and lets go. */
    public static void pullDown(ViewGroup refreshLayout) {
        refreshLayout.getChildAt(pullableIndex(refreshLayout)).scrollTo(0, 0);
        drag(refreshLayout, 400);
    }

    /** Pulls a pull-to-refresh layout up from the bottom of its content and lets go. */
    public static void pullUp(ViewGroup refreshLayout) {
        ViewGroup content = (ViewGroup) refreshLayout.getChildAt(pullableIndex(refreshLayout));
        content.scrollTo(0, Math.max(0, content.getChildAt(0).getHeight() - content.getHeight()));
        drag(refreshLayout, -400);
    }

    private static int pullableIndex(ViewGroup refreshLayout) {
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i) instanceof com.pelvaren.town.util.Pullable) {
                return i;
            }
        }
        throw new AssertionError("no Pullable content");
    }

    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 10 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
