/*
 * Shows a paged list of town demands from the server, optionally narrowed by a sub-class id chosen
 * in SelectTownRequireActivity. Every fetch goes through getTownDemandList, whose callback appends
 * rows to townlist and switches between the list and the empty-state text. Pull-to-refresh and a
 * confirmed pick both reset the page to 1 and clear the list before fetching. Load-more moves to
 * the next page unless the first page came back empty. Tapping a row opens RecommendDetailActivity
 * with that row's id.
 */
package com.pelvaren.town.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.CountryAdapter;
import com.pelvaren.town.home.bean.RecommendTownBean;
import com.pelvaren.town.town.SelectTownRequireActivity;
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

public class RecommendActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.select)
    LinearLayout select;
    private CountryAdapter countryAdapter;
    /**
     * Page last requested, starting at 1; the response callback reads this field, not its page
     * argument, to tell a first page from a later one.
     */
    private int index = 1;
    public static final int REQUSET = 1;
    /**
     * Empty means no sub-class filter.
     */
    private String moreId = "";
    /**
     * Set when the first page comes back empty; while true, load-more only closes its spinner and
     * sends no request.
     */
    private boolean isNone = false;
    /**
     * Rows handed to CountryAdapter; each change to this list is followed by notifyDataSetChanged.
     */
    private List<RecommendTownBean> townlist = new ArrayList<RecommendTownBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(RecommendActivity.this);
        // The request completes asynchronously, so its callback, which uses countryAdapter, runs
        // after the adapter below has been created.
        if (townlist.size() == 0){
            getTownDemandList(1);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendActivity.this.finish();
            }
        });
        select.setOnClickListener(this);
        countryAdapter = new CountryAdapter(this, townlist);
        listView.setAdapter(countryAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecommendActivity.this, RecommendDetailActivity.class);
                // Passes the id of the bean at the tapped position; the detail screen reads it
                // under the same "id" key.
                intent.putExtra("id", townlist.get(position).id);
                startActivity(intent);
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //执行下拉刷新的操作
                index = 1;
                isNone = false;
                // Clearing first keeps the fresh page 1 from being appended after the old rows.
                townlist.clear();
                countryAdapter.notifyDataSetChanged();
                getTownDemandList(1);
                // Closes the refresh spinner at once; the reply updates the list later when it
                // arrives.
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isNone){
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    //执行加载更多的操作
                    index++;
                    // Asks for the next page, e.g. index 2 becomes 3, and the returned rows are
                    // appended to the end of townlist.
                    getTownDemandList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void getTownDemandList(int page) {
        // Default URL, replaced in every branch below: the "zh" language drops the "en/" prefix
        // and a non-empty moreId adds sub_class_id, e.g. "zh", moreId "5", page 2 gives APP_URL +
        // "getTownDemandList?sub_class_id=5&page=2".
        String url = HttpUtil.APP_URL+"en/getTownDemandList?page="+page;
        if (Store.getLanguageLocal(RecommendActivity.this).equals("zh")) {
            if (!TextUtils.isEmpty(moreId)) {
                url = HttpUtil.APP_URL + "getTownDemandList?sub_class_id=" + moreId + "&page=" + page;
            } else {
                // With no filter, isNone is cleared so load-more is allowed again on the
                // unfiltered list.
                isNone = false;
                url = HttpUtil.APP_URL + "getTownDemandList?page=" + page;
            }
        }else {
            if (!TextUtils.isEmpty(moreId)) {
                url = HttpUtil.APP_URL + "en/getTownDemandList?sub_class_id=" + moreId + "&page=" + page;
            } else {
                isNone = false;
                url = HttpUtil.APP_URL + "en/getTownDemandList?page=" + page;
            }
        }

        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    none.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.optJSONObject("data");

                    if (jsonObject.optString("result").equals("success")) {
                        // Rows sit in the array under data.data and fastjson maps each one to a
                        // RecommendTownBean; an absent object or array throws and is only printed
                        // by the catch below.
                        List<RecommendTownBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), RecommendTownBean.class);
                        // Three cases: rows arrive and are appended; a later page (index above 1)
                        // is empty and only the end toast shows; the first page is empty, so
                        // isNone is set and the empty text replaces the list.
                        if (temp.size() > 0) {
                            townlist.addAll(temp);
                            countryAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(RecommendActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            isNone = true;
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(RecommendActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the picker started in onClick restarts the list; a cancelled
        // pick keeps the current filter and rows.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            index = 1;
            townlist.clear();
            countryAdapter.notifyDataSetChanged();
            // May be null if the picker sets no extra; null or empty lists every demand.
            moreId = data.getStringExtra("moreId");
            getTownDemandList(index);
            // Set after the request is sent; the reply is handled later, so an empty first page
            // can still turn it back on.
            isNone = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                Intent intent = new Intent(this, SelectTownRequireActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }
}
