/*
 * Builds MainActivity and waits until the Home fragment and its news list are shown. It then
 * clicks each bottom RadioButton in turn. After each click it checks the class of the fragment in
 * layout_content and that exactly one of the app's own fragments is attached, then draws the
 * window to a PNG. NATIVE graphics mode makes Robolectric really draw into the bitmap, so the
 * saved pictures show the screens.
 */
package com.pelvaren.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.pelvaren.town.company.CompanyFragment;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.publish.PublishFragment;
import com.pelvaren.town.town.TownFragment;
import com.pelvaren.town.vip.VipFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity opens on the Home tab and each bottom button shows its fragment. Run
 * alone, it is the README's start command, and it saves a picture of each tab under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTestBase {

    @Test
    public void opensOnHomeAndSwitchesTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity) instanceof HomeFragment && activity.findViewById(R.id.list_view) != null);
        assertTrue(activity.menu_home.isChecked());
        save(activity, "home");

        // The three arrays are parallel: index i pairs a button with the fragment class it must
        // show and the file name of its picture. The last entry returns to Home, so switching back
        // is covered too.
        int[] buttons = {R.id.menu_ancient_town, R.id.menu_publish, R.id.menu_company, R.id.menu_vip, R.id.menu_home};
        Class<?>[] fragments = {TownFragment.class, PublishFragment.class, CompanyFragment.class, VipFragment.class, HomeFragment.class};
        String[] names = {"town", "publish", "company", "vip", "home-again"};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) activity.findViewById(buttons[i])).performClick();
            // shown() is read again on each pass, because every click replaces the fragment in
            // layout_content.
            waitFor(() -> shown(activity).getView() != null);
            assertEquals(fragments[i], shown(activity).getClass());
            // Glide adds a headless fragment of its own; of the tabs, only one is there.
            int tabs = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments whose package starts with com.pelvaren count, so Glide's own
                // fragment is skipped. A previous tab left attached would make the count 2.
                tabs += fragment.getClass().getPackage().getName().startsWith("com.pelvaren") ? 1 : 0;
            }
            assertEquals(1, tabs);
            save(activity, names[i]);
        }
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /** Lets the pictures arrive, then draws the window into target/screens/NAME.png. */
    static void save(MainActivity activity, String name) throws Exception {
        // Half a second of wall time is spent running the looper, so pictures replied in that time
        // are bound before drawing.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because Bitmap.createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; that case is fine and is not
        // checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
