/*
 * Lists enterprise service entries page by page and opens the detail screen for a tapped entry.
 * GetIncServiceList builds its URL from the language setting, the page, the id extra and an
 * optional moreId filter, then appends the results to companylist, which backs the adapter.
 * Pull-to-refresh goes back to page one and load-more moves index forward. A filter picked in
 * SelectCompanyServiceActivity comes back through onActivityResult and restarts at page one.
 * isNone records an empty first page and stops further load-more requests.
 */
package com.pelvaren.town.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pelvaren.town.company.adapter.CompanyTypeListAdapter;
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

public class CompanyServiceListActivity extends AppCompatActivity implements View.OnClickListener {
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
    private CompanyTypeListAdapter companyTypeListAdapter;

    /**
     * Backing list shared with the adapter. Responses only append to it, and refresh or a new
     * filter clears it, so list positions match the rows shown.
     */
    private List<TownDemandListBean> companylist = new ArrayList<>();

    /**
     * Last page requested by load-more. It starts at 1, and refresh and filter changes reset it to
     * 1. The response handler reads it to tell an empty first page from running past the end.
     */
    private int index = 1;

    /**
     * Sub-class filter returned as moreId by the selection screen; an empty string means no
     * filter.
     */
    private String moreId = "";

    /**
     * Request code that marks the result coming back from SelectCompanyServiceActivity.
     */
    public static final int REQUSET = 1;
    private boolean isNone = false;
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            title_name.setText(R.string.Enterprise_service);
            // Sent to the server as the user_id query parameter. The title is set only when extras
            // are present.
            id = bundle.getString("id");
        }
        GetIncServiceList(1);
        companyTypeListAdapter = new CompanyTypeListAdapter(CompanyServiceListActivity.this, companylist);
        list_item.setAdapter(companyTypeListAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyServiceListActivity.this, CompanyServiceDetailActivity.class);
                // position indexes companylist directly, in the same order the adapter shows.
                intent.putExtra("id", companylist.get(position).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);
        back.setOnClickListener(this);


        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // The list is cleared before the new page-one request, so the response is not
                // appended to old rows. The refresh indicator closes at once, without waiting for
                // the response.
                index = 1;
                isNone = false;

                companylist.clear();
                companyTypeListAdapter.notifyDataSetChanged();
                GetIncServiceList(1);
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // After an empty first page there is nothing more to fetch, so only the indicator
                // is closed.
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // index rises before the request, so the first load-more after a fresh list
                    // asks for page 2.
                    index++;
                    GetIncServiceList(index);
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
        // Only RESULT_OK from the selection screen resets paging; any other result keeps the
        // current list and filter.
        if (requestCode == REQUSET) {
            if (resultCode == RESULT_OK) {
                index = 1;
                moreId = data.getStringExtra("moreId");
                GetIncServiceList(index);
                // The request above is asynchronous and its callback runs later on the main
                // thread, so this clear still happens before the new rows arrive.
                companylist.clear();
                companyTypeListAdapter.notifyDataSetChanged();
                isNone = false;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select:
                Intent intent = new Intent(this, SelectCompanyServiceActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }

    private void GetIncServiceList(int page) {
        String state = Store.getLanguageLocal(this);
        String url;
        // With a filter, sub_class_id is added to the query. Without one, isNone is reset so
        // load-more works again.
        if (!TextUtils.isEmpty(moreId)) {
            url = HttpUtil.APP_URL + "en/getIncServiceList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getIncServiceList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            }

        } else {
            isNone = false;
            url = HttpUtil.APP_URL + "en/getIncServiceList?page=" + page + "&user_id=" + id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getIncServiceList?page=" + page + "&user_id=" + id;
            }
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Shows the list before parsing; the empty-state branch below hides it
                            // again.
                            none.setVisibility(View.GONE);
                            list_item.setVisibility(View.VISIBLE);
                            JSONObject object = new JSONObject(response.body());
                            String result = object.optString("result");
                            if (result.equals("success")) {
                                JSONObject data = object.getJSONObject("data");
                                // Entries sit in data.data as an array. It is turned back into a
                                // string so fastjson can map it onto TownDemandListBean objects.
                                String data_ = data.getJSONArray("data").toString();
                                List<TownDemandListBean> temp = JSON.parseArray(data_, TownDemandListBean.class);
                                if (temp.size() > 0) {
                                    companylist.addAll(temp);
                                    companyTypeListAdapter.notifyDataSetChanged();
                                } else if (temp.size() == 0 && index > 1) {
                                    Toast.makeText(CompanyServiceListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                } else {
                                    isNone = true;
                                    none.setVisibility(View.VISIBLE);
                                    list_item.setVisibility(View.GONE);
                                }
                            } else {

                                Toast.makeText(CompanyServiceListActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
