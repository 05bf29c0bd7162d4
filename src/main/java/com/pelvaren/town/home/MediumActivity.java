/*
 * Shows one paged list of articles fetched from the app server, with pull-to-refresh and
 * load-more. onCreate asks for page 1, then attaches an adapter over mediumList. The refresh
 * listener resets or advances index and calls getNewsList, whose callback appends the parsed items
 * to mediumList and notifies the adapter. Tapping a row reads the id of the item at that position
 * and passes it to ArticleDetailActivity. Unlike IntellectActivity, this screen has no empty view,
 * so an empty first page simply leaves the list blank.
 */
package com.pelvaren.town.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.MediumAdapter;
import com.pelvaren.town.home.bean.MediumBean;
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

/**
 * Paged list of articles in class 2. Tapping a row opens ArticleDetailActivity with that item's id.
 */
public class MediumActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    private MediumAdapter mediumAdapter;
    /**
     * This is the 1-based number of the last page requested. The callback reads it to decide
     * whether an empty page means the end of the list.
     */
    private int index = 1;
    private List<MediumBean> mediumList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        // The list is always empty at this point in a new instance, so page 1 is always requested.
        // The reply is handled after the adapter below is attached.
        if (mediumList.size() == 0) {
            getNewsList(1);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mediumAdapter = new MediumAdapter(MediumActivity.this, mediumList);
        listView.setAdapter(mediumAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MediumActivity.this, ArticleDetailActivity.class);
                // The position indexes mediumList directly, because the adapter shows that same
                // list in order.
                intent.putExtra("id", mediumList.get(position).id);
                startActivity(intent);
            }
        });
        /**
         * 下拉刷新加载更多
         */
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The list is cleared and the adapter notified before the request. This keeps the
                // reply's rows from being appended after the old ones.
                index = 1;
                mediumList.clear();
                mediumAdapter.notifyDataSetChanged();
                getNewsList(1);
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, after two load-mores index is 3 and page 3 is requested. An empty
                // reply then brings the end-of-list toast.
                index++;
                getNewsList(index);

                // This runs right after the request is sent, not when its reply arrives. Any
                // exception is only logged.
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void getNewsList(int page) {
        String url = HttpUtil.APP_URL + "en/getNewsList?gz_article_class_id=2&page=" + page;
        // The "en/" prefix is dropped only when the stored language equals "zh". The article class
        // id 2 is fixed.
        if (Store.getLanguageLocal(MediumActivity.this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=2&page=" + page;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    JSONObject data = object.optJSONObject("data");
                    if (object.optString("result").equals("success")) {
                        List<MediumBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), MediumBean.class);
                        // An empty first page takes neither branch, so it adds nothing and shows
                        // no message.
                        if (temp.size() > 0) {
                            mediumList.addAll(temp);
                            mediumAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(MediumActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any result other than "success" shows the server's message and leaves
                        // the list unchanged.
                        Toast.makeText(MediumActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
