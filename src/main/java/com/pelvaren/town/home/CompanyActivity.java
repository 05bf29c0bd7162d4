/*
 * Shows a paged list of company service entries, with an optional sub-class filter picked on
 * SelectCompanyServiceActivity. Pulling down reloads page 1, pulling up fetches the next page
 * unless isNone is set, and tapping a row opens CompanyDetailActivity. moreId decides which of
 * four URLs getIncServiceList builds. companylist is shared between the adapter and the responses
 * and is cleared whenever the query restarts. isNone marks an empty first page, so load-more stops
 * sending requests.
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
import com.pelvaren.town.company.SelectCompanyServiceActivity;
import com.pelvaren.town.home.adapter.CompanyAdapter;
import com.pelvaren.town.home.bean.getIncDemandListBean;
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

public class CompanyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.select)
    LinearLayout select;
    /**
     * The adapter is built over companylist, so appending to that list and notifying redraws the
     * rows.
     */
    private CompanyAdapter companyAdapter;
    private int index = 1;
    private List<getIncDemandListBean> companylist = new ArrayList<>();
    /**
     * Request code for the filter screen; onActivityResult acts only on results carrying it.
     */
    public static final int REQUSET = 1;
    @BindView(R.id.none)
    TextView none;
    /**
     * Empty means no filter; otherwise the value is sent as sub_class_id.
     */
    private String moreId = "";
    /**
     * Set only when a page-1 reply is empty. Cleared by a refresh, a new filter result or when an
     * unfiltered URL is built.
     */
    private boolean isNone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        if (companylist.size() == 0) {
            getIncServiceList(1);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        select.setOnClickListener(this);
        companyAdapter = new CompanyAdapter(this, companylist);
        listView.setAdapter(companyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CompanyActivity.this, CompanyDetailActivity.class);
                intent.putExtra("id", companylist.get(i).id);
                startActivity(intent);

            }
        });

        //下拉刷新
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                index = 1;
                isNone = false;
                companylist.clear();
                companyAdapter.notifyDataSetChanged();
                getIncServiceList(1);
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With isNone set, only the indicator is closed, and neither index nor the list
                // changes.
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Moves to the next page, e.g. from 2 to 3, before requesting it.
                    index++;
                    getIncServiceList(index);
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
        // Only an OK result from the filter screen restarts the query; its intent must carry the
        // "moreId" extra.
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            index = 1;
            moreId = data.getStringExtra("moreId");
            companylist.clear();
            companyAdapter.notifyDataSetChanged();
            getIncServiceList(index);
            // Cleared after the request is sent; the reply, handled later, sets the final value.
            isNone = false;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                Intent intent = new Intent(this, SelectCompanyServiceActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }

    private void getIncServiceList(int page) {
        String url;
        // There are four URLs in all: language ("zh" unprefixed, else "en/") times filtered or
        // unfiltered.
        if (Store.getLanguageLocal(this).equals("zh")) {

            if (!"".equals(moreId)) {
                url = HttpUtil.APP_URL + "getIncServiceList?sub_class_id=" + moreId + "&page=" + page;
            } else {
                // An unfiltered query always re-enables load-more.
                isNone = false;
                url = HttpUtil.APP_URL + "getIncServiceList?page=" + page;
            }

        } else {
            if (!"".equals(moreId)) {
                url = HttpUtil.APP_URL + "en/getIncServiceList?sub_class_id=" + moreId + "&page=" + page;
            } else {
                isNone = false;
                url = HttpUtil.APP_URL + "en/getIncServiceList?page=" + page;
            }

        }

        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    // Restoring the list before parsing undoes an earlier "none" state once a
                    // later reply arrives.
                    none.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (jsonObject.optString("result").equals("success")) {
                        List<getIncDemandListBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), getIncDemandListBean.class);
                        // A non-empty page is appended. An empty later page only shows the end
                        // toast. An empty first page sets isNone and shows the "none" view, e.g. a
                        // filter that matches nothing.
                        if (temp.size() > 0) {
                            companylist.addAll(temp);
                            companyAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(CompanyActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            isNone = true;
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success result the server's "message" is shown and the list
                        // stays unchanged.
                        Toast.makeText(CompanyActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
