/*
 * Shows a paged list of notices from the server by appending each page to one shared list that
 * backs the adapter. Pull-to-refresh resets the page counter and empties the list before loading
 * page 1 again. Load-more advances the counter and requests the next page. getNotice reads the
 * same counter to decide whether an empty page marks the end of the list.
 */
package com.pelvaren.town.vip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.vip.adapter.MessageAdapter;
import com.pelvaren.town.vip.bean.MessageBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.list_view)
    ListViewForScrollView listItem;
    private MessageAdapter messageAdapter;
    /**
     * Last page requested. It starts at 1 and is shared by refresh, load-more and the end-of-list
     * check in getNotice.
     */
    private int index = 1;

    /**
     * The adapter holds this same list object, so the list is only cleared or appended to, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<MessageBean> messList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list is always empty at this point in onCreate, so page 1 is always requested.
        if (messList.size() == 0) {
            getNotice(1);
        }
        messageAdapter = new MessageAdapter(this, messList);
        listItem.setAdapter(messageAdapter);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                index = 1;
                // Clearing before the reload stops page 1 from being appended after rows left from
                // the last load.
                messList.clear();
                messageAdapter.notifyDataSetChanged();
                getNotice(1);
                //结束刷新
                try {
                    // The request is asynchronous, so the refresh indicator closes before the new
                    // data arrives.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter moves forward before the request and never moves back; for example,
                // after an empty page 4 the next pull asks for page 5 and shows the end toast
                // again.
                index += 1;
                //开始加载
                getNotice(index);
                //结束加载更多
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getNotice(int page) {
        String url = HttpUtil.APP_URL + "en/getNotice?page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNotice?page=" + page;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The page array is nested as data.data. optJSONObject returns null
                            // when data is missing, and the exception that follows below is only
                            // logged.
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (jsonObject.optString("result").equals("success")) {
                                List<MessageBean> pageList = JSON.parseArray(dataObject.getJSONArray("data").toString(), MessageBean.class);
                                if (pageList.size() > 0) {
                                    messList.addAll(pageList);
                                    messageAdapter.notifyDataSetChanged();
                                } else if (pageList.size() == 0 && index > 1) {
                                    Toast.makeText(MessageActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MessageActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
