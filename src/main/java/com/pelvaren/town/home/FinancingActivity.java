/*
 * Shows a pull-to-refresh list with two tabs: the first lists news items of article class 13
 * fetched by getNewsList, the second lists project items of class 14 fetched by getProList. The
 * isFirst and isSecond flags select the tab. The tab decides which list, adapter and page counter
 * (index or pageInx) the row-click, refresh and load-more handlers use. Each response appends its
 * page to its list and refreshes the adapter, or shows the none placeholder or an end-of-list
 * toast. Tapping a row opens FinancingDetailActivity with the id of that row's item.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.FinancingAdapter;
import com.pelvaren.town.home.adapter.FinancingProAdapter;
import com.pelvaren.town.home.bean.FinancingBean;
import com.pelvaren.town.home.bean.FinancingProBean;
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

public class FinancingActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;

    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    private FinancingAdapter financingAdapter;
    private FinancingProAdapter financingProAdapter;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.title_name)
    TextView title_name;
    /**
     * Tab flags; the tab handlers always set exactly one of them to true, and isFirst starts true
     * so the news tab shows first.
     */
    private boolean isFirst = true;
    private boolean isSecond = false;
    /**
     * Last requested page of the news tab; load-more raises it, and refresh or a tab switch resets
     * it to 1.
     */
    private int index = 1;
    /**
     * Last requested page of the project tab, kept separately from index.
     */
    private int pageInx = 1 ;

    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.second)
    LinearLayout second;
    @BindView(R.id.but_first)
    TextView but_first;
    @BindView(R.id.but_second)
    TextView but_second;
    @BindView(R.id.line_first)
    View line_first;
    @BindView(R.id.line_second)
    View line_second;
    /**
     * Backing lists shared with the adapters; responses append into them, so a reload must clear
     * the list first or rows would repeat.
     */
    private List<FinancingBean> financingList = new ArrayList<>();
    private List<FinancingProBean> financProList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Both lists were just created and are empty, so these checks always pass and both tabs
        // request their first page on create.
        if (financingList.size() == 0)
            getNewsList(1);
        if(financProList.size()==0)
            getProList(1);

        // The requests are only queued above; their responses arrive after onCreate returns, when
        // both adapters exist for the callbacks to notify.
        financingAdapter  = new FinancingAdapter(this,financingList);
        listView.setAdapter(financingAdapter);
        // The project adapter is built now but attached to the list only when the project tab is
        // selected.
        financingProAdapter = new FinancingProAdapter(this,financProList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list of the tab selected now, which holds because the
                // attached adapter always belongs to that same tab.
                Intent intent = new Intent(FinancingActivity.this,FinancingDetailActivity.class);
                if(isFirst) {
                    intent.putExtra("id", financingList.get(position).id);
                }else if(isSecond){
                  intent.putExtra("id",financProList.get(position).id);
                }
                startActivity(intent);
            }
        });

        // Because isFirst starts true, on create this branch runs and highlights the news tab; the
        // other branch is never taken here.
        if(isFirst){

            cleanAll();
            line_first.setVisibility(View.VISIBLE);
            but_first.setTextColor(getResources().getColor(R.color.text_blue));
            listView.setAdapter(financingAdapter);
            financingAdapter.notifyDataSetChanged();


        }else if(isSecond){
            cleanAll();
            but_second.setTextColor(getResources().getColor(R.color.text_blue));
            line_second.setVisibility(View.VISIBLE);
            listView.setAdapter(financingProAdapter);
            financingAdapter.notifyDataSetChanged();


        }

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

                                                        @Override
                                                        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                                                            // Refresh clears only the current tab's list and
                                                            // counter, then refetches page 1 of that tab.
                                                            if(isFirst) {
                                                                index = 1;
                                                                financingList.clear();
                                                                financingAdapter.notifyDataSetChanged();
                                                                getNewsList( 1);
                                                            }else if(isSecond){
                                                                pageInx = 1;
                                                                financProList.clear();
                                                                financingProAdapter.notifyDataSetChanged();
                                                                getProList(1);
                                                            }
                                                            try {
                                                                // The refresh indicator is closed right after the
                                                                // request is queued, not when its response arrives;
                                                                // a failure here is only printed.
                                                                mPullRefreshScrollView.refreshFinish(0);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                                                            if(isFirst) {
                                                                // The counter is raised before the request, so after
                                                                // page 1 the first load-more asks for page 2.
                                                                index++;
                                                                getNewsList(index);
                                                            }else if(isSecond){
                                                                pageInx++;
                                                                getProList(pageInx);
                                                            }
                                                            try {
                                                                mPullRefreshScrollView.loadmoreFinish(0);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    }
        );

    }
    /**
     * 获取融资项目列表
     */
    private void getProList(int page){
        // Project items follow the stored language: the English path unless the language is
        // exactly zh.
        String url =HttpUtil.APP_URL+"en/getNewsList?gz_article_class_id=14&page="+page;
        if(Store.getLanguageLocal(this).equals("zh")){
            url = HttpUtil.APP_URL+"getNewsList?gz_article_class_id=14&page="+page;
        }
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // optJSONObject returns null when data is absent; the getJSONArray
                            // call below then throws into the catch, which only prints it.
                            JSONObject data  =object.optJSONObject("data");
                            if(object.optString("result").equals("success")){
                                // fastjson maps the inner data array onto FinancingProBean
                                // objects.
                                List<FinancingProBean> temp = JSON.parseArray(data.getJSONArray("data").toString(),FinancingProBean.class);
                                // A non-empty page is appended. An empty page after page 1 means
                                // the end of the list. An empty first page shows the "none"
                                // placeholder while the project tab is shown.
                                if(temp.size()>0){
                                    none.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    financProList.addAll(temp);
                                    financingProAdapter.notifyDataSetChanged();

                                }else if(temp.size()==0&&pageInx>1){
                                    Toast.makeText(FinancingActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                }else if(isSecond){
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);

                                }

                            }else{
                                Toast.makeText(FinancingActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

     /**
     * 获取融资列表新闻
     */
    private void getNewsList(int page){
        // News items are always requested from the one path, whatever the stored language.
        String url = HttpUtil.APP_URL+"getNewsList?gz_article_class_id=13&page="+page;
            OkGo.get(url)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                JSONObject data  =object.optJSONObject("data");
                                if(object.optString("result").equals("success")){
                                    List<FinancingBean> temp = JSON.parseArray(data.getJSONArray("data").toString(),FinancingBean.class);
                                    // Same rules as getProList: append a non-empty page, toast at
                                    // the end after page 1, or show the placeholder only while the
                                    // news tab is selected.
                                    if(temp.size()>0){
                                        none.setVisibility(View.GONE);
                                        listView.setVisibility(View.VISIBLE);
                                        financingList.addAll(temp);
                                        financingAdapter.notifyDataSetChanged();
                                    }else if(temp.size()==0&&index>1){
                                        Toast.makeText(FinancingActivity.this, "已经到底啦", Toast.LENGTH_SHORT).show();
                                    }else if(isFirst){
                                        none.setVisibility(View.VISIBLE);
                                        listView.setVisibility(View.GONE);
                                    }
                                }else{
                                    Toast.makeText(FinancingActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
    }
    /**
     * Selecting the news tab clears both lists and both counters, then requests news page 1; the
     * list stays empty until that response appends.
     */
    @OnClick(R.id.first)
    public void setFirst(View view){
        isFirst = true;
        isSecond = false;
        financingList.clear();
        financProList.clear();
        index = 1;
        pageInx = 1;
        getNewsList(1);
        cleanAll();
        line_first.setVisibility(View.VISIBLE);
        but_first.setTextColor(getResources().getColor(R.color.text_blue));
        listView.setAdapter(financingAdapter);
        financingAdapter.notifyDataSetChanged();
    }
    /**
     * Selecting the project tab resets the same state as setFirst; the request queued first is
     * delivered after the clear, so its page is not wiped.
     */
    @OnClick(R.id.second)
    public void setSecond(View view){
        isSecond = true;
        isFirst = false;
        getProList(1);
        financingList.clear();
        financProList.clear();
        index = 1;
        pageInx = 1;
        cleanAll();
        but_second.setTextColor(getResources().getColor(R.color.text_blue));
        line_second.setVisibility(View.VISIBLE);
        listView.setAdapter(financingProAdapter);
        financingAdapter.notifyDataSetChanged();
    }
    /**
     * Resets both tab labels to the unselected colour and hides both underlines; callers then
     * highlight the chosen tab.
     */
    private void cleanAll(){
        but_second.setTextColor(getResources().getColor(R.color.select_color));
        but_first.setTextColor(getResources().getColor(R.color.select_color));
        line_first.setVisibility(View.INVISIBLE);
        line_second.setVisibility(View.INVISIBLE);
    }
}
