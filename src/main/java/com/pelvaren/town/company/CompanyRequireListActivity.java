/*
 * Lists enterprise demands page by page for the user id passed in the launching Intent, with an
 * optional sub-class filter chosen on a selection screen. onCreate binds the views, fires the
 * first page request, and wires row taps to the detail screen, the select and back buttons, and
 * the pull-to-refresh and load-more gestures. GetIncDemandList builds the URL from page, moreId
 * and id, and its callback appends rows to companylist, which the adapter reads directly. index,
 * moreId and isNone carry state between these paths, and onActivityResult resets them when the
 * selection screen returns a new filter.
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

public class CompanyRequireListActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.list_item)
    ListViewForScrollView list_item;
    /**
     * Shared with companyTypeListAdapter by reference; appended to in place and cleared on refresh
     * or when a new filter arrives.
     */
    private List<TownDemandListBean> companylist = new ArrayList<>();
    private CompanyTypeListAdapter companyTypeListAdapter;
    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * Page of the last request, starting at 1; load-more increments it, while refresh and a new
     * filter reset it.
     */
    private int index = 1;
    /**
     * Sub-class filter; the empty string means no sub_class_id parameter is sent.
     */
    private String moreId = "";
    public static final int REQUSET = 1;
    /**
     * Set by an empty first page; it blocks load-more requests until a refresh, an unfiltered
     * request or a new filter clears it.
     */
    private boolean isNone = false;
    /**
     * Sent as user_id on every request; stays the empty string when no extras arrive, and becomes
     * null if the extras lack an id.
     */
    private String id = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        // The title is set only when extras were passed.
        if(bundle!=null){
            title_name.setText(R.string.Enterprise_demand);
            id = bundle.getString("id");
        }
        GetIncDemandList(1);
        // The response callback runs later on the main thread, so the adapter exists by the time
        // the callback notifies it.
        companyTypeListAdapter = new CompanyTypeListAdapter(this,companylist);
        list_item.setAdapter(companyTypeListAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyRequireListActivity.this,CompanyRequireDetailActivity.class);
                // position maps directly into companylist, since the adapter wraps that same list.
                intent.putExtra("id",companylist.get(position).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);
        back.setOnClickListener(this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Starts over from page 1 with an empty list, keeping the current moreId filter.
                index = 1;
                isNone = false;
                companylist.clear();
                companyTypeListAdapter.notifyDataSetChanged();
                GetIncDemandList(1);
                try {
                    // The indicator is closed as soon as the request is sent, without waiting for
                    // the response.
                    mPullRefreshScrollView.refreshFinish(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // After an empty first page, load-more only closes its indicator.
                if(isNone){
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Example: with pages 1 to 3 shown, index is 3, so page 4 is requested and its
                    // rows are appended.
                    index++;
                    GetIncDemandList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUSET:
                // The selection screen returns its choice as the moreId extra; the list is cleared
                // and reloaded from page 1 under that filter.
                if(resultCode== RESULT_OK){
                    index = 1;
                    moreId = data.getStringExtra("moreId");
                    companylist.clear();
                    companyTypeListAdapter.notifyDataSetChanged();
                    GetIncDemandList(index);
                    // Cleared after the request is sent; the later response may set it again if
                    // the filtered first page is empty.
                    isNone =false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                Intent intent = new Intent(this,SelectCompanyRequireActivity.class);
                // Launched with REQUSET so the chosen filter comes back through onActivityResult.
                startActivityForResult(intent,REQUSET);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void GetIncDemandList(final int page){
        // The stored language picks the endpoint: "zh" uses the unprefixed path, anything else the
        // en/ path.
        String state = Store.getLanguageLocal(this);
        String url;
        if(!TextUtils.isEmpty(moreId)){
            // Example: moreId 7, page 2 and id 5 in Chinese give APP_URL +
            // getIncDemandList?sub_class_id=7&page=2&user_id=5.
            url = HttpUtil.APP_URL+"en/getIncDemandList?sub_class_id="+moreId+"&page="+page+"&user_id="+id;
            if(state.equals("zh")){
                url = HttpUtil.APP_URL+"getIncDemandList?sub_class_id="+moreId+"&page="+page+"&user_id="+id;
            }
        }else{
            isNone = false;
            url = HttpUtil.APP_URL+"en/getIncDemandList?page="+page+"&user_id="+id;
            if(state.equals("zh")){
                url = HttpUtil.APP_URL+"getIncDemandList?page="+page+"&user_id="+id;
            }
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Every response first restores the list and hides the none text, so a
                            // later non-empty result undoes an earlier empty state.
                            none.setVisibility(View.GONE);
                            list_item.setVisibility(View.VISIBLE);
                            JSONObject object = new JSONObject(response.body());
                            if(object.optString("result").equals("success")){
                                // Rows come from data.data in the body; a missing key or bad JSON
                                // throws into the catch and leaves the list as it was.
                                List<TownDemandListBean> temp =  JSON.parseArray(object.getJSONObject("data").getJSONArray("data").toString(),TownDemandListBean.class);
                                // A non-empty page is appended and the adapter notified; an empty
                                // page with index above 1 shows the end-of-list toast; an empty
                                // first page sets isNone and shows the none text.
                                if(temp.size()>0){
                                    companylist.addAll(temp);
                                    companyTypeListAdapter.notifyDataSetChanged();
                                }else if(temp.size()==0&&index>1){
                                    Toast.makeText(CompanyRequireListActivity.this,R.string.the_end, Toast.LENGTH_SHORT).show();
                                }else{
                                    isNone = true;
                                    none.setVisibility(View.VISIBLE);
                                    list_item.setVisibility(View.GONE);
                                }
                            }else{
                                // Any result other than success shows the server's message.
                                Toast.makeText(CompanyRequireListActivity.this,object.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures go to StringCallback's default handling, and nothing on screen
                        // changes.
                        super.onError(response);
                    }
                });
    }
}
