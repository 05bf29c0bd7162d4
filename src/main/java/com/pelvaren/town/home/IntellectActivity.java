/*
 * A two-tab screen: one tab pages through a list of thinkers, the other through report articles,
 * and both lists are fetched page by page from the app server. onCreate asks for page 1 of both
 * lists, builds one adapter over each list, and shows the thinker tab. The shared isFirst/isSecond
 * flags decide which tab a pull-to-refresh or load-more acts on and which adapter the ListView
 * holds. getThinkers and getNewsList parse each reply, append the new items to their list and
 * notify the adapter. setFirst and setSecond swap the adapter and the tab highlight, using
 * cleanAll to reset both tabs first.
 */
package com.pelvaren.town.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.IntePeopleAdapter;
import com.pelvaren.town.home.adapter.InteReportAdapter;
import com.pelvaren.town.home.bean.InteReportBean;
import com.pelvaren.town.home.bean.ThinkersBean;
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
 * @desc 名儒团体 汇报简介
 */
public class IntellectActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.second)
    LinearLayout second;
    @BindView(R.id.but_first)
    TextView but_first;
    @BindView(R.id.but_second)
    TextView but_second;
    @BindView(R.id.line_first)
    View line_first;
    @BindView(R.id.line_second)
    View line_second;
    @BindView(R.id.none)
    TextView none;
    /**
     * The tab flags are kept opposite by setFirst and setSecond; every tab-dependent branch in
     * this class checks isFirst before isSecond.
     */
    private boolean isFirst = true;
    private boolean isSecond = false;
    private IntePeopleAdapter intePeopleAdapter;
    private InteReportAdapter inteReportAdapter;

    /**
     * Each adapter is built over one of these lists. Callbacks and refresh change the lists in
     * place and then notify the adapter, so the lists must never be replaced.
     */
    private List<ThinkersBean> thinkersList = new ArrayList<>();
    private List<InteReportBean> inteReportList = new ArrayList<>();
    /**
     * Page counters, 1-based: index for the thinker tab, pageInx for the report tab. Each loader
     * reads its own to tell an empty later page ("the end" toast) from an empty first page (empty
     * view).
     */
    private int index = 1;
    private int pageInx = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intellect);
        ButterKnife.bind(this);

        // The requests start before the adapters below exist, and their callbacks use those
        // adapters. This relies on the asynchronous replies arriving after onCreate has built
        // them.
        if (thinkersList.size() == 0) {
            getThinkers(1);
            getNewsList(1);
        }

        SetStatusBar.setStatusBar(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intePeopleAdapter = new IntePeopleAdapter(this, thinkersList);
        inteReportAdapter = new InteReportAdapter(this, inteReportList);
        // With the field defaults, the first branch runs. The thinker tab is highlighted and its
        // adapter is attached.
        if (isFirst) {
            cleanAll();
            line_first.setVisibility(View.VISIBLE);
            but_first.setTextColor(getResources().getColor(R.color.text_blue));
            listView.setAdapter(intePeopleAdapter);
        } else if (isSecond) {
            cleanAll();
            but_second.setTextColor(getResources().getColor(R.color.text_blue));
            line_second.setVisibility(View.VISIBLE);
            listView.setAdapter(inteReportAdapter);
        }


        /**
         * 下拉刷新加载更多
         */
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset the tab's counter so the next load-more asks for page 2.
                if (isFirst) {
                    index = 1; // 表示第一页
                    thinkersList.clear();
                    intePeopleAdapter.notifyDataSetChanged();
                    getThinkers(1);
                } else if (isSecond) {
                    pageInx = 1;
                    inteReportList.clear();
                    inteReportAdapter.notifyDataSetChanged();
                    getNewsList(1);
                }

                // This runs right after the request is sent, not when its reply arrives. Any
                // exception from the layout is only logged.
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, with index at 1 the first load-more raises it to 2 and requests
                // page 2. A refresh sets it back to 1.
                if (isFirst) {
                    index++;
                    getThinkers(index);
                } else if (isSecond) {
                    pageInx++;
                    getNewsList(pageInx);
                }
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 获取名儒列表
    private void getThinkers(int page) {
        // The "en/" path prefix is dropped only when the stored language equals "zh".
        String url = HttpUtil.APP_URL + "en/getThinkerList?page=" + page;
        if (Store.getLanguageLocal(IntellectActivity.this).equals("zh")) {
            url = HttpUtil.APP_URL + "getThinkerList?page=" + page;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // If "data" is absent, the null dereference below is caught by the outer catch
                    // and the list stays unchanged.
                    JSONObject data = obj.optJSONObject("data");
                    if (obj.optString("result").equals("success")) {
                        List<ThinkersBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), ThinkersBean.class);

                        // There are three outcomes. New rows are appended and the empty view is
                        // hidden. An empty page after page 1 only shows a toast and leaves the
                        // list as it is. An empty first page shows the empty view, but only while
                        // the thinker tab is selected, so a reply for the hidden tab does not hide
                        // the visible list.
                        if (temp.size() > 0) {
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            thinkersList.addAll(temp);
                            intePeopleAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(IntellectActivity.this, "已经到底啦", Toast.LENGTH_SHORT).show();
                        } else if (isFirst) {
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }

                    } else {
                        // Any result other than "success" shows the server's message and changes
                        // nothing.
                        Toast.makeText(IntellectActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    // 获取汇报进展列表
    private void getNewsList(int page) {

        // This follows the same URL rule as getThinkers, but with a fixed article class id of 8.
        String url = HttpUtil.APP_URL + "en/getNewsList?gz_article_class_id=8&page=" + page;
        if (Store.getLanguageLocal(IntellectActivity.this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=8&page=" + page;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    JSONObject data = object.optJSONObject("data");
                    if (object.optString("result").equals("success")) {
                        List<InteReportBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), InteReportBean.class);
                        // This mirrors getThinkers, but uses pageInx for the end-of-list check and
                        // isSecond to decide whether the empty view may appear.
                        if (temp.size() > 0) {
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            inteReportList.addAll(temp);
                            inteReportAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && pageInx > 1) {
                            Toast.makeText(IntellectActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else if (isSecond) {
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(IntellectActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * Selecting a tab shows cached data only; it does not fetch, and the tab's page counter goes on
     * from where it was. An empty list shows the "none" view until a refresh.
     */
    @OnClick(R.id.first)
    public void setFirst(View view) {
        // The flags are set first, so that the refresh listener and later callbacks act on this
        // tab.
        isFirst = true;
        isSecond = false;
        cleanAll();
        line_first.setVisibility(View.VISIBLE);
        but_first.setTextColor(getResources().getColor(R.color.text_blue));
        if (thinkersList.size() > 0) {
            none.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is attached in both branches, so the list holds the thinker rows even
            // while it is hidden.
            listView.setAdapter(intePeopleAdapter);
        } else {
            none.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setAdapter(intePeopleAdapter);
        }

    }

    @OnClick(R.id.second)
    public void setSecond(View view) {
        none.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        isSecond = true;
        isFirst = false;
        cleanAll();
        but_second.setTextColor(getResources().getColor(R.color.text_blue));
        line_second.setVisibility(View.VISIBLE);
        // The visibility set at the top is overwritten here by whichever branch runs.
        if (inteReportList.size() > 0) {
            none.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(inteReportAdapter);
        } else {
            none.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.setAdapter(inteReportAdapter);
        }
    }

    /**
     * Both tabs are reset to the unselected colour with their underlines hidden. Callers then
     * highlight exactly one tab.
     */
    private void cleanAll() {
        but_second.setTextColor(getResources().getColor(R.color.select_color));
        but_first.setTextColor(getResources().getColor(R.color.select_color));
        line_first.setVisibility(View.INVISIBLE);
        line_second.setVisibility(View.INVISIBLE);
    }
}
