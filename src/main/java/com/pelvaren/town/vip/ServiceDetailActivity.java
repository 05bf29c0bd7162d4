/*
 * Shows a paged list of VIP services, either company services or town services, chosen by the
 * "type" extra ("2" or "1"). onCreate picks the backing list and adapter, then fires the first
 * page request. Pull-to-refresh and load-more reuse the same fetch methods and share the page
 * counter index with their callbacks. Each fetch builds a language-specific URL, sends the bearer
 * token held in HomeFragment.access_token, and appends the parsed beans to the list that the
 * adapter already wraps. Tapping a row opens the matching detail activity with the item's id.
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
import com.pelvaren.town.vip.adapter.ServiceAdapter;
import com.pelvaren.town.vip.adapter.TownServiceAdapter;
import com.pelvaren.town.vip.bean.VipCompServBean;
import com.pelvaren.town.vip.bean.VipTownServBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServiceDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;

    /**
     * Only one of the two adapters is created, depending on type. Each wraps its list by
     * reference, so appending to complist or townlist and calling notifyDataSetChanged is enough
     * to refresh the rows.
     */
    private ServiceAdapter serviceAdapter;
    private TownServiceAdapter townServiceAdapter;
    /**
     * Decides which list, adapter and endpoint are used. It is set once from the intent and read
     * again in every listener.
     */
    private String type = "";
    /**
     * Current page number, 1-based. It is reset to 1 on refresh and incremented on load-more. The
     * fetch callbacks read it to tell an empty first page from running past the last page.
     */
    private int index = 1;
    private List<VipCompServBean> complist = new ArrayList<>();
    private List<VipTownServBean> townlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(this);
       if (getIntent()!=null){
           type = getIntent().getStringExtra("type");
           if (type.equals("2")){
               // The lists start empty in a fresh instance, so the first page is always requested
               // here. The adapter is set right after; the async response only lands later on the
               // main thread and appends into the same list.
               if (complist.size() == 0){
                   getCompService(1);
               }
               serviceAdapter = new ServiceAdapter(ServiceDetailActivity.this,complist);
               listView.setAdapter(serviceAdapter);
           }else if (type.equals("1")){
               if (townlist.size() == 0) {
                   getTownServiceList(1);
               }
               townServiceAdapter = new TownServiceAdapter(ServiceDetailActivity.this,townlist);
               listView.setAdapter(townServiceAdapter);
           }
       }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Any type other than "2" is treated as town, so position indexes townlist in that
                // case.
                if (type.equals("2")){
                    intent = new Intent(ServiceDetailActivity.this,VipCompanyDetailActivity.class);
                    intent.putExtra("id",complist.get(position).id);
                }else {
                    intent = new Intent(ServiceDetailActivity.this, VipTownDetailActivity.class);
                    intent.putExtra("id", townlist.get(position).id);
                }
                startActivity(intent);
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                index = 1;
                if (type.equals("2")){
                    // The old rows are cleared and the adapter notified before refetching, so
                    // stale items are not shown while page 1 loads.
                    complist.clear();
                    serviceAdapter.notifyDataSetChanged();
                    getCompService(1);
                }else if (type.equals("1")){
                    townlist.clear();
                    townServiceAdapter.notifyDataSetChanged();
                    getTownServiceList(1);
                }
                try {
                    // The refresh indicator is closed as soon as the request is queued, not when
                    // the response arrives.
                    mPullRefreshScrollView.refreshFinish(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载更多...
                index++;
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (type.equals("2")){
                    getCompService(index);
                }else if (type.equals("1")){
                    getTownServiceList(index);
                }
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void getTownServiceList(int page) {

        // The English endpoint is the default; only the "zh" locale drops the "en/" segment. For
        // example, page 2 in zh gives APPURL + "api/GzTownUser/user_service?page=2".
        String url = HttpUtil.APPURL + "api/en/GzTownUser/user_service"+ "?page=" + page;
        if (Store.getLanguageLocal(ServiceDetailActivity.this).equals("zh")) {
            url = HttpUtil.APPURL + "api/GzTownUser/user_service"+ "?page=" + page;
        }
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The empty view is hidden and the list shown before parsing. The
                            // later branches switch them back only when the first page is empty.
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            JSONObject object = new JSONObject(response.body());
                            JSONObject data = object.optJSONObject("data");
                            // Rows are read only when "result" is "success". They sit in the array
                            // data.data and are converted to beans with fastjson. Any other result
                            // shows the server's "message" text.
                            if (object.optString("result").equals("success")) {
                                    List<VipTownServBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), VipTownServBean.class);
                                    // Three outcomes. A non-empty page is appended. An empty page
                                    // after page 1 means the end was reached, so the existing rows
                                    // stay visible. An empty page 1 means there is nothing at all,
                                    // so the "none" view replaces the list.
                                    if (temp.size() > 0){
                                        townlist.addAll(temp);
                                        townServiceAdapter.notifyDataSetChanged();
                                    }else if (temp.size() == 0 && index>1){
                                        Toast.makeText(ServiceDetailActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                    }else {
                                        none.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }
                            }else{
                                Toast.makeText(ServiceDetailActivity.this,object.optString("message"),Toast.LENGTH_SHORT).show();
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

    private void getCompService(int page) {

        // Same scheme as the town request, but against the GzIncUser path. It fills complist,
        // which serviceAdapter shows.
        String url = HttpUtil.APPURL + "api/en/GzIncUser/user_service"+ "?page=" + page;
        if (Store.getLanguageLocal(ServiceDetailActivity.this).equals("zh")) {
            url = HttpUtil.APPURL + "api/GzIncUser/user_service"+ "?page=" + page;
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
                                List<VipCompServBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), VipCompServBean.class);
                                    if (temp.size() > 0){
                                        complist.addAll(temp);
                                        serviceAdapter.notifyDataSetChanged();
                                    }else if (temp.size() == 0 && index>1){
                                        Toast.makeText(ServiceDetailActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                    }else {
                                        none.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }
                            }else{
                                Toast.makeText(ServiceDetailActivity.this,object.optString("message"),Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        // Only the back view is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
