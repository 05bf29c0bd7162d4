/*
 * Builds MainActivity and waits until all four Home sections hold data from the local API server.
 * It then checks the banner's slide count, the grid cells and news titles in order, and that
 * tapping a town picture starts TownDetailActivity with that town's id. Rows are read through each
 * adapter's getView with a null convertView, so the checks do not depend on what is laid out on
 * screen.
 */
package com.pelvaren.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaren.town.town.TownDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Home tab at start: the banner of getSliders, the eight-cell grid of getAppNavV2 in its
 * order, the town strip of getTowns and the latest news of getArticles.
 */
public class HomeTabTest extends AppTestBase {

    @Test
    public void showsBannerGridTownsAndNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The XBanner's first child is taken as its ViewPager; its adapter is set only once the
        // sliders have arrived.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.xbanner)).getChildAt(0);
        GridView grid = activity.findViewById(R.id.hot_gridview);
        LinearLayout towns = activity.findViewById(R.id.linear);
        ListView news = activity.findViewById(R.id.list_view);
        // One wait covers all four sections, because the replies can arrive in any order.
        waitFor(() -> banner.getAdapter() != null && grid.getCount() == 8 && towns.getChildCount() == 4
                && news.getCount() == 4);

        assertEquals(3, banner.getAdapter().getCount());
        // The first slide's ImageView gets a drawable only after Glide has loaded it, which needs
        // further looper runs.
        waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);

        // The titles must match position by position, so both the cells and their order are
        // checked.
        String[] cells = {"名儒智库", "媒体聚焦", "商务考察", "商务合作", "活动", "基金", "旅游", "俱乐部"};
        for (int i = 0; i < cells.length; i++) {
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.title);
            assertEquals(cells[i], title.getText().toString());
        }

        String[] titles = {"Weekend two-day old town trip", "Spring old town photo festival",
                "2024 Old Town Development Report", "CCTV visits the Jiangnan water towns"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = news.getAdapter().getView(i, null, news).findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
        }

        // The third picture of the strip is the third recommended town.
        towns.getChildAt(2).findViewById(R.id.iv_img).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TownDetailActivity.class.getName(), started.getComponent().getClassName());
        // The town id is passed as a String extra, not an int.
        assertEquals("3", started.getStringExtra("id"));
    }
}
