/*
 * Opens one town or company from its tab, then walks each of the owner's three item lists into an
 * item screen, asserting texts, counts and visibilities on the way. The tab and list helpers come
 * from TownCompanyFilterTest: openTab waits for the tab's first page, open taps a row and returns
 * the screen it started, count reads the adapter directly and titles reads each row's title view.
 * checkItem holds the per-list steps that both profile tests share, and text reads any TextView of
 * a screen as a string.
 */
package com.pelvaren.town;

import static com.pelvaren.town.TownCompanyFilterTest.count;
import static com.pelvaren.town.TownCompanyFilterTest.open;
import static com.pelvaren.town.TownCompanyFilterTest.openTab;
import static com.pelvaren.town.TownCompanyFilterTest.tab;
import static com.pelvaren.town.TownCompanyFilterTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaren.town.util.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A town's or a company's profile, its service, demand and activity lists, and the item screens
 * they open, as the stand-in's data holds them.
 */
public class TownCompanyItemsTest extends AppTestBase {

    /**
     * Wuzhen, in English: its profile, then the newest item of each of its three lists, whose
     * dates come with no time.
     */
    @Test
    public void townShowsItsProfileListsAndItems() {
        // openTab returns only once the town list has rows, so row 0 is there to tap.
        MainActivity main = openTab(R.id.menu_ancient_town);
        Activity town = open(main, (ListView) tab(main).findViewById(R.id.town_list), 0);
        // The profile fills in after the screen starts, so the name is awaited before any text is
        // compared.
        waitFor(() -> text(town, R.id.town_name).length() > 0);
        assertEquals("Wuzhen", text(town, R.id.town_name));
        assertTrue(text(town, R.id.town_desc).startsWith("Wuzhen is a thousand-year-old water town"));
        // The span search runs from 0 to the full text length, so the count of one is over the
        // whole description: it carries exactly one inline picture.
        assertEquals(1, ((Spanned) ((TextView) town.findViewById(R.id.town_desc)).getText())
                .getSpans(0, text(town, R.id.town_desc).length(), ImageSpan.class).length);
        // The header picture arrives separately from the texts, so it gets its own wait.
        waitFor(() -> ((ImageView) town.findViewById(R.id.town_pic)).getDrawable() != null);

        // Index kind pairs links[kind] with rows[kind] and items[kind]: 0 is services, 1 demands,
        // 2 activities.
        int[] links = {R.id.service, R.id.require, R.id.active};
        // Expected titles in row order; checkItem opens the first row of each list and expects its
        // title on the item screen.
        String[][] rows = {{"Blue calico dyeing workshop", "Wuzhen guided old-town tour"},
                {"Old street timber restoration tender", "Seeking guesthouse operators"},
                {"Old town development forum", "Wuzhen lantern fair"}};
        // Each entry is the heading, the start of the description and the tags, read by checkItem
        // as item[0], item[1] and item[2].
        String[][] items = {
                {"Town service details", "Try traditional blue calico dyeing with a master.", "heritage,craft"},
                {"Town demand details", "Tender for restoring the timber houses of the old street.", "heritage,restoration"},
                {"Town activity details", "Scholars and mayors discuss the future of old towns.", "forum,development"}};
        for (int kind = 0; kind < 3; kind++) {
            // All three Wuzhen items share the same date and contact line.
            checkItem(town, links[kind], rows[kind], items[kind], "2024-05-11", "From: Wuzhen tourism office");
        }
    }

    /**
     * The Old Bridge Hotel, in Chinese: its profile, then the item of each of its three lists,
     * whose dates come with no time.
     */
    @Test
    public void companyShowsItsProfileListsAndItems() {
        // The language is stored before MainActivity is built, so that the screens of this test
        // come up in Chinese, as the expected texts require.
        Store.setLanguageLocal(RuntimeEnvironment.getApplication(), "zh");
        MainActivity main = openTab(R.id.menu_company);
        // The hotel is row 1 of the company list, not row 0.
        Activity company = open(main, (ListView) tab(main).findViewById(R.id.company_list), 1);
        waitFor(() -> text(company, R.id.company_name).length() > 0);
        assertEquals("古桥酒店", text(company, R.id.company_name));
        assertTrue(text(company, R.id.company_desc).startsWith("古桥酒店扎根古镇"));
        waitFor(() -> ((ImageView) company.findViewById(R.id.company_pic)).getDrawable() != null);

        int[] links = {R.id.company_service, R.id.company_require, R.id.company_active};
        // Each of the hotel's lists holds a single row.
        String[][] rows = {{"精品酒店托管"}, {"客房布草采购"}, {"古桥酒店助学行"}};
        String[][] items = {{"企业服务详情", "提供精品酒店全程托管。", "酒店,托管"},
                {"企业需求详情", "采购客房床品与毛巾。", "布草,酒店"},
                {"企业活动详情", "为乡村学校捐赠图书。", "公益,助学"}};
        for (int kind = 0; kind < 3; kind++) {
            // The contact line uses a full-width colon, as the Chinese text is compared character
            // for character.
            checkItem(company, links[kind], rows[kind], items[kind], "2024-05-12", "来源：古桥酒店");
        }
    }

    /**
     * A list's rows, loading past its last page ends with a toast and refreshing loads them
     * afresh; an owner without items shows the empty text instead of the list.
     */
    @Test
    public void itemListEndsRefreshesAndShowsNone() {
        MainActivity main = openTab(R.id.menu_ancient_town);
        ListView towns = tab(main).findViewById(R.id.town_list);
        Activity wuzhen = open(main, towns, 0);
        wuzhen.findViewById(R.id.service).performClick();
        Activity services = next(wuzhen);
        ListView list = services.findViewById(R.id.list_item);
        // Wuzhen's services are two rows in all, so the next pull up asks past the last page.
        waitFor(() -> count(list) == 2);
        pullUp((ViewGroup) services.findViewById(R.id.refresh_view));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(services.getString(R.string.the_end), ShadowToast.getTextOfLatestToast());
        // The count stays at 2: reaching the end neither appends nor drops rows.
        assertEquals(2, count(list));
        // Pulling down reloads the first page, which must give the same two titles in the same
        // order.
        pullDown((ViewGroup) services.findViewById(R.id.refresh_view));
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList("Blue calico dyeing workshop", "Wuzhen guided old-town tour"),
                titles(list, R.id.town_title));

        // The same MainActivity's town list is reused; row 2 opens another town, whose demand list
        // is empty.
        Activity xitang = open(main, towns, 2);
        xitang.findViewById(R.id.require).performClick();
        Activity demands = next(xitang);
        // With no rows, the screen shows the none view and hides the list rather than showing an
        // empty list.
        waitFor(() -> demands.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, demands.findViewById(R.id.list_item).getVisibility());
    }

    /**
     * Opens one of the owner's lists, checks its rows, opens the first row and checks the item:
     * heading, title, date, description, contact, tags and a banner of two pictures.
     */
    private static void checkItem(Activity owner, int link, String[] rows, String[] item, String date, String contact) {
        owner.findViewById(link).performClick();
        Activity screen = next(owner);
        ListView list = screen.findViewById(R.id.list_item);
        // The list loads after the screen starts, so rows are awaited before titles are read.
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList(rows), titles(list, R.id.town_title));
        // The refresh must notify the adapter, and rows must come back before the first row is
        // opened.
        pullDown((ViewGroup) screen.findViewById(R.id.refresh_view));
        assertListNotified(list);
        waitFor(() -> count(list) > 0);

        // Row 0 is opened, so the item screen's title must equal rows[0].
        Activity detail = open(screen, list, 0);
        // Non-empty tags mark the item as loaded before the other fields are compared.
        waitFor(() -> text(detail, R.id.tags).length() > 0);
        assertEquals(item[0], text(detail, R.id.detail_title));
        assertEquals(rows[0], text(detail, R.id.title));
        assertEquals(date, text(detail, R.id.created_time));
        // Only the start of the article is compared, so longer text may follow.
        assertTrue(text(detail, R.id.article).startsWith(item[1]));
        assertEquals(contact, text(detail, R.id.contact));
        assertEquals(item[2], text(detail, R.id.tags));
        // The banner's first child is taken as its ViewPager, and the pager's adapter count is the
        // number of pictures.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
    }

    /**
     * The id must name a TextView on the activity; a missing view throws a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
