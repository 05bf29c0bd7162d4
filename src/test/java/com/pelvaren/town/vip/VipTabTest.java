package com.pelvaren.town.vip;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.login.LoginTest;
import com.pelvaren.town.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The member tab: the profile of the logged-in member and a refused token. MemberListsTest
 * follows its links.
 */
public class VipTabTest extends AppTestBase {

    @Test
    public void showsTheMembersProfile() {
        login("company1", "company123");
        MainActivity main = openVipTab();
        TextView name = main.findViewById(R.id.vip_name);
        waitFor(() -> name.getText().toString().equals("水乡文旅集团"));
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_nav).getVisibility());
        // Logged in, Glide loads only the member's picture into the banner.
        ImageView picture = main.findViewById(R.id.top_pic);
        waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void aTokenTheServerDoesNotKnowBringsFail() {
        // A saved login the server has since forgotten.
        new UserInfo(RuntimeEnvironment.getApplication()).setUserInfo("access_token", "no-such-token");
        MainActivity main = openVipTab();
        waitFor(() -> main.getString(R.string.fail).equals(LoginTest.dialogMessage()));
    }

    /** Starts the app, lets the Home tab load, and opens the member tab. */
    public static MainActivity openVipTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForHome(main);
        main.findViewById(R.id.menu_vip).performClick();
        waitFor(() -> main.findViewById(R.id.vip_name) != null);
        return main;
    }

    /** Waits for Home's towns and news: its replies need its view, which a tab switch removes. */
    public static void waitForHome(MainActivity main) {
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.linear)).getChildCount() > 0
                && ((ListView) main.findViewById(R.id.list_view)).getCount() > 0);
    }
}
