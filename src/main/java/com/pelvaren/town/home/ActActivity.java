/*
 * Shows a paged list of ActBean items fetched from the getNewsList endpoint and opens
 * ActDetailActivity for a tapped row. onCreate binds the views, requests page 1 and attaches an
 * ActAdapter that holds actList. Pull-to-refresh resets index to 1 and clears actList before
 * requesting again. Load-more raises index and requests the next page. getNewsList appends each
 * successful page to actList, so the adapter shows every page loaded since the last refresh.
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

public class ActActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.none)
    TextView none;
    /**
     * Shared with actAdapter: the adapter reads this same list, so rows change only after
     * notifyDataSetChanged.
     */
    private List<ActBean> actList = new ArrayList<>();
    private ActAdapter actAdapter;
    /**
     * Last page requested. It starts at 1, refresh sets it back to 1 and each load-more adds one.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (actList.size() == 0) {
            getNewsList(1);
        }
        actAdapter = new ActAdapter(ActActivity.this, actList);
        listView.setAdapter(actAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActActivity.this, ActDetailActivity.class);
                // ActDetailActivity reads this back with getStringExtra under the same "id" key.
                intent.putExtra("id",actList.get(position).id);
                startActivity(intent);
            }
        });
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Clearing before the request stops page 1 from being appended after rows that are
                // already loaded.
                index = 1;
                actList.clear();
                actAdapter.notifyDataSetChanged();
                getNewsList(index);
                try {
                    // Ends the refresh animation at once. The request is asynchronous, so its rows
                    // arrive after this call.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, after pages 1 and 2 a pull asks for page 3, and those rows are
                // appended.
                index += 1;
                getNewsList(index);
                try {
                    // Like refresh, this ends the load-more animation without waiting for the
                    // reply.
                    mPullRefreshScrollView.loadmoreFinish(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 栏目信息
     */
    private void getNewsList(int page) {
        // Defaults to the English path, e.g. page 2 gives APP_URL +
        // "en/getNewsList?gz_article_class_id=10&page=2". The "zh" language drops the "en/"
        // prefix.
        String url = HttpUtil.APP_URL + "en/getNewsList?gz_article_class_id=10&page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=10&page=" + page;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject object = jsonObject.optJSONObject("data");
                    // The reply is an object whose "result" is "success" and whose "data" object
                    // holds a "data" array of items.
                    if (jsonObject.optString("result").equals("success")) {
                        // fastjson maps each element of the inner array to an ActBean.
                        List<ActBean> temp = JSON.parseArray(object.getJSONArray("data").toString(), ActBean.class);
                        if (temp.size() > 0) {
                            actList.addAll(temp);
                            actAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(ActActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty first page swaps the list for the "none" text.
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }

                    } else {
                        // On a failed result the server's "message" is shown as a toast.
                        Toast.makeText(ActActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse errors, including a missing data object, are only logged.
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
