/*
 * Checks the VIP tab by colour: the expected picture is decoded, its centre pixel taken, and the
 * centre pixel of top_pic as drawn is polled until the two are near. Native graphics mode makes
 * decoding and drawing produce real pixels. Between the two checks the test logs in, switches to
 * Home and back, so that a new VIP view reads the logged-in member.
 */
package com.pelvaren.town;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The VIP tab: logged out it shows the default banner picture; logged in, the member's name and
 * picture from api/user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipTabTest extends AppTestBase {

    @Test
    public void showsBannerThenMember() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_vip).performClick();
        waitFor(() -> activity.findViewById(R.id.top_pic) != null);
        // The logged-out colour comes from the town_top drawable resource.
        int banner = middle(BitmapFactory.decodeResource(activity.getResources(), R.drawable.town_top));
        waitFor(() -> near(shown(activity), banner));
        assertEquals(View.GONE, activity.findViewById(R.id.vip_name).getVisibility());

        // Logging in happens while another view may still hold the old state, hence the switch
        // away and back below.
        login("town1", "town123");
        activity.findViewById(R.id.menu_home).performClick();
        // Waiting for top_pic to vanish makes sure the old VIP view is gone before VIP is tapped
        // again.
        waitFor(() -> activity.findViewById(R.id.top_pic) == null);
        activity.findViewById(R.id.menu_vip).performClick();
        // The member picture is read from a path relative to the working directory.
        int member = middle(BitmapFactory.decodeFile("stubs/server/uploads/teal_dot.png"));
        waitFor(() -> activity.findViewById(R.id.vip_name) != null
                && activity.findViewById(R.id.vip_name).getVisibility() == View.VISIBLE && near(shown(activity), member));
        assertEquals("乌镇管理员", ((TextView) activity.findViewById(R.id.vip_name)).getText().toString());
    }

    /** The colour in the middle of the top picture as drawn. */
    private static int shown(MainActivity activity) {
        ImageView top = activity.findViewById(R.id.top_pic);
        // Returns 0 until the picture is set and laid out; 0 has alpha 0, so near stays false and
        // the wait goes on.
        if (top == null || top.getDrawable() == null || top.getWidth() == 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        return middle(bitmap);
    }

    /**
     * Integer division picks the centre: a 5 by 5 bitmap gives pixel (2, 2).
     */
    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The same colour, up to the rounding of scaling. */
    private static boolean near(int a, int b) {
        // Each channel must differ by less than 8, so red 100 against 107 passes and against 108
        // fails; only a must be fully opaque.
        return Math.abs(Color.red(a) - Color.red(b)) < 8 && Math.abs(Color.green(a) - Color.green(b)) < 8
                && Math.abs(Color.blue(a) - Color.blue(b)) < 8 && Color.alpha(a) == 255;
    }
}
