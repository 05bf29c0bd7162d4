/*
 * Builds each Home menu screen directly with Robolectric and drives it with the HomeSectionsTest
 * helpers refresh, openRow, assertArticle, banner and text. Financing is checked on two of its
 * tabs; the recommend and company screens are first narrowed through pickFilter, which builds the
 * picker the screen asked for by hand and returns its result, since Robolectric does not start the
 * next activity itself. Each test ends on the detail screen that a row opens.
 */
package com.pelvaren.town.home;

import static com.pelvaren.town.home.HomeSectionsTest.assertArticle;
import static com.pelvaren.town.home.HomeSectionsTest.banner;
import static com.pelvaren.town.home.HomeSectionsTest.openRow;
import static com.pelvaren.town.home.HomeSectionsTest.refresh;
import static com.pelvaren.town.home.HomeSectionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The three screens of the first Home menu, which only the unused getAppNav starts: financing,
 * the recommended town demands and the enterprise services, each from its own start.
 */
public class HomeMenuTest extends AppTestBase {

    @Test
    public void financingTabsOpenAndShareTheirArticles() {
        FinancingActivity financing = Robolectric.buildActivity(FinancingActivity.class).setup().get();
        refresh(financing, 2);
        // The class-13 list has no en/ path, so its rows are in Chinese.
        openRow(financing, 2, 0, "乡村项目获得贷款支持");
        // next gives the detail screen the row tap started.
        Activity detail = next(financing);
        // The row was Chinese, yet the detail's title is compared in English.
        assertArticle(detail, "Village projects win loan support", "2024-07-19");
        assertSharesTitle(detail, "Village projects win loan support");
        // Switching to the second tab needs a fresh refresh before one of its rows is opened.
        financing.findViewById(R.id.second).performClick();
        refresh(financing, 2);
        // This project's date comes with no time.
        openRow(financing, 2, 1, "Old street renovation financing project");
        Activity other = next(financing);
        assertArticle(other, "Old street renovation financing project", "2024-08-01");
        assertSharesTitle(other, "Old street renovation financing project");
    }

    @Test
    public void recommendFiltersDemandsAndOpensAndSharesOne() throws Exception {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Parent class 0, child class 1, the demands of that sub-class only.
        pickFilter(recommend, 0, 1);
        openRow(recommend, 1, 0, "Old street timber restoration tender");
        Activity detail = next(recommend);
        // The title is the sign the detail has loaded before the date and keywords are compared.
        waitFor(() -> text(detail, R.id.title).equals("Old street timber restoration tender"));
        assertEquals("2024-05-11", text(detail, R.id.time));
        assertEquals("heritage,restoration", text(detail, R.id.key_word));
        assertEquals(2, banner(detail));
        assertSharesTitle(detail, "Old street timber restoration tender");
    }

    @Test
    public void companyServicesFilterAndOpenOne() throws Exception {
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        // Parent class 1, child class 0.
        pickFilter(company, 1, 0);
        openRow(company, 1, 0, "Boutique hotel management");
        Activity detail = next(company);
        waitFor(() -> text(detail, R.id.title).equals("Boutique hotel management"));
        // Only keywords and the banner are checked here; the company detail has no date or share
        // assertion.
        assertEquals("hotel,management", text(detail, R.id.key_word));
        assertEquals(2, banner(detail));
    }

    /**
     * Waits for the unfiltered first page of three and refreshes it, opens the filter, picks the
     * child class under the parent class and hands the picker's result back to the screen.
     */
    private static void pickFilter(Activity screen, int parent, int child) throws Exception {
        AdapterView<?> list = screen.findViewById(R.id.list_item);
        refresh(screen, 3);
        // Both screens show three rows before any filter is applied.
        waitFor(() -> list.getCount() == 3);
        screen.findViewById(R.id.select).performClick();
        // The started intent is taken off the queue and reused to build the picker, so the picker
        // sees the same extras.
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The target class is resolved by name; a ClassNotFoundException propagates, hence throws
        // Exception.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        AdapterView<?> parents = picker.findViewById(R.id.main_list);
        AdapterView<?> children = picker.findViewById(R.id.more_list);
        // getChildCount counts laid-out row views, so both parents must be laid out before
        // getChildAt(parent) returns a row; only indexes 0 and 1 are valid.
        waitFor(() -> parents.getChildCount() == 2);
        parents.performItemClick(parents.getChildAt(parent), parent, parent);
        // The child list fills after a parent is tapped, again with two rows.
        waitFor(() -> children.getChildCount() == 2);
        children.performItemClick(children.getChildAt(child), child, child);
        picker.findViewById(R.id.select_ok).performClick();
        // RESULT_OK shows the picker accepted the pick and finished with a result.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The screen receives the picker's result for its original request, then its list must be
        // notified.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertListNotified(list);
    }
}
