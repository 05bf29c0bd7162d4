/*
 * Opens MainActivity, switches to the Company tab and pages through getIncList from the local API
 * server that AppTestBase starts. The first page gives 4 rows and a pull-up adds 2, making 6. A
 * second pull-up only toasts that there is nothing more, and a pull-down reloads the list back to
 * the 4 rows of the first page.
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
 * The Company tab: getIncList a page at a time, with load-more, reload and the end of the list.
 */
public class CompanyTabTest extends AppTestBase {

    @Test
    public void pagesThroughCompaniesAndReloads() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_company).performClick();
        // The tab's fragment builds its view only after the click has run on the looper, so
        // company_list can be looked up only after waiting.
        waitFor(() -> activity.findViewById(R.id.company_list) != null);
        ListView list = activity.findViewById(R.id.company_list);
        ViewGroup refresh = activity.findViewById(R.id.refresh_view);
        // waitFor keeps running the main looper, so the first page's reply is bound here; the
        // later counts build on these 4.
        waitFor(() -> list.getCount() == 4);
        assertRow(list, 0, "Water Town Culture and Tourism Group",
                "Water Town Culture and Tourism Group works in the old towns, serving local tourism and industry.");

        // pullUp scrolls the content to its bottom and drags up 400 pixels, which asks for the
        // next page: 4 + 2 = 6 rows.
        pullUp(refresh);
        waitFor(() -> list.getCount() == 6);
        assertRow(list, 5, "Riverside Travel Agency",
                "Riverside Travel Agency works in the old towns, serving local tourism and industry.");

        pullUp(refresh);
        waitFor(() -> "No more items".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getCount());

        pullDown(refresh);
        // Checked at once, before waitFor runs the looper, so a reload that changes the adapter's
        // data without telling the list view fails here.
        assertListNotified(list);
        waitFor(() -> list.getCount() == 4);
    }

    private static void assertRow(ListView list, int position, String name, String desc) {
        // A null convertView makes the adapter inflate a new row, so the check does not depend on
        // which rows the ListView has laid out.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.company_title)).getText().toString());
        assertEquals(desc, ((TextView) row.findViewById(R.id.company_introduce)).getText().toString());
    }
}
