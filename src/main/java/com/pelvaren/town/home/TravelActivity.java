/*
 * Shows a paged list fetched from the getNewsList endpoint with gz_article_class_id=16;
 * pull-to-refresh restarts at page 1 and load-more fetches the next page. Tapping a row opens
 * TravelDetailActivity with that row's id. All fetches go through getNewsList, whose callback
 * appends to actList and switches between the list and the empty-state text. No end-of-data flag
 * is kept, so every load-more pull sends a request.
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

public class TravelActivity extends AppCompatActivity {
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
    private ActAdapter actAdapter;
    /**
     * Page last requested, starting at 1; the callback reads this field to tell an empty first
     * page from an empty later one.
     */
    private int index = 1;
    /**
     * Rows handed to ActAdapter; each change here is followed by notifyDataSetChanged.
     */
    private List<ActBean> actList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(TravelActivity.this);

        // The fetch completes asynchronously, so the adapter created below exists when its
        // callback appends rows.
        if (actList.size() == 0)
            getNewsList(1);

        actAdapter = new ActAdapter(this, actList);
        listView.setAdapter(actAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelActivity.this.finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TravelActivity.this, TravelDetailActivity.class);
                intent.putExtra("id",actList.get(position).id);
                startActivity(intent);
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //执行下拉刷新的操作
                index = 1;
                // Clearing before the fetch keeps page 1 from landing after the old rows.
                actList.clear();
                actAdapter.notifyDataSetChanged();
                getNewsList(1);
                // Closes the spinner at once; the reply updates the list when it arrives.
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //执行加载更多的操作
                index++;
                // The page keeps rising even after an empty page, e.g. after page 3 came back
                // empty the next pull requests page 4 and shows the end toast again.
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
        // The class id and page go in the query; for the "zh" language the "en/" prefix is
        // dropped.
        String url = HttpUtil.APP_URL+"en/getNewsList?gz_article_class_id=16&page="+page;
        if (Store.getLanguageLocal(TravelActivity.this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=16&page=" + page;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A non-success result toasts the server message; an absent data object or
                    // array throws and is only printed.
                    if (jsonObject.optString("result").equals("success")) {
                        List<ActBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), ActBean.class);
                        // The views switch back to the list only when rows arrive; an empty later
                        // page (index above 1) keeps them and toasts the end, while an empty first
                        // page shows the empty text instead.
                        if (temp.size() > 0) {
                            none.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            actList.addAll(temp);
                            actAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(TravelActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(TravelActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
