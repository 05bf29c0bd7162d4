/*
 * Shows a paged list of articles of one fixed class fetched from the server. Pulling down reloads
 * from page one, pulling up fetches the next page, and tapping a row opens the detail screen for
 * it. busInverList is shared state: the adapter reads it, getNewsList appends each page's rows to
 * it, and the refresh handler clears it before asking for page 1. index records the last page
 * requested, and the response handler also uses it to tell "no more pages" apart from "nothing at
 * all".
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
import com.pelvaren.town.home.adapter.BusinessInvestigationAdapter;
import com.pelvaren.town.home.bean.BusinessInvestigationBean;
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

public class BusinessInvestigationActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.list_item)
    ListViewForScrollView listView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;
    /**
     * Built over busInverList itself, so appending to that list and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private BusinessInvestigationAdapter businessInvestigationAdapter;
    private List<BusinessInvestigationBean> busInverList = new ArrayList<>();
    /**
     * One-based number of the last page requested; load-more increments it before each request, so
     * after two pull-ups it is 3.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_investigation);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A freshly created activity always has an empty list, so page 1 is always requested here.
        // The response arrives later on the main thread, after the adapter below has been set.
        if (busInverList.size() == 0) {
            getNewsList(1);
        }
        businessInvestigationAdapter = new BusinessInvestigationAdapter(this, busInverList);
        listView.setAdapter(businessInvestigationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BusinessInvestigationActivity.this, BusinessInvestigationDetailActivity.class);
                // The row position indexes busInverList directly because the adapter shows that
                // list in the same order.
                intent.putExtra("id", busInverList.get(i).id);
                startActivity(intent);
            }
        });

        //下拉刷新
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting the page and dropping the old rows makes page 1 replace the list
                // instead of being appended to it.
                index = 1;
                busInverList.clear();
                businessInvestigationAdapter.notifyDataSetChanged();
                getNewsList(1);
                try {
                    // The refresh indicator is closed as soon as the request is sent; the rows
                    // appear when the response is handled.
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances to the next page before requesting, e.g. from page 1 to page 2.
                index++;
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
        // The English endpoint sits under an "en/" prefix and is the default; only the local
        // language "zh" switches to the unprefixed path.
        String url = HttpUtil.APP_URL + "en/getNewsList?gz_article_class_id=9&page=" + page;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsList?gz_article_class_id=9&page=" + page;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A reply counts only when "result" is "success"; the rows are then the array
                    // under data.data, parsed into beans by fastjson.
                    if (jsonObject.optString("result").equals("success")) {
                        List<BusinessInvestigationBean> temp = JSON.parseArray(data.getJSONArray("data").toString(), BusinessInvestigationBean.class);
                        // A non-empty page is appended. An empty page after page 1 only shows the
                        // end toast and leaves the list as it is. An empty first page swaps the
                        // list for the "none" view.
                        if (temp.size() > 0) {
                            busInverList.addAll(temp);
                            businessInvestigationAdapter.notifyDataSetChanged();
                        } else if (temp.size() == 0 && index > 1) {
                            Toast.makeText(BusinessInvestigationActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                        } else {
                            none.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-success result the server's own "message" text is shown.
                        Toast.makeText(BusinessInvestigationActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed reply is only printed, so the list keeps whatever it already
                    // held.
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
