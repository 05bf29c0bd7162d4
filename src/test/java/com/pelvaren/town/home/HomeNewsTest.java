/*
 * Drives the Home tab's news under Robolectric in two tests. The first taps the first of the four
 * news rows on the main screen, checks the article that opens and checks its shared title. The
 * second follows the more-news link to the news list, pulls up for a further page and opens a row
 * from it. Both tests reuse HomeSectionsTest's article checks and row opener, so the article
 * layout and list ids here have to match that class.
 */
package com.pelvaren.town.home;

import static com.pelvaren.town.home.HomeSectionsTest.assertArticle;
import static com.pelvaren.town.home.HomeSectionsTest.openRow;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.util.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The news of the Home tab: its list opens an article, which can be shared, and "more news"
 * opens the full news list, a page at a time.
 */
public class HomeNewsTest extends AppTestBase {

    @Test
    public void homeNewsOpensAnArticleThatShares() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> list = main.findViewById(R.id.list_view);
        // Row 0 is tapped once all four news rows are laid out as children, because getChildAt
        // gives null for a row that is not laid out yet.
        waitFor(() -> list.getChildCount() == 4);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ArticleDetailActivity article = next(main);
        assertArticle(article, "Weekend two-day old town trip", "2024-08-19");

        assertSharesTitle(article, "Weekend two-day old town trip");
    }

    @Test
    public void moreNewsPagesThroughTheNewsAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.to_news) != null);
        main.findViewById(R.id.to_news).performClick();
        NewsListActivity news = next(main);
        AdapterView<?> list = news.findViewById(R.id.list_item);
        waitFor(() -> list.getCount() == 4);
        pullUp((PullToRefreshLayout) news.findViewById(R.id.refresh_view));
        // After the pull-up the list is expected to hold eight rows, so position 5 is a row from
        // the page the pull brought in.
        openRow(news, 8, 5, "Old town tourism financing news");
        assertArticle(next(news), "Old town tourism financing news", "2024-07-10");
        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }
}
