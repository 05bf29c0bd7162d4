package com.pelvaren.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.util.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The class filters of the Town and Company tabs and of each town's or company's services,
 * demands and activities, through the eight pickers over the stand-in's class trees.
 */
public class TownCompanyFilterTest extends AppTestBase {

    /** Culture and tourism / Travel services: two of the six companies. */
    @Test
    public void companyTabListsTheCompaniesOfThePickedClass() {
        MainActivity main = openTab(R.id.menu_company);
        tab(main).findViewById(R.id.select).performClick();
        ListView companies = tab(main).findViewById(R.id.company_list);
        pick(main, 0, 1);
        assertListNotified(companies);
        waitFor(() -> count(companies) > 0);
        assertEquals(Arrays.asList("Water Town Culture and Tourism Group", "Riverside Travel Agency"),
                titles(companies, R.id.company_title));
    }

    /** Wuzhen's and the Water Town group's three lists, each narrowed to one sub-class. */
    @Test
    public void itemListsListTheItemsOfThePickedSubClass() {
        int[][] links = {{R.id.service, R.id.require, R.id.active},
                {R.id.company_service, R.id.company_require, R.id.company_active}};
        int[][][] picks = {{{0, 0}, {0, 1}, {0, 1}}, {{1, 1}, {0, 0}, {0, 1}}};
        String[][] expected = {
                {"Wuzhen guided old-town tour", "Old street timber restoration tender", "Wuzhen lantern fair"},
                {"Scenic area ticketing system", "Looking for performance venues", "Culture and tourism expo"}};
        int[] tabs = {R.id.menu_ancient_town, R.id.menu_company};
        int[] lists = {R.id.town_list, R.id.company_list};
        for (int side = 0; side < 2; side++) {
            MainActivity main = openTab(tabs[side]);
            Activity owner = open(main, (ListView) tab(main).findViewById(lists[side]), 0);
            for (int kind = 0; kind < 3; kind++) {
                owner.findViewById(links[side][kind]).performClick();
                Activity screen = next(owner);
                ListView items = screen.findViewById(R.id.list_item);
                waitFor(() -> count(items) == 2);
                screen.findViewById(R.id.select).performClick();
                pick(screen, picks[side][kind][0], picks[side][kind][1]);
                assertListNotified(items);
                waitFor(() -> count(items) > 0);
                assertEquals(Arrays.asList(expected[side][kind]), titles(items, R.id.town_title));
            }
        }
    }

    /**
     * After a class with no rows (Stone towns; New energy), the next class's rows are shown
     * again, on both tabs.
     */
    @Test
    public void tabShowsItsListAgainAfterAnEmptyClass() {
        int[] tabs = {R.id.menu_ancient_town, R.id.menu_company};
        int[] lists = {R.id.town_list, R.id.company_list};
        for (int side = 0; side < 2; side++) {
            MainActivity main = openTab(tabs[side]);
            ListView list = tab(main).findViewById(lists[side]);
            View none = tab(main).findViewById(R.id.none);
            tab(main).findViewById(R.id.select).performClick();
            pick(main, 1, side == 0 ? 1 : 2);
            waitFor(() -> none.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());

            tab(main).findViewById(R.id.select).performClick();
            pick(main, 0, 0);
            waitFor(() -> count(list) > 0);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, none.getVisibility());
        }
    }

    /**
     * A class of Wuzhen's with nothing in it shows, after the town publishes in it and the list is
     * pulled down, the new item, and pulling up then reaches the end of the list.
     */
    @Test
    public void emptyClassRefreshedAfterAPublishPagesOn() throws IOException {
        MainActivity main = openTab(R.id.menu_ancient_town);
        Activity wuzhen = open(main, (ListView) tab(main).findViewById(R.id.town_list), 0);
        int[] links = {R.id.service, R.id.require, R.id.active};
        int[][] picks = {{1, 1}, {0, 0}, {0, 0}};
        String[][] posts = {{"service", "302", "322"}, {"demand", "401", "411"}, {"activity", "501", "511"}};
        for (int kind = 0; kind < 3; kind++) {
            wuzhen.findViewById(links[kind]).performClick();
            Activity screen = next(wuzhen);
            waitFor(() -> count((ListView) screen.findViewById(R.id.list_item)) == 2);
            screen.findViewById(R.id.select).performClick();
            pick(screen, picks[kind][0], picks[kind][1]);
            waitFor(() -> screen.findViewById(R.id.none).getVisibility() == View.VISIBLE);

            publishAsWuzhen(posts[kind]);
            ViewGroup refresh = screen.findViewById(R.id.refresh_view);
            pullDown(refresh);
            waitFor(() -> count((ListView) screen.findViewById(R.id.list_item)) == 1);
            ShadowToast.reset();
            pullUp(refresh);
            waitFor(() -> screen.getString(R.string.the_end).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Wuzhen's member publishes an item of the kind and class straight to the stand-in. */
    private static void publishAsWuzhen(String[] post) throws IOException {
        OkHttpClient http = new OkHttpClient();
        RequestBody login = new FormBody.Builder().add("grant_type", "password")
                .add("username", "town1").add("password", "town123").build();
        try (okhttp3.Response reply = http.newCall(new Request.Builder()
                .url(HttpUtil.APPURL + "oauth/token").post(login).build()).execute()) {
            String token = JSON.parseObject(reply.body().string()).getString("access_token");
            RequestBody item = new FormBody.Builder().add("title", "New " + post[0])
                    .add("class_id", post[1]).add("sub_class_id", post[2]).build();
            try (okhttp3.Response posted = http.newCall(new Request.Builder()
                    .url(HttpUtil.API_URL + "GzTownUser/post_" + post[0])
                    .header("Authorization", "Bearer " + token).post(item).build()).execute()) {
                assertEquals(200, posted.code());
            }
        }
    }

    /** Load more and refresh keep asking for the picked class only. */
    @Test
    public void filterHoldsOnLoadMoreAndRefresh() {
        MainActivity main = openTab(R.id.menu_ancient_town);
        ListView towns = tab(main).findViewById(R.id.town_list);
        tab(main).findViewById(R.id.select).performClick();
        pick(main, 0, 0);
        waitFor(() -> count(towns) > 0);
        List<String> canal = Arrays.asList("Wuzhen", "Xitang", "Nanxun");
        assertEquals(canal, titles(towns, R.id.town_title));

        pullUp((ViewGroup) tab(main).findViewById(R.id.refresh_view));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.the_end), ShadowToast.getTextOfLatestToast());
        assertEquals(canal, titles(towns, R.id.town_title));

        pullDown((ViewGroup) tab(main).findViewById(R.id.refresh_view));
        waitFor(() -> count(towns) > 0);
        assertEquals(canal, titles(towns, R.id.town_title));
    }

    /**
     * The picker confirms only a picked sub-class, a new parent drops the pick, and leaving it
     * with back keeps the caller's list as it was.
     */
    @Test
    public void pickerWithoutASubClassChangesNothing() {
        MainActivity main = openTab(R.id.menu_company);
        ListView companies = tab(main).findViewById(R.id.company_list);
        tab(main).findViewById(R.id.select).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity picker = next(main);
        ListView parents = picker.findViewById(R.id.main_list);
        waitFor(() -> count(parents) > 0);
        assertEquals(Arrays.asList("Culture and tourism", "Modern industry"), titles(parents, R.id.type_name));
        assertEquals(Arrays.asList("Hotels and inns", "Travel services"),
                titles((ListView) picker.findViewById(R.id.more_list), R.id.type_name));

        picker.findViewById(R.id.select_ok).performClick();
        assertFalse(picker.isFinishing());
        click((ListView) picker.findViewById(R.id.more_list), 0);
        click(parents, 1);
        assertEquals(Arrays.asList("Silk and textiles", "Digital technology", "New energy"),
                titles((ListView) picker.findViewById(R.id.more_list), R.id.type_name));
        picker.findViewById(R.id.select_ok).performClick();
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(4, count(companies));
    }

    /** MainActivity with one bottom tab open and that tab's first page shown. */
    static MainActivity openTab(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(button)).performClick();
        int list = button == R.id.menu_company ? R.id.company_list : R.id.town_list;
        waitFor(() -> tab(main) != null && tab(main).findViewById(list) != null
                && count((ListView) tab(main).findViewById(list)) > 0);
        return main;
    }

    /** The view of the tab MainActivity shows. */
    static View tab(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        return shown == null ? null : shown.getView();
    }

    /**
     * In the picker the caller started last, taps a parent class and one of its children,
     * confirms, and hands the picker's result back to the caller.
     */
    static void pick(Activity caller, int parent, int child) {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity picker = next(caller);
        ListView parents = picker.findViewById(R.id.main_list);
        waitFor(() -> count(parents) > 0);
        click(parents, parent);
        click((ListView) picker.findViewById(R.id.more_list), child);
        picker.findViewById(R.id.select_ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps row i of a list and opens the screen that the tap started. */
    static <T extends Activity> T open(Activity from, ListView list, int i) {
        click(list, i);
        return next(from);
    }

    static void click(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Rows in the list's adapter now (the ListView's own count waits for a layout). */
    static int count(ListView list) {
        return list.getAdapter().getCount();
    }

    /** The text of the view titleId in each row of the list. */
    static List<String> titles(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(titleId)).getText().toString());
        }
        return titles;
    }
}
