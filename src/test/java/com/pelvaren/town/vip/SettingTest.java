/*
 * Covers the language switch on the login and settings screens, the Glide disk cache that the
 * settings screen shows and clears, and logging out. Screens that the language switch rebuilds are
 * held as ActivityControllers created by open, which builds each one from the intent that the
 * previous screen started, so the test can destroy them itself. resetGlide restarts Glide on this
 * test's cache dir before any picture loads. firstNews reads the first Home news row as its time
 * and title, which tells the test which language the content arrived in.
 */
package com.pelvaren.town.vip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.login.LoginActivity;
import com.pelvaren.town.login.LoginTest;
import com.pelvaren.town.util.GlideCatchConfig;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.util.UserInfo;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The language switch of the login and settings screens, the picture cache, and logging out.
 */
public class SettingTest extends AppTestBase {

    @Test
    public void switchesTheLanguageOfTextsAndContent() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // en is the starting language, and the later assertions rely on switching to zh and back
        // again.
        assertEquals("en", Store.getLanguageLocal(main.get()));
        // The Released: prefix shows that the news rows were built in English before the switch.
        waitFor(() -> firstNews(main.get()).startsWith("Released:"));
        main.get().findViewById(R.id.login_btn).performClick();
        ActivityController<LoginActivity> login = open(main.get(), LoginActivity.class);
        // Both open screens are built again in the new language.
        login.get().findViewById(R.id.change_Lag).performClick();
        // Idling lets the switch take effect before the stored language and the login title are
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals("zh", Store.getLanguageLocal(main.get()));
        assertEquals("登录", ((TextView) login.get().findViewById(R.id.name)).getText().toString());
        // The time prefix comes from the rebuilt screen's resources, while the zh titles need new
        // content, so the test waits for Home to fill again before checking a title.
        waitFor(() -> firstNews(main.get()).startsWith("发布时间："));
        MemberTabTest.waitForHome(main.get());
        // The row text is passed as the assertion message, so a failure shows what Home showed
        // instead.
        assertTrue(firstNews(main.get()), firstNews(main.get()).contains("周末古镇两日游"));

        main.get().findViewById(R.id.menu_vip).performClick();
        waitFor(() -> main.get().findViewById(R.id.setting) != null);
        main.get().findViewById(R.id.setting).performClick();
        ActivityController<SettingActivity> setting = open(main.get(), SettingActivity.class);
        // The settings screen uses the same change_Lag id, and pressing it here switches back to
        // en.
        setting.get().findViewById(R.id.change_Lag).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("en", Store.getLanguageLocal(main.get()));
        assertEquals("Log out", ((TextView) setting.get().findViewById(R.id.Login_out)).getText().toString());
        // Back on Home, the English titles are expected to be reloaded after the second switch.
        main.get().findViewById(R.id.menu_home).performClick();
        waitFor(() -> firstNews(main.get()).contains("Weekend two-day old town trip"));
        // The home tab built its view twice after the recreate; every reply is handled before the
        // screens go, as a reply to a destroyed tab would throw.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(getMainLooper()).isIdle());
        // Each controller built in this test is destroyed here, so no screen outlives it.
        setting.destroy();
        login.destroy();
        main.destroy();
    }

    @Test
    public void showsTheVersionAndClearsThePictureCache() throws Exception {
        // Glide is restarted before any screen loads pictures, so the files counted below land in
        // this test's cache dir.
        resetGlide();
        login("town1", "town123");
        MainActivity main = MemberTabTest.openVipTab();
        File cache = new File(main.getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
        // The member's picture and Home's pictures are kept in Glide's disk cache.
        waitFor(() -> cache.list() != null && cache.list().length > 1);
        // The files present now are kept so that the final wait checks these exact files, not the
        // directory that later loads may refill.
        final File[] cached = cache.listFiles();
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = next(main);
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.version)).getText().toString());
        TextView size = setting.findViewById(R.id.setting_cache);
        // Before clearing, the size label must be something other than the zero text.
        assertFalse(size.getText().toString().equals("0.0Byte"));
        setting.findViewById(R.id.layout_cache).performClick();
        // The toast and the zero size are read right after the click with no wait, while deletion
        // of the files is awaited below.
        assertEquals(setting.getString(R.string.clean_succ), ShadowToast.getTextOfLatestToast());
        assertEquals("0.0Byte", size.getText().toString());
        // Pictures still arriving may start the cache again; those that were there are gone.
        waitFor(() -> {
            for (File file : cached) {
                // journal is the disk cache's index file, which the cache writes again after
                // clearing, so it is left out of the check.
                if (file.exists() && !file.getName().equals("journal")) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void logsOutBackToTheHomeTab() {
        login("town1", "town123");
        // The login comes before MainActivity is built so that the member tab opens with a saved
        // token.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MemberTabTest.waitForHome(main.get());
        main.get().findViewById(R.id.menu_vip).performClick();
        waitFor(() -> main.get().findViewById(R.id.setting) != null);
        main.get().findViewById(R.id.setting).performClick();
        SettingActivity setting = next(main.get());
        setting.findViewById(R.id.Login_out).performClick();
        // Both the static token and the saved one are already empty before the dialog is answered.
        assertEquals("", HomeFragment.access_token);
        assertEquals("", new UserInfo(setting).getUserInfo("access_token"));
        assertEquals(setting.getString(R.string.login_succes), LoginTest.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        // Back from the settings screen, the member tab gives way to the Home tab.
        main.pause().resume();
        // The login button showing again marks that the resume switched back to the Home tab.
        waitFor(() -> main.get().findViewById(R.id.login_btn) != null);
        assertTrue(((RadioButton) main.get().findViewById(R.id.menu_home)).isChecked());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_btn).getVisibility());
    }

    /**
     * Glide is one instance for the whole run, on the cache dir of the test that started it: it is
     * started again here, on this test's. Its disk cache is opened at once, off the main thread as
     * Glide requires, and under the lock that keeps Glide's of earlier tests from opening theirs
     * meanwhile.
     */
    private static void resetGlide() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // Both the method and the field are reached by reflection with setAccessible, which works
        // whether or not they are public.
        final Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // wrapper.set(null, null) passes no target object, so the field is static; emptying it
        // lets the next Glide build a wrapper on the new cache dir.
        final Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        tearDown.setAccessible(true);
        wrapper.setAccessible(true);
        // run cannot throw a checked exception, so the first one is kept in this one-slot array
        // and rethrown after join.
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (DiskLruCacheWrapper.class) {
                    try {
                        tearDown.invoke(null);
                        wrapper.set(null, null);
                        Glide.get(app).clearDiskCache();
                    } catch (Exception e) {
                        failure[0] = e;
                    }
                }
            }
        });
        thread.start();
        // join makes the reset finish before the test goes on, and it makes the failure slot
        // written on the worker visible to this thread.
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private static String firstNews(MainActivity main) {
        ListView list = main.findViewById(R.id.list_view);
        // Empty text while Home has no list or no rows yet makes the callers' startsWith and
        // contains checks fail until the rows arrive.
        if (list == null || list.getCount() == 0) {
            return "";
        }
        // The row is built from the adapter on each call, so it reflects the current data even
        // before layout.
        View row = list.getAdapter().getView(0, null, list);
        // Time and title are joined by one space; callers match the time prefix with startsWith
        // and the title with contains.
        return ((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.title)).getText();
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Idling first lets the click that starts the screen be handled and its intent recorded.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent must name the expected class, and the screen is then built from that
        // same intent so that it gets the extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A controller lets the test pause, resume or destroy the screen itself.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
