/*
 * Shows a paged list of town service entries for the user id from the launching intent, optionally
 * narrowed by a sub-class id returned from SelectTownServiceActivity. onCreate binds views,
 * requests page 1 and wires the adapter, item taps, the filter button and pull-to-refresh. Every
 * path into GetTownServiceList shares the page counter index, the filter moreId and the end flag
 * isNone. Its callback appends rows to townlist, which the adapter displays directly. The row type
 * and adapter are the same ones the demand list uses.
 */
package com.pelvaren.town.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class TownServiceListActivity extends AppCompatActivity implements
        View.OnClickListener {
    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.title_name)
    TextView title_name;

    @BindView(R.id.list_item)
    ListViewForScrollView list_item;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    /**
     * Request code for the filter screen, checked in onActivityResult along with RESULT_OK.
     */
    public static final int REQUSET = 1;
    /**
     * The adapter reads this list directly, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged.
     */
    private List<TownDemandListBean> townlist = new ArrayList<>();
    private TownTypeListAdapter townTypeListAdapter;
    /**
     * Page last asked for; load-more raises it by one and refresh or a new filter set it back to
     * 1.
     */
    private int index = 1;
    /**
     * Empty means unfiltered; otherwise sent as sub_class_id.
     */
    private String moreId = "";
    /**
     * True after an empty first page; load-more then skips the request.
     */
    private boolean isNone = false;
    /**
     * Sent as user_id; empty unless the intent carried extras.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            title_name.setText(R.string.Ancient_town_service);
            id = bundle.getString("id");
            Log.v("古镇id", id);
        }

        // Sent before the adapter exists; the asynchronous response is handled after the adapter
        // has been set up.
        GetTownServiceList(1);

        townTypeListAdapter = new TownTypeListAdapter(this, townlist);
        list_item.setAdapter(townTypeListAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(TownServiceListActivity.this, TownServiceDetailActivity.class);
                // The row's id is passed as extra "id", the key TownServiceDetailActivity reads.
                intent.putExtra("id", townlist.get(position).id);
                startActivity(intent);
            }
        });

        select.setOnClickListener(this);
        back.setOnClickListener(this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Page 1 is requested on an emptied list, so refreshed rows do not stack on old
                // ones.
                index = 1;
                isNone = false;
                townlist.clear();
                townTypeListAdapter.notifyDataSetChanged();
                GetTownServiceList(1);
                try {
                    // Closed immediately rather than when data arrives; failures are only printed.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With no data, load-more just finishes its indicator.
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: with index at 3, load-more requests page 4 and appends it below the
                    // current rows.
                    index++;
                    GetTownServiceList(index);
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
    public void onClick(View v) {
        // Only back and select register this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select:
                Intent intent = new Intent(this, SelectTownServiceActivity.class);
                startActivityForResult(intent, TownServiceListActivity.REQUSET);
                break;
        }
    }

    private void GetTownServiceList(int page) {
        String url = "";
        String state = Store.getLanguageLocal(this);
        // Chooses between filtered and unfiltered queries, each with an "en/" path unless the
        // language is "zh". With no filter, page 1 and "en", the query is page=1&user_id= followed
        // by id.
        if (!"".equals(moreId)) {
            url = HttpUtil.APP_URL + "en/getTownServiceList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownServiceList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            }
        } else {
            // Unfiltered requests clear the end flag first.
            isNone = false;
            url = HttpUtil.APP_URL + "en/getTownServiceList?page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownServiceList?page=" + page + "&user_id=" + id;
            }
        }

        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The list view is shown again for any response, hiding an earlier empty view.
                    none.setVisibility(View.GONE);
                    list_item.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optString("result").equals("success")) {
                        // Parses data.data into rows; parse failures land in the catch and change
                        // nothing.
                        List<TownDemandListBean> temp = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("data").toString(), TownDemandListBean.class);
                        // Rows are appended when present. An empty page with index above 1 shows
                        // the end toast; an empty page at index 1 shows the empty view and sets
                        // isNone. The branch reads the field index, not page.
                        if (temp.size() > 0) {
                            townlist.addAll(temp);
                            townTypeListAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(TownServiceListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            isNone = true;
                            none.setVisibility(View.VISIBLE);
                            list_item.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-"success" result shows the server's message field as a toast.
                        Toast.makeText(TownServiceListActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors fall through to the base callback with no visible change.
                super.onError(response);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed filter resets paging, empties the list and reloads page 1 with the new
        // moreId.
        if (requestCode == TownServiceListActivity.REQUSET && resultCode == RESULT_OK) {
            index = 1;
            townlist.clear();
            townTypeListAdapter.notifyDataSetChanged();
            moreId = data.getStringExtra("moreId");
            GetTownServiceList(index);
            // Cleared after the request is sent; an empty first page can set it again when the
            // response arrives.
            isNone = false;
        }
    }
}
