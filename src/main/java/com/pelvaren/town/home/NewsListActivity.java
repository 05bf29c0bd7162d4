/*
 * Shows news in pages from getNewsList. onCreate requests page 1 and builds the adapter over
 * newsList, then wires row taps, pull-to-refresh and load-more. Refresh and load-more both go
 * through getNewsList, and its reply appends rows to newsList. The reply also reads the index
 * field to choose how to report an empty page. newsList and index are shared by the listeners and
 * the reply callback.
 */
package com.pelvaren.town.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.NewsAdapter;
import com.pelvaren.town.home.bean.NewsBean;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Full news list behind the home tab's "more" link: every article, a page at a time from
 * getNewsList with no class. Tapping a row opens ArticleDetailActivity with that item's id.
 */
public class NewsListActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.none)
    TextView none;
    /**
     * Rows shown so far, in arrival order; only refresh empties it.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    /** Page counter, starting at 1; load-more increments it and a refresh resets it. */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The reply comes back through a later callback, after onCreate has finished, so
        // newsAdapter is set by the time it is used.
        getNewsList(1);
        // The adapter shares newsList, so appending to it in the callback plus
        // notifyDataSetChanged updates the list.
        newsAdapter = new NewsAdapter(NewsListActivity.this, newsList);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsListActivity.this, ArticleDetailActivity.class);
                // position indexes newsList because the adapter was built over that same list.
                intent.putExtra("id", newsList.get(position).id);
                startActivity(intent);
            }
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Cleared before the request so the reloaded rows replace the ones shown.
                index = 1;
                newsList.clear();
                newsAdapter.notifyDataSetChanged();
                getNewsList(1);
                try {
                    // Ends the refresh animation as soon as the request is sent, not when the
                    // reply arrives.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // index moves forward before the request, so the reply handler sees the page that
                // was asked for; for example, after two load-mores index is 3.
                index++;
                getNewsList(index);
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 资讯列表
     */
    private void getNewsList(int page) {
        // Uses the "en/" path unless the stored language is exactly "zh".
        String url = HttpUtil.APP_URL + "en/getNewsList?page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?page=" + page;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Any parse error or missing key throws, lands in the catch below, and leaves
                    // the list unchanged.
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        // Rows sit two levels down, under data.data; fastjson maps each element to
                        // a NewsBean.
                        List<NewsBean> temp = JSON.parseArray(object.getJSONObject("data").getJSONArray("data").toString(), NewsBean.class);
                        if (temp.size() > 0) {
                            newsList.addAll(temp);
                            newsAdapter.notifyDataSetChanged();
                        } else if (index > 1) {
                            Toast.makeText(NewsListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success result shows the server's message and leaves the list as
                        // it was.
                        Toast.makeText(NewsListActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures are passed to the base callback only; nothing is shown
                // to the user.
                super.onError(response);
            }
        });
    }
}
