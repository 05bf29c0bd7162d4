package com.pelvaren.town.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.home.bean.InteReportBean;
import com.pelvaren.town.util.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The sections of the Home grid: each cell opens its list against the stand-in, and a row opens
 * the article or thinker it shows.
 */
public class HomeSectionsTest extends AppTestBase {

    @Test
    public void thinkersPageAndOpenAThinkerAndAReport() {
        IntellectActivity intellect = openCell(0);
        AdapterView<?> list = intellect.findViewById(R.id.list_item);
        ViewGroup refresh = intellect.findViewById(R.id.refresh_view);
        refresh(intellect, 4);
        waitFor(() -> list.getCount() == 4);
        pullUp(refresh);
        waitFor(() -> list.getCount() == 5);
        assertTrue(shows(row(list, 0), "Chen Wenyuan"));
        row(list, 0).performClick();
        PeopleDetailActivity people = next(intellect);
        waitFor(() -> text(people, R.id.people_name).equals("Chen Wenyuan"));
        assertEquals("Architectural historian", text(people, R.id.people_desc));
        ImageView picture = people.findViewById(R.id.people_pic);
        waitFor(() -> picture.getDrawable() != null);

        intellect.findViewById(R.id.second).performClick();
        refresh(intellect, 3);
        waitFor(() -> list.getCount() == 3);
        assertTrue(shows(row(list, 0), "Heritage conservation progress report"));
        // A row view handed on to another report shows that report's pictures, which open it.
        ListAdapter reports = (ListAdapter) list.getAdapter();
        View recycled = reports.getView(1, reports.getView(0, null, list), list);
        ViewGroup pictures = recycled.findViewById(R.id.linear);
        InteReportBean second = (InteReportBean) reports.getItem(1);
        assertEquals(second.pics.length, pictures.getChildCount());
        pictures.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertEquals(second.id, shadowOf(intellect).getNextStartedActivity().getStringExtra("id"));
        row(list, 0).performClick();
        assertArticle(next(intellect), "Heritage conservation progress report", "2024-03-10");

        // Back on the thinkers, paging goes on after page 2: the next page is the end.
        intellect.findViewById(R.id.first).performClick();
        pullUp(refresh);
        waitFor(() -> "已经到底啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, list.getCount());
    }

    /** The report tab, opened while nothing could load, shows the reports a refresh brings. */
    @Test
    public void reportTabFilledByARefreshShowsReports() throws Exception {
        goOffline();
        IntellectActivity intellect = Robolectric.buildActivity(IntellectActivity.class).setup().get();
        intellect.findViewById(R.id.second).performClick();
        pointAt(server.port());
        pullDown((ViewGroup) intellect.findViewById(R.id.refresh_view));
        AdapterView<?> list = intellect.findViewById(R.id.list_item);
        waitFor(() -> list.getCount() == 3);
        assertTrue(shows(row(list, 0), "Heritage conservation progress report"));
    }

    @Test
    public void mediaOpensAnArticle() {
        Activity medium = openCell(1);
        refresh(medium, 3);
        openRow(medium, 3, 2, "CCTV visits the Jiangnan water towns");
        assertArticle(next(medium), "CCTV visits the Jiangnan water towns", "2024-01-01");
    }

    @Test
    public void businessInvestigationOpensAnArticle() {
        Activity investigation = openCell(2);
        refresh(investigation, 2);
        openRow(investigation, 2, 0, "Survey of the guesthouse economy");
        assertArticle(next(investigation), "Survey of the guesthouse economy", "2024-04-01");
    }

    @Test
    public void businessTabsOpenTheirArticles() {
        Activity business = openCell(3);
        refresh(business, 2);
        // The class-11 list has no en/ path, so its rows are in Chinese.
        openRow(business, 2, 0, "文旅项目申报指引");
        assertArticle(next(business), "Tourism project application guide", "2024-06-10");
        business.findViewById(R.id.second).performClick();
        refresh(business, 2);
        openRow(business, 2, 1, "Ten years of a guesthouse owner");
        assertArticle(next(business), "Ten years of a guesthouse owner", "2024-06-19");
    }

    @Test
    public void activitiesOpenAnArticle() {
        Activity act = openCell(4);
        refresh(act, 4);
        openRow(act, 4, 0, "Mid-Autumn moon viewing");
        assertArticle(next(act), "Mid-Autumn moon viewing", "2024-05-19");
    }

    @Test
    public void fundOpensAnArticle() {
        Activity fund = openCell(5);
        refresh(fund, 2);
        openRow(fund, 2, 1, "Old Town Development Fund launched");
        assertArticle(next(fund), "Old Town Development Fund launched", "2024-02-01");
    }

    @Test
    public void travelOpensAnArticle() {
        Activity travel = openCell(6);
        refresh(travel, 2);
        openRow(travel, 2, 0, "Water town food map");
        assertArticle(next(travel), "Water town food map", "2024-09-01");
    }

    @Test
    public void webCellShowsTheClubPage() {
        WebActivity web = openCell(7);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(HttpUtil.URL, shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    /** Starts the app, waits for the Home grid and taps the cell at this position. */
    static <T extends Activity> T openCell(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.hot_gridview);
        waitFor(() -> grid.getChildCount() == 8);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        return next(main);
    }

    /** Waits for this many rows, pulls the list down and checks that the list view lets them go at once. */
    static void refresh(Activity activity, int count) {
        AdapterView<?> list = activity.findViewById(R.id.list_item);
        waitFor(() -> list.getCount() == count);
        pullDown((ViewGroup) activity.findViewById(R.id.refresh_view));
        assertListNotified(list);
    }

    /** Waits until the screen's list shows this many rows, then taps the row, which shows the title. */
    static void openRow(Activity activity, int count, int position, String title) {
        AdapterView<?> list = activity.findViewById(R.id.list_item);
        waitFor(() -> list.getCount() == count && list.getChildCount() == count
                && shows(list.getChildAt(position), title));
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The laid-out row at the position, once it is there. */
    static View row(AdapterView<?> list, int position) {
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Whether the view or one inside it is a TextView with this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the article and checks its date, tags, HTML body with its picture and banner. */
    static void assertArticle(Activity detail, String title, String date) {
        waitFor(() -> text(detail, R.id.title).equals(title));
        assertEquals(date, text(detail, R.id.time));
        assertEquals("old towns,news", text(detail, R.id.key_word));
        Spanned body = (Spanned) ((TextView) detail.findViewById(R.id.atricle)).getText();
        assertTrue(body.toString().startsWith(title + ": article text."));
        assertEquals(1, body.getSpans(0, body.length(), ImageSpan.class).length);
        assertEquals(2, banner(detail));
    }

    /** The number of pictures in the screen's banner. */
    static int banner(Activity detail) {
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.xbanner)).getChildAt(0);
        return pager.getAdapter().getCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
