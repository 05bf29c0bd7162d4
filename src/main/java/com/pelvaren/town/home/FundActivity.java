/*
 * Shows a paged list of articles from getNewsList with class id 7. Page 1 is fetched on create.
 * Pulling down clears the list and refetches page 1, and pulling up asks for the next page. Every
 * response is appended to actList, the same list the adapter renders. Tapping a row opens
 * FundDetailActivity with that row's id.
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
import com.pelvaren.town.home.adapter.ActAdapter;
import com.pelvaren.town.home.bean.ActBean;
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

public class FundActivity extends AppCompatActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    private ActAdapter actAdapter;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;

    /**
     * The last page requested, starting at 1. onLoadMore increments it and onRefresh resets it to
     * 1.
     */
    private int index = 1;

    /**
     * The same list object is handed to ActAdapter, so the callbacks change it in place and then
     * notify the adapter.
     */
    private List<ActBean> actList = new ArrayList<ActBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        // A new instance starts with an empty list, so page 1 is requested on every create.
        if(actList.size()==0) {
            getNewsList(1);
        }

        actAdapter = new ActAdapter(this,actList);
        listView.setAdapter(actAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FundActivity.this,FundDetailActivity.class);
                // position indexes actList directly. The bean's id becomes the "id" extra that the
                // detail screen reads.
                i.putExtra("id" ,actList.get(position).id);
                startActivity(i);
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The list is cleared and the adapter notified first, so stale rows disappear
                // before the new page 1 arrives.
                index = 1;
                actList.clear();
                actAdapter.notifyDataSetChanged();
                getNewsList(1);

                try {
                    // The refresh indicator is closed right after the request is sent; it does not
                    // wait for the response.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // The index is incremented before the request. For example, after the first load
                // index goes from 1 to 2 and page=2 is requested.
                index=index+1;
                getNewsList(index);
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getNewsList(int page) {
        // Uses the "en/" path unless the stored language is "zh", then appends the page number.
        // For example, page 3 in English gives APP_URL +
        // "en/getNewsList?gz_article_class_id=7&page=3".
        String url = HttpUtil.APP_URL+"en/getNewsList?gz_article_class_id=7&page="+page;
        if(Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=7&page=" + page;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Rows are nested as body.data.data. If the outer "data" is missing,
                            // jsonData is null and the getJSONArray call throws, which the catch
                            // below absorbs.
                            JSONObject jsonData = json.optJSONObject("data");
                            if(json.optString("result").equals("success")){
                                List<ActBean> itemDatas= JSON.parseArray(jsonData.getJSONArray("data").toString(), ActBean.class);


                                //通过判断当前的itemData的长度和当前的页码数，提示暂无新消息

                                if(itemDatas.size()>0){
                                    // A non-empty page hides the empty-state text, shows the list
                                    // and appends the rows after those already loaded.
                                    none.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    actList.addAll(itemDatas);
                                    actAdapter.notifyDataSetChanged();
                                }else if(itemDatas.size()==0&&index>1) {
                                    // An empty page after page 1 means there are no more rows.
                                    // Rows already shown stay, and only a toast is shown.
                                    Toast.makeText(FundActivity.this,R.string.the_end,Toast.LENGTH_SHORT).show();

                                }else{
                                    // An empty page while index is 1 shows the empty state. For
                                    // example, a first load that returns [] shows "none", while an
                                    // empty page 3 only shows the toast.
                                    none.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }else{
                                // A non-success result shows the server's "message" as a toast and
                                // leaves the list untouched.
                                Toast.makeText(FundActivity.this,json.optString("message"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only defers to the callback's default handling. The list and the empty
                        // state do not change.
                        super.onError(response);
                    }
                });
    }

}
