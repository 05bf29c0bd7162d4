package com.pelvaren.town.vip;

import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.login.LoginTest;
import com.pelvaren.town.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The member tab with a token the server refuses (the profile itself: VipTabTest). MemberListsTest
 * follows its links.
 */
public class MemberTabTest extends AppTestBase {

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

    /** Waits until Home has shown its towns and news. */
    public static void waitForHome(MainActivity main) {
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.linear)).getChildCount() > 0
                && ((ListView) main.findViewById(R.id.list_view)).getCount() > 0);
    }
}
