/*
 * Shows a paged list of town demand entries from the server for the user id passed in the
 * launching intent, optionally filtered by a sub-class id returned from SelectTownRequireActivity.
 * onCreate binds views, requests page 1 and wires the adapter, item taps, the filter button and
 * pull-to-refresh. Refresh, load-more and the filter result all go through GetTownDemandList,
 * whose callback appends parsed rows to townlist, the same list the adapter was built on. A fresh
 * first page therefore needs index, moreId and isNone reset and townlist cleared before the
 * request is sent.
 */
package com.pelvaren.town.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pelvaren.town.town.adapter.TownTypeListAdapter;
import com.pelvaren.town.town.bean.TownDemandListBean;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TownRequireListActivity extends AppCompatActivity implements
 View.OnClickListener {

    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.list_item)
    ListViewForScrollView list_item;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    /**
     * Request code for the filter screen; onActivityResult only reacts to this code together with
     * RESULT_OK.
     */
    public static final int REQUSET = 1;
    private TownTypeListAdapter townTypeListAdapter;
    /**
     * Shared by reference with the adapter, so rows added here appear after notifyDataSetChanged;
     * it is cleared in place, never replaced.
     */
    private List<TownDemandListBean> townlist=new ArrayList<>();
    /**
     * Last requested page number: starts at 1, load-more increments it and refresh or a filter
     * result resets it to 1.
     */
    private int index = 1;
    /**
     * Sub-class filter; while empty, no sub_class_id parameter is sent.
     */
    private String moreId = "";
    /**
     * Set when a first page comes back empty; while true, load-more only closes its indicator and
     * requests nothing.
     */
    private boolean isNone = false;
    /**
     * User id from intent extra "id", sent as user_id; stays empty when the activity starts
     * without extras.
     */
    private String id = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        // The title and id are only set when extras exist.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            title_name.setText(R.string.The_needs_of_the_ancient_town);
            id = bundle.getString("id");
        }
        // The request runs asynchronously, so the adapter created next already exists when the
        // response is handled.
        GetTownDemandList(1);
        townTypeListAdapter = new TownTypeListAdapter(this, townlist);
        list_item.setAdapter(townTypeListAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(TownRequireListActivity.this, TownRequireDetailActivity.class);
                // position indexes townlist directly because the adapter shows that list; the row
                // id goes to the detail screen as extra "id".
                intent.putExtra("id", townlist.get(position).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);
        back.setOnClickListener(this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Clearing before the page 1 request keeps the fresh rows from being appended
                // after stale ones.
                index = 1;
                isNone = false;
                townlist.clear();
                townTypeListAdapter.notifyDataSetChanged();
                GetTownDemandList(1);
                try {
                    // The indicator closes at once, without waiting for the response; any
                    // exception from it is only logged.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With no data, no further page is requested, but the indicator is still finished
                // so it does not keep spinning.
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // After the first page index is 1, so the first load-more asks for page 2.
                    index++;
                    GetTownDemandList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter screen returns its choice in extra "moreId"; the list is emptied and page 1
        // is reloaded with that filter.
        if (requestCode == TownRequireListActivity.REQUSET && resultCode == RESULT_OK) {
            index = 1;
            moreId = data.getStringExtra("moreId");
            townlist.clear();
            townTypeListAdapter.notifyDataSetChanged();
            GetTownDemandList(index);
            // Reset after the call returns, while the response comes later, so an empty first page
            // can still set it again.
            isNone = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select:
                Intent intent = new Intent(this, SelectTownRequireActivity.class);
                startActivityForResult(intent, TownRequireListActivity.REQUSET);
                break;
        }
    }

    private void GetTownDemandList(int page) {
        String url = "";
        String state = Store.getLanguageLocal(this);
        // Four URL forms: with or without sub_class_id, and the "en/" endpoint unless the stored
        // language is "zh". For moreId "5", page 2 and "zh", the query is
        // sub_class_id=5&page=2&user_id= followed by id.
        if (!"".equals(moreId)) {
            url = HttpUtil.APP_URL + "en/getTownDemandList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownDemandList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            }
        } else {
            // Without a filter, isNone is cleared before every request.
            isNone = false;
            url = HttpUtil.APP_URL + "en/getTownDemandList?page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownDemandList?page=" + page + "&user_id=" + id;
            }
        }

        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Any arriving response hides the empty-state view before parsing, undoing a
                    // previous empty result.
                    none.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optString("result").equals("success")) {
                        // Rows come from data.data in the body; a missing key or bad JSON throws
                        // into the catch below, leaving the list unchanged.
                        List<TownDemandListBean> temp = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("data").toString(), TownDemandListBean.class);
                        // Non-empty pages are appended. An empty page shows the end toast when
                        // index is above 1, otherwise the empty view, and stops load-more. These
                        // checks read the index field, not the page argument.
                        if (temp.size() > 0) {
                            townlist.addAll(temp);
                            townTypeListAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(TownRequireListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            isNone = true;
                            none.setVisibility(View.VISIBLE);
                            list_item.setVisibility(View.GONE);
                        }
                    } else {
                        // Any result other than "success" shows the server's message field.
                        Toast.makeText(TownRequireListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures reach only the base callback; the screen is not changed.
                super.onError(response);
            }
        });
    }
}
