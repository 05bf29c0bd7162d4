/*
 * Opens the Town tab of MainActivity and pages its list with pull gestures on the refresh view,
 * reading rows through the adapter and the end of the list through the latest toast.
 */
package com.pelvaren.town;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The Town tab: getTownList a page at a time, with load-more, reload and the end of the list.
 */
public class TownTabTest extends AppTestBase {

    @Test
    public void pagesThroughTownsAndReloads() {
        MainActivity activity = openTab();
        ListView list = activity.findViewById(R.id.town_list);
        ViewGroup refresh = activity.findViewById(R.id.refresh_view);
        // The first page is four rows; one pull up adds two, 4 + 2 = 6, and a second pull finds
        // nothing more.
        waitFor(() -> list.getCount() == 4);
        assertRow(list, 0, "Wuzhen", "Wuzhen is a thousand-year-old water town of small bridges and white-walled houses.");

        pullUp(refresh);
        waitFor(() -> list.getCount() == 6);
        assertRow(list, 5, "Luzhi", "Luzhi is a thousand-year-old water town of small bridges and white-walled houses.");

        pullUp(refresh);
        // The toast is compared as a literal English string, so the default language must be
        // English.
        waitFor(() -> "No more items".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getCount());

        pullDown(refresh);
        // Pulling down drops the second page and shows only the first four again.
        waitFor(() -> list.getCount() == 4);
    }

    /**
     * Waits only for the list view to exist, not for rows; the test waits for its rows itself.
     */
    private static MainActivity openTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_ancient_town).performClick();
        waitFor(() -> activity.findViewById(R.id.town_list) != null);
        return activity;
    }

    private static void assertRow(ListView list, int position, String name, String desc) {
        // A null convertView makes the adapter build a fresh row for the position, whether or not
        // it is on screen.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.town_title)).getText().toString());
        assertEquals(desc, ((TextView) row.findViewById(R.id.town_introduce)).getText().toString());
    }
}
