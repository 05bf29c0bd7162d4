/*
 * Lists a company's activities page by page: onCreate reads the company id, fetches page 1 and
 * sets a list adapter over companylist, which each reply appends to. Pull-down refresh resets to
 * page 1, pull-up loads the next page until isNone is set, and the select button opens
 * SelectCompanyActiveActivity, whose returned moreId restricts later requests to that sub class.
 * Tapping a row opens CompanyActiveDetailActivity with that row's id. index, moreId, isNone and
 * companylist are shared by all these paths and the network callback.
 */
package com.pelvaren.town.company;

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

public class CompanyActiveListActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.select)
    LinearLayout select;

    @BindView(R.id.back)
    LinearLayout back; //返回键

    @BindView(R.id.title_name)
    TextView title_name;

    @BindView(R.id.none)
    TextView none; //无数据提示

    @BindView(R.id.list_item)
    ListViewForScrollView list_item;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;

    /**
     * Backing list the adapter reads directly; it is cleared before every page-1 reload and
     * otherwise only appended to by replies.
     */
    private List<TownDemandListBean> companylist = new ArrayList<>();

    private CompanyTypeListAdapter companyTypeListAdapter;

    /**
     * Page number of the last request; numbering starts at 1.
     */
    private int index = 1;
    /**
     * Sub class chosen in SelectCompanyActiveActivity; empty means the request URL carries no
     * sub_class_id.
     */
    private String moreId = "";
    /**
     * Set when page 1 comes back empty; while true, pull-up does not request another page.
     */
    private boolean isNone = false;

    /**
     * Company id from the "id" extra, sent to the server as user_id.
     */
    private String id="";

    public static final int REQUSET = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(CompanyActiveListActivity.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title is set only when extras exist; without them it is left unchanged.
            title_name.setText(R.string.Enterprise_activities);
            id =  bundle.getString("id");
        }

        // The request is asynchronous, so the adapter below exists before the reply appends to
        // companylist.
        GetIncActivityList(1);
        companyTypeListAdapter = new CompanyTypeListAdapter(this, companylist);
        list_item.setAdapter(companyTypeListAdapter);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyActiveListActivity.this,CompanyActiveDetailActivity.class);
                // position indexes companylist directly, matching the adapter, which is built on
                // the same list.
                intent.putExtra("id",companylist.get(position).id);
                startActivity(intent);
            }
        });

        //设置监听器
        select.setOnClickListener(this);
        back.setOnClickListener(this);

        //设置可上拉刷新和下载刷新
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                index =1;
                isNone = false;
                companylist.clear();
                companyTypeListAdapter.notifyDataSetChanged();
                GetIncActivityList(index);
                try {
                    // refreshFinish is called right after the request is sent, not when its reply
                    // arrives, so the indicator closes before the new rows show.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    // Advances to the next page before requesting it, e.g. from 1 to 2 on the
                    // first pull-up.
                    index++;
                    GetIncActivityList(index);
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
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select:
                Intent intent = new Intent(this, SelectCompanyActiveActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the select screen that finished with RESULT_OK reloads, and that
        // screen must return an intent carrying moreId.
        if (requestCode == REQUSET && (resultCode == RESULT_OK)) {
            index = 1;
            companylist.clear();
            companyTypeListAdapter.notifyDataSetChanged();
            moreId = data.getStringExtra("moreId");
            GetIncActivityList(index);
            // Resetting isNone after sending is enough because the reply is handled later, and an
            // empty first page sets it again.
            isNone = false;
        }
    }

    private void GetIncActivityList(int page) {
        String state = Store.getLanguageLocal(this);
        String url;
        // With a chosen sub class the URL adds sub_class_id; e.g. moreId "7" and page 2 give
        // getIncActivityList?sub_class_id=7&page=2&user_id= plus the id, prefixed with "en/"
        // unless the language is "zh".
        if (!"".equals(moreId)) {
               url = HttpUtil.APP_URL + "en/getIncActivityList?" + "sub_class_id=" + moreId + "&page=" + page + "&user_id=" + this.id;
                if (state.equals("zh")) {
                    url =HttpUtil.APP_URL + "getIncActivityList?"  + "sub_class_id=" + moreId + "&page=" + page + "&user_id=" + this.id;
                }

        } else {
            isNone = false; //展开更多服务清除
            url = HttpUtil.APP_URL + "en/getIncActivityList?" + "page=" + page+"&user_id="+this.id;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getIncActivityList?" + "page=" + page+"&user_id="+this.id;
            }

        }

        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Both views are reset on every reply so a later non-empty page hides
                            // the no-data text shown earlier.
                            none.setVisibility(View.GONE);
                            list_item.setVisibility(View.VISIBLE);
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.optString("result").equals("success")) {
                                JSONObject data = obj.getJSONObject("data");
                                List<TownDemandListBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), TownDemandListBean.class);
                                // Three outcomes: rows are appended and shown; an empty page after
                                // the first only toasts the end; an empty first page sets isNone
                                // and swaps the list for the no-data text.
                                if (temp.size() > 0) {
                                    companylist.addAll(temp);
                                    companyTypeListAdapter.notifyDataSetChanged();
                                } else if (temp.size() == 0 && index > 1) {
                                    Toast.makeText(CompanyActiveListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                } else {
                                    isNone = true;
                                    none.setVisibility(View.VISIBLE);
                                    list_item.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(CompanyActiveListActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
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
