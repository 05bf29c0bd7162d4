/*
 * Lists either town or company demands for the signed-in user, chosen by the "type" intent extra:
 * "1" for town and "2" for company. Each kind has its own list, adapter and fetch method, and only
 * the one that matches type is set up; refresh, load-more and item clicks all branch on the same
 * value. Requests send a bearer token read from HomeFragment.access_token and append each page to
 * the active list, switching to the empty-state view when the first page has no rows. Tapping a
 * row opens the matching detail screen with that row's id.
 */
package com.pelvaren.town.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.vip.adapter.RequireAdapter;
import com.pelvaren.town.vip.adapter.TownRequireAdapter;
import com.pelvaren.town.vip.bean.VipCompRequireBean;
import com.pelvaren.town.vip.bean.VipTownRequireBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequireDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.none)
    TextView none;
    private RequireAdapter requireAdapter;
    private TownRequireAdapter townRequireAdapter;

    /**
     * Holds the "type" extra. Any value other than "1" or "2" leaves both adapters unset and
     * requests nothing.
     */
    private String type = "";

    /**
     * Last page requested. Both fetch callbacks read it to tell an empty first page from the end
     * of the list.
     */
    private int index = 1;

    /**
     * Passed by reference to their adapters, so they are cleared or appended to in place and never
     * replaced.
     */
    private List<VipCompRequireBean> complist = new ArrayList<>();
    private List<VipTownRequireBean> townlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_detail);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(this);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            if (type.equals("2")) {
                // The lists are always empty in onCreate, so the first page is always requested
                // for the chosen type.
                if (complist.size() == 0) {
                    getCompRequire(1);
                }
                requireAdapter = new RequireAdapter(this, complist);
                listView.setAdapter(requireAdapter);
            } else if (type.equals("1")) {
                if (townlist.size() == 0) {
                    getTownRequire(1);
                }
                townRequireAdapter = new TownRequireAdapter(this, townlist);
                listView.setAdapter(townRequireAdapter);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any type other than "2" opens the town detail screen. The clicked position is
                // used directly as an index into the backing list.
                Intent intent=null;
                if (type.equals("2")){
                    intent = new Intent(RequireDetailActivity.this, VipCompRequireActivity.class);
                    intent.putExtra("id", complist.get(i).id);
                }else {
                    intent = new Intent(RequireDetailActivity.this, VipRequireTownActivity.class);
                    intent.putExtra("id", townlist.get(i).id);
                }
                startActivity(intent);
            }
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resets to page 1 and empties the active list before reloading, so new rows are
                // not appended after rows left from the last load.
                index = 1;
                if (type.equals("2")) {
                    complist.clear();
                    requireAdapter.notifyDataSetChanged();
                    getCompRequire(1);
                } else if (type.equals("1")) {
                    townlist.clear();
                    townRequireAdapter.notifyDataSetChanged();
                    getTownRequire(1);
                }

                //结束刷新
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advanced before the request and never moved back, so a failed or empty page
                // still counts as requested.
                index += 1;
                //结束加载更多
                try {
                    // loadmoreFinish is called before and after the request is queued; both calls
                    // return before the response arrives, because the request is asynchronous.
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //开始加载
                if (type.equals("2")) {
                    getCompRequire(index);
                } else if (type.equals("1")) {
                    getTownRequire(index);
                }
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    // 城镇需求
    private void getTownRequire(int page) {
        // Built on HttpUtil.APPURL with an api/ path, unlike the APP_URL calls elsewhere; English
        // gets en/ unless the stored language is exactly "zh".
        String url = HttpUtil.APPURL + "api/en/GzTownUser/user_demand?page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APPURL + "api/GzTownUser/user_demand?page=" + page;
        }
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer" + " " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every response first shows the list again, so a later page with rows
                            // undoes an earlier switch to the empty state.
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (jsonObject.optString("result").equals("success")) {
                                List<VipTownRequireBean> pageList = JSON.parseArray(dataObject.getJSONArray("data").toString(), VipTownRequireBean.class);
                                // There are three outcomes. Rows are appended. An empty page with
                                // index above 1 gives the end toast and keeps the rows, for
                                // example at index 3. An empty page with index 1 hides the list
                                // and shows none.
                                if (pageList.size() > 0) {
                                    townlist.addAll(pageList);
                                    townRequireAdapter.notifyDataSetChanged();
                                } else if (pageList.size() == 0 && index > 1) {
                                    Toast.makeText(RequireDetailActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                }else {
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-success result keeps the visibility set above and only
                                // toasts the server message.
                                Toast.makeText(RequireDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures are silent, and the list keeps its current rows.
                        super.onError(response);
                    }
                });
    }

    // 企业需求
    private void getCompRequire(int page) {
        String url = HttpUtil.APPURL + "api/en/GzIncUser/user_demand?page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APPURL + "api/GzIncUser/user_demand?page=" + page;
        }
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer" + " " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Unlike the town fetch, getJSONObject throws when data is absent, so
                            // such a response goes straight to the catch.
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Logs the raw page array at error level before the result is checked;
                            // a missing inner array throws here too.
                            Log.e("info",dataObject.getJSONArray("data").toString());
                            if (jsonObject.optString("result").equals("success")) {
                                List<VipCompRequireBean> pageList = JSON.parseArray(dataObject.getJSONArray("data").toString(), VipCompRequireBean.class);
                                if (pageList.size() > 0) {
                                    complist.addAll(pageList);
                                    requireAdapter.notifyDataSetChanged();
                                } else if (pageList.size() == 0 && index > 1) {
                                    Toast.makeText(RequireDetailActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                }else {
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(RequireDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures are silent; the list and the none view stay as they
                        // were.
                        super.onError(response);
                    }
                });
    }
}
