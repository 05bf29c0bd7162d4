/*
 * Shows two paged lists of articles in one list view, switched by two tabs: the first tab loads
 * category 11 into provideList and the second loads category 12 into requireList. The flags
 * isFirst and isSecond pick which list, adapter, page counter and loader are active. Tab clicks,
 * pull-to-refresh, load-more and row taps all branch on these flags. Each loader fetches one page
 * with OkGo, parses the nested "data" array with fastjson and appends it to its list before
 * notifying the adapter, or else shows the empty view or an end-of-list toast. Tapping a row opens
 * BusinessDetailActivity with that row's id.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.BusRequireAdapter;
import com.pelvaren.town.home.adapter.ProvideAdapter;
import com.pelvaren.town.home.bean.ProvideBean;
import com.pelvaren.town.home.bean.RequireBean;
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

public class BusinessActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;//项目指南
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.none)
    TextView none;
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
    /**
     * setFirst and setSecond keep these two flags opposite, and the screen starts with the first
     * tab selected.
     */
    private boolean isFirst = true;
    private boolean isSecond = false;
    private ProvideAdapter provideAdapter;//项目指南适配器
    private BusRequireAdapter requireAdapter;//交流感悟适配器
    private List<ProvideBean> provideList = new ArrayList<>();//项目指南数据列表
    private List<RequireBean> requireList = new ArrayList<>();//交流感悟数据列表
    /**
     * index is the next page number for the first tab and pageInx is the one for the second; both
     * start at 1, go back to 1 on refresh or any tab switch, and rise by one on each load-more.
     */
    private int index = 1;
    private int pageInx = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
        // Both lists are empty on a fresh create, so page 1 of each category is requested here,
        // and each response is appended to the same list field the adapters below are built on.
        if (provideList.size() == 0) getNewsList(1);
        if (requireList.size() == 0) getBussList(1);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each adapter is built on its list field; the loaders and tab handlers change that list
        // and then call notifyDataSetChanged.
        provideAdapter = new ProvideAdapter(this, provideList);
        listView.setAdapter(provideAdapter);
        requireAdapter = new BusRequireAdapter(this, requireList);
        // The tapped position i indexes whichever list the current tab shows; if neither flag is
        // set, the intent is sent without an id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BusinessActivity.this, BusinessDetailActivity.class);
                if (isFirst) {
                    intent.putExtra("id", provideList.get(i).id);

                } else if (isSecond) {
                    intent.putExtra("id", requireList.get(i).id);
                }
                startActivity(intent);
            }
        });
        // Makes the tab bar match the flags: cleanAll resets both tabs, then the active tab's
        // label turns blue, its underline shows and its adapter goes on the list view. On creation
        // isFirst is still true, so the first branch runs.
        if (isFirst) {
            cleanAll();
            line_first.setVisibility(View.VISIBLE);
            but_first.setTextColor(getResources().getColor(R.color.text_blue));
            listView.setAdapter(provideAdapter);
            provideAdapter.notifyDataSetChanged();
        } else if (isSecond) {
            cleanAll();
            but_second.setTextColor(getResources().getColor(R.color.text_blue));
            line_second.setVisibility(View.VISIBLE);
            listView.setAdapter(requireAdapter);
            provideAdapter.notifyDataSetChanged();
        }
        // Refresh empties the active tab's list and notifies its adapter before requesting page 1,
        // so old rows are not shown while the new page loads.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (isFirst) {
                    index = 1;
                    provideList.clear();
                    provideAdapter.notifyDataSetChanged();
                    getNewsList(1);
                } else if (isSecond) {
                    pageInx = 1;
                    requireList.clear();
                    requireAdapter.notifyDataSetChanged();
                    getBussList(1);
                }
                // Any exception from finishing the refresh animation is printed and ignored, so
                // the handler still returns normally.
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more raises the active tab's counter first and then requests that page; for
                // example, after pages 1 and 2 have loaded, the counter becomes 3 and page 3 is
                // appended below them.
                if (isFirst) {
                    index++;
                    getNewsList(index);
                } else if (isSecond) {
                    pageInx++;
                    getBussList(pageInx);
                }
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Switching tabs empties both lists and resets both counters, then reloads page 1 of the first
     * tab, so every switch fetches the tab again from the start.
     */
    @OnClick(R.id.first)
    public void setFirst(View view) {
        isFirst = true;
        isSecond = false;
        cleanAll();
        provideList.clear();
        requireList.clear();
        index = 1;
        pageInx = 1;
        getNewsList(1);
        line_first.setVisibility(View.VISIBLE);
        but_first.setTextColor(getResources().getColor(R.color.text_blue));
        listView.setAdapter(provideAdapter);
        provideAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same as setFirst for the second tab, which loads category 12.
     */
    @OnClick(R.id.second)
    public void setSecond(View view) {
        isSecond = true;
        isFirst = false;
        cleanAll();
        provideList.clear();
        requireList.clear();
        index = 1;
        pageInx = 1;
        // index was just reset to 1, so this requests page 1.
        getBussList(index);
        but_second.setTextColor(getResources().getColor(R.color.text_blue));
        line_second.setVisibility(View.VISIBLE);
        listView.setAdapter(requireAdapter);
        provideAdapter.notifyDataSetChanged();
    }

    //清除选中状态
    private void cleanAll() {
        // Puts both tab labels back to the unselected color and hides both underlines; each caller
        // then highlights one tab.
        but_second.setTextColor(getResources().getColor(R.color.select_color));
        but_first.setTextColor(getResources().getColor(R.color.select_color));

        line_first.setVisibility(View.INVISIBLE);
        line_second.setVisibility(View.INVISIBLE);
    }

    //交流感悟
    private void getBussList(int page) {
        // The "en/" endpoint is the default and the plain endpoint is used when the stored
        // language is "zh"; category 12 and the page number go in the query.
        String url = HttpUtil.APP_URL + "en/getNewsList?gz_article_class_id=12&page=" + page;
		if(Store.getLanguageLocal(this).equals("zh")){
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=12&page=" + page;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONObject data = object.optJSONObject("data");
                            // Only a "result" of "success" counts as a page; any other result
                            // shows the server's "message" in a toast and leaves the list as it
                            // is.
                            if (object.optString("result").equals("success")) {
                                none.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // fastjson turns the "data" array inside the "data" object into
                                // RequireBean rows; a missing object or array throws, and the
                                // catch below leaves the list unchanged.
                                List<RequireBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), RequireBean.class);
                                // An empty page with pageInx above 1 means the end was reached, so
                                // only a toast shows and the loaded rows stay; an empty page 1
                                // swaps the list view for the "none" text.
                                if(temp.size()>0) {
                                    none.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    requireList.addAll(temp);
                                    requireAdapter.notifyDataSetChanged();
                                } else if(temp.size()==0 && pageInx > 1){
                                    Toast.makeText(BusinessActivity.this,R.string.the_end,Toast.LENGTH_SHORT).show();
                                }else{
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(BusinessActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the base callback runs on a network error; no message is shown and
                        // the list stays unchanged.
                        super.onError(response);
                    }
                });
    }

    //项目指南
    private void getNewsList(int page) {
        // This URL has no language prefix; it requests category 11 at the given page.
        String url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=11&page=" + page;
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            JSONObject data = object.optJSONObject("data");
                            if (object.optString("result").equals("success")) {
                                List<ProvideBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), ProvideBean.class);
                                if(temp.size()>0) {
                                    none.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    provideList.addAll(temp);
                                    provideAdapter.notifyDataSetChanged();
                                } else if(temp.size()==0 && index > 1){
                                    Toast.makeText(BusinessActivity.this,"已经到底啦",Toast.LENGTH_SHORT).show();
                                }else{
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(BusinessActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
}
