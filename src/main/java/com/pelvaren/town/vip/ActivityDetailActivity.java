/*
 * Shows a paged, pull-to-refresh list of activities, either town activities when the intent extra
 * type is "1" or company activities when it is "2". onCreate picks the adapter and its list from
 * type and requests page 1; refresh clears the list and requests page 1 again, while load more
 * bumps index and requests the next page. Each response is appended to the shared list and the
 * adapter is told to redraw, and index decides whether an empty page means the end of the data or
 * an empty list. Tapping a row opens the matching detail screen with that item's id.
 */
package com.pelvaren.town.vip;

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
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.vip.adapter.ActivityAdapter;
import com.pelvaren.town.vip.adapter.TownActivityAdapter;
import com.pelvaren.town.vip.bean.VipCompActBean;
import com.pelvaren.town.vip.bean.VipTownActBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityDetailActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;

    private ActivityAdapter activityAdapter;
    private TownActivityAdapter townActivityAdapter;
    private String type = "";
    /**
     * Current page number, shared by refresh, load more and the response handlers; refresh resets
     * it to 1 and load more increases it before requesting.
     */
    private int index = 1;

    /**
     * Both lists are handed to the adapters by reference, so appending here and calling
     * notifyDataSetChanged is how new rows appear.
     */
    private List<VipCompActBean> complist = new ArrayList<>();
    private List<VipTownActBean> townlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must run after setContentView, since the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        back.setOnClickListener(this);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            // Any other type value sets no adapter and requests nothing.
            if (type.equals("2")) {
                if (complist.size() == 0) {
                    // Requests page 1; the response handler calls activityAdapter, which is
                    // assigned just below, so the adapter must exist by the time the response is
                    // handled.
                    getCompAct(1);
                }
                activityAdapter = new ActivityAdapter(this, complist);
                listView.setAdapter(activityAdapter);
            }else if (type.equals("1")) {
                if (townlist.size() == 0) {
                    getTownActList(1);
                }
                townActivityAdapter = new TownActivityAdapter(this, townlist);
                listView.setAdapter(townActivityAdapter);
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Position indexes the list that backs the current adapter, so this branch must
                // match the one chosen in onCreate; any type other than "2" reads townlist.
                if (type.equals("2")) {
                    intent = new Intent(ActivityDetailActivity.this, VipCompanyActActivity.class);
                    intent.putExtra("id", complist.get(position).id);
                } else {
                    intent = new Intent(ActivityDetailActivity.this, VipTownActActivity.class);
                    intent.putExtra("id", townlist.get(position).id);
                }
                startActivity(intent);
            }
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resets paging so the end-of-list check in the response handlers treats an empty
                // reply as an empty list rather than the end.
                index = 1;
                if (type.equals("2")) {
                    // Clearing before the new request keeps page 1 from being appended after the
                    // old rows.
                    complist.clear();
                    activityAdapter.notifyDataSetChanged();
                    getCompAct(1);
                }else if (type.equals("1")){
                    townlist.clear();
                    townActivityAdapter.notifyDataSetChanged();
                    getTownActList(1);
                }

                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances the page before requesting it, e.g. after pages 1 and 2 the next pull
                // asks for page 3.
                index++;

                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (type.equals("2")) {
                    getCompAct(index);
                }else if (type.equals("1")){
                    getTownActList(index);
                }

                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getTownActList(int page) {
        // The English path has an en/ segment; it is dropped when the stored language is zh, and
        // the page number goes in the query string.
        String url = HttpUtil.APPURL +  "api/en/GzTownUser/user_activity?" +
                "page=" + page;
        if (Store.getLanguageLocal(ActivityDetailActivity.this).equals("zh")) {
            url = HttpUtil.APPURL +  "api/GzTownUser/user_activity?" +
                    "page=" + page;
        }

        // Sends the token held in HomeFragment as a bearer credential and asks for a JSON reply.
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Shows the list first, so only an empty first page below switches
                            // back to the none view.
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONObject object = new JSONObject(response.body());
                            // The page's items sit as an array under data.data; if data is missing
                            // on a success result, the getJSONArray call throws and the catch
                            // below drops the response.
                            JSONObject data = object.optJSONObject("data");
                            if (object.optString("result").equals("success")) {
                                List<VipTownActBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), VipTownActBean.class);
                                if (temp.size() > 0) {
                                    townlist.addAll(temp);
                                    townActivityAdapter.notifyDataSetChanged();
                                } else if (temp.size() == 0 && index > 1){
                                    Toast.makeText(ActivityDetailActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                } else {
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-success result shows the server's message field.
                                Toast.makeText(ActivityDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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

    private void getCompAct(int page) {
        // Same paging and language rule as getTownActList, on the company path.
        String url = HttpUtil.APPURL +  "api/en/GzIncUser/user_activity?page=" + page;
        if (Store.getLanguageLocal(ActivityDetailActivity.this).equals("zh")) {
            url = HttpUtil.APPURL +  "api/GzIncUser/user_activity?page=" + page;
        }

        OkGo.<String>get(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONObject object = new JSONObject(response.body());
                            JSONObject data = object.optJSONObject("data");
                            if (object.optString("result").equals("success")) {
                                // Handled exactly as in getTownActList, but appending to complist
                                // and refreshing activityAdapter.
                                List<VipCompActBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), VipCompActBean.class);
                                if (temp.size() > 0) {
                                    complist.addAll(temp);
                                    activityAdapter.notifyDataSetChanged();
                                } else if (temp.size() == 0 && index > 1){
                                    Toast.makeText(ActivityDetailActivity.this, "已经到底啦", Toast.LENGTH_SHORT).show();
                                } else {
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(ActivityDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
    public void onClick(View view) {
        // Only the back view is routed here, where it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
