/*
 * Logs in as a town member and then as a company member and opens each of the three lists linked
 * from the member tab. For each list it checks the first row, a pull-down refresh and the
 * end-of-list toast, then opens the first item in its detail screen and checks its share. opens
 * holds that shared path and returns the detail activity for assertSharesTitle. profile first
 * waits for the member's name, since the links depend on the member type that comes with the
 * profile. A third test pages through the messages, four rows and then five.
 */
package com.pelvaren.town.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.util.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's own services, requirements and activities, a page at a time, and their items.
 */
public class MemberListsTest extends AppTestBase {

    @Test
    public void aTownMemberSeesOpensAndSharesOwnItems() {
        login("town1", "town123");
        // Once the profile name is shown, the links below are expected to lead to the town-member
        // detail classes.
        MainActivity main = profile("乌镇管理员");
        // Each expected row is title, tag and publish time joined by single spaces, the same way
        // opens builds it from the row's views.
        assertSharesTitle(opens(main, R.id.service_detail, "Blue calico dyeing workshop heritage,craft Released: 2024-05-11",
                VipTownDetailActivity.class), "Blue calico dyeing workshop");
        assertSharesTitle(opens(main, R.id.require_detail, "Old street timber restoration tender heritage,restoration Released: 2024-05-11",
                VipRequireTownActivity.class), "Old street timber restoration tender");
        assertSharesTitle(opens(main, R.id.activity_detail, "Old town development forum forum,development Released: 2024-05-11",
                VipTownActActivity.class), "Old town development forum");
    }

    @Test
    public void aCompanyMemberSeesOpensAndSharesOwnItems() {
        login("company1", "company123");
        MainActivity main = profile("水乡文旅集团");
        assertSharesTitle(opens(main, R.id.service_detail, "Scenic area ticketing system tickets,system Released: 2024-05-11",
                VipCompanyDetailActivity.class), "Scenic area ticketing system");
        assertSharesTitle(opens(main, R.id.require_detail, "Buying cultural gifts gifts,procurement Released: 2024-05-11",
                VipCompRequireActivity.class), "Buying cultural gifts");
        assertSharesTitle(opens(main, R.id.activity_detail, "Culture and tourism expo expo,tourism Released: 2024-05-11",
                VipCompanyActActivity.class), "Culture and tourism expo");
    }

    @Test
    public void readsTheMessagesAPageAtATime() {
        MainActivity main = MemberTabTest.openVipTab();
        main.findViewById(R.id.message).performClick();
        MessageActivity messages = next(main);
        ListView list = messages.findViewById(R.id.list_view);
        // The pull-down must notify the list and then settle back to the same four messages.
        waitFor(() -> list.getCount() == 4);
        pullDown((PullToRefreshLayout) messages.findViewById(R.id.pull_to_refresh));
        assertListNotified(list);
        waitFor(() -> list.getCount() == 4);
        // Rows are built from the adapter with no convert view, so they can be read whether or not
        // they are laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Privacy policy update", text(row, R.id.message_title));
        assertEquals("Released: 2024-06-05", text(row, R.id.message_time));
        pullUp((PullToRefreshLayout) messages.findViewById(R.id.pull_to_refresh));
        // The pull-up adds one message to the four already shown.
        waitFor(() -> list.getCount() == 5);
        row = list.getAdapter().getView(4, null, list);
        assertEquals("Maintenance notice", text(row, R.id.message_title));
    }

    private static MainActivity profile(String name) {
        MainActivity main = MemberTabTest.openVipTab();
        // The links pass on the member's type, which comes with the profile.
        waitFor(() -> ((TextView) main.findViewById(R.id.vip_name)).getText().toString().equals(name));
        return main;
    }

    /**
     * Opens the list behind the link: the member's two items, newest first, again after a
     * pull-down, and the end of the list on the next page; then opens the first item, whose title
     * is the first of the row.
     */
    private static Activity opens(MainActivity main, int link, String firstRow, Class<?> detailType) {
        main.findViewById(link).performClick();
        Activity list = next(main);
        ListView items = list.findViewById(R.id.list_item);
        // Each list is expected to hold exactly the member's two items, before and after the
        // refresh.
        waitFor(() -> items.getCount() == 2);
        View row = items.getAdapter().getView(0, null, items);
        assertEquals(firstRow, text(row, R.id.town_title) + " " + text(row, R.id.town_tag) + " " + text(row, R.id.publish_time));
        pullDown((PullToRefreshLayout) list.findViewById(R.id.refresh_view));
        assertListNotified(items);
        waitFor(() -> items.getCount() == 2);

        // The toast count is taken before the pull-up, so the wait below needs a new toast rather
        // than one left by an earlier list.
        int toasts = ShadowToast.shownToastCount();
        pullUp((PullToRefreshLayout) list.findViewById(R.id.refresh_view));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The company's activity list says so in its own words.
        String end = ShadowToast.getTextOfLatestToast();
        // The end message is accepted as either the the_end resource or the literal text that the
        // company activity list uses, and the assertion message shows which text was seen.
        assertTrue(end, end.equals(list.getString(R.string.the_end)) || end.equals("已经到底啦"));
        // Reaching the end adds no rows.
        assertEquals(2, items.getCount());

        items.performItemClick(row, 0, 0);
        Activity detail = next(list);
        // Checks that the member type led to the matching detail class, not only that some screen
        // opened.
        assertEquals(detailType, detail.getClass());
        String title = text(row, R.id.town_title);
        // The title is looked up through the decor view so that the View-based text helper can be
        // reused for an activity.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.title).equals(title));
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
