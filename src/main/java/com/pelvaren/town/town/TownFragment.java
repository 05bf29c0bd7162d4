/*
 * Lists towns page by page from the server. It supports pull-to-refresh, load-more, a filter
 * picked in SelectTownActivity, and a tap that opens TownDetailActivity. townlist is the single
 * list the adapter shows: GetTownList appends each page to it, while refresh and a new filter
 * clear it and reset index to 1 first. moreId holds the chosen filter and shapes the URL for all
 * later pages. isNone records that the first page came back empty, which stops load-more requests
 * until an unfiltered refresh or a new filter clears it.
 */
package com.pelvaren.town.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.town.adapter.TownListAdapter;
import com.pelvaren.town.town.bean.TownListBean;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TownFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.town_list)
    ListViewForScrollView town_list;
    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    /**
     * Request code for SelectTownActivity, matched again in onActivityResult.
     */
    public static final int REQUSET = 1;
    private View mView;
    private List<TownListBean> townlist = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1.
     */
    private int index = 1;
    /**
     * Sub-class id returned by the filter screen; while it is unset, requests carry no
     * sub_class_id.
     */
    private String moreId = "";
    private boolean isNone = false;
    private TownListAdapter townListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_town_layout, container, false);
        ButterKnife.bind(this, mView);
        // townlist belongs to the fragment and outlives its view, so fetching only when the list
        // is empty keeps already loaded pages when the view is recreated.
        if (townlist.size() == 0) {
            GetTownList(1);
        }
        // The adapter wraps townlist itself, so later addAll and clear calls appear after
        // notifyDataSetChanged, and click positions index straight into townlist.
        townListAdapter = new TownListAdapter(getActivity(), townlist);
        town_list.setAdapter(townListAdapter);
        town_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TownDetailActivity.class);
                intent.putExtra("id", townlist.get(i).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //do something when refresh starts
                index = 1;
                isNone = false;
                townlist.clear();
                townListAdapter.notifyDataSetChanged();
                // Refresh is reported finished right after the asynchronous request is queued, not
                // when its data arrives.
                GetTownList(1);
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //do something when pull load more
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Index advances before the request, so load-more asks for page 2, then page
                    // 3, and so on.
                    index++;
                    GetTownList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                Intent intent = new Intent(getActivity(), SelectTownActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUSET:
                // A cancelled pick leaves both the list and the filter as they were.
                if (resultCode == getActivity().RESULT_OK) {
                    index = 1;
                    townlist.clear();
                    townListAdapter.notifyDataSetChanged();
                    // The filter screen must return a moreId extra; the list then restarts from
                    // page 1 under that filter.
                    moreId = data.getStringExtra("moreId");
                    GetTownList(index);
                    isNone = false;
                }
                break;
        }
    }

    private void GetTownList(int page) {
        // "zh" selects the path without the en/ prefix. With a filter the URL also carries
        // sub_class_id: for example, moreId 5 and page 2 give getTownList?sub_class_id=5&page=2.
        String state = Store.getLanguageLocal(getActivity());
        String url;
        if (moreId != "") {
            url = HttpUtil.APP_URL + "en/getTownList?sub_class_id=" + moreId + "&page=" + page;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownList?sub_class_id=" + moreId + "&page=" + page;
            }
        } else {
            // Only unfiltered requests reset isNone here.
            isNone = false;
            url = HttpUtil.APP_URL + "en/getTownList?page=" + page;
            if (state.equals("zh")) {
                url = HttpUtil.APP_URL + "getTownList?page=" + page;
            }
        }
        Log.v("url",url);
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Shows the list before parsing; the empty-state branch below hides it again.
                    none.setVisibility(View.GONE);
                    town_list.setVisibility(View.VISIBLE);
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        JSONObject data = object.getJSONObject("data");
                        // The array sits nested at data.data and is parsed by fastjson into
                        // TownListBean objects.
                        List<TownListBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), TownListBean.class);
                        if (temp.size() > 0) {
                            townlist.addAll(temp);
                            townListAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(getActivity(), R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            isNone = true;
                            none.setVisibility(View.VISIBLE);
                            town_list.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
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
