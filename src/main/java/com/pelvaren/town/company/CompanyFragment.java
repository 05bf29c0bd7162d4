/*
 * Shows a paged list of companies fetched from the server and opens a detail screen for a tapped
 * row. onCreateView binds the views, starts the first page request only when the list is still
 * empty, and wires the adapter, item taps, the select button and the pull-to-refresh and load-more
 * gestures. All loading goes through GetIncList, which builds a language-dependent URL from the
 * page number and the current moreId filter, then appends parsed rows to companylist, the list the
 * adapter reads from. index, moreId and isNone are shared state: index is the last page requested,
 * moreId narrows results to a sub-class, and isNone stops further load-more requests once the
 * server returns nothing.
 */
package com.pelvaren.town.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.pelvaren.town.company.adapter.CompanyListAdapter;
import com.pelvaren.town.town.bean.TownListBean;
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

public class CompanyFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.company_list)
    ListViewForScrollView company_list;
    /**
     * Backing list shared with companyListAdapter by reference; rows are appended in place and
     * cleared on refresh, so the adapter must be notified after each change.
     */
    private List<TownListBean> companylist = new ArrayList<>();
    private CompanyListAdapter companyListAdapter;
    private View mView;
    @BindView(R.id.select)
    LinearLayout select;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.none)
    TextView none;
    /**
     * 1-based page number of the most recent request; load-more increments it before calling
     * GetIncList, and refresh resets it to 1.
     */
    private int index = 1;
    /**
     * Sub-class filter; while it is the empty string the request omits sub_class_id and lists all
     * companies.
     */
    private String moreId = "";
    public static final int REQUSET = 1;
    /**
     * Set when a first-page request returns no rows; while true, load-more does not request
     * another page.
     */
    private boolean isNone = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_company_layout,container,false);
        ButterKnife.bind(this,mView);
        SetStatusBar.setStatusBar(getActivity());
        // Fetch only when nothing is held yet; if the view is recreated while companylist still
        // holds rows, those rows are reused.
        if(companylist.size()==0){
            GetIncList(1);
        }
        // The request above completes asynchronously, so its callback runs after this assignment
        // and can notify the adapter.
        companyListAdapter = new CompanyListAdapter(getActivity(),companylist);
        company_list.setAdapter(companyListAdapter);
        company_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),CompanyDetailActivity.class);
                // position indexes companylist directly because the adapter is built on that same
                // list.
                intent.putExtra("id",companylist.get(position).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts from page 1 and empties the list first, so the new page
                // replaces the old rows rather than extending them.
                index = 1;
                isNone = false;
                companylist.clear();
                companyListAdapter.notifyDataSetChanged();
                GetIncList(1);
                try {
                    // refreshFinish is called right after the request is issued, not in the
                    // callback, so the indicator closes before the data arrives.
                    mPullRefreshScrollView.refreshFinish(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Once isNone is set, load-more only closes its indicator.
                if(isNone){
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // Example: after pages 1 and 2 are loaded index is 2, so this requests page 3
                    // and its rows are appended after the existing ones.
                    index++;
                    GetIncList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUSET:
                // On a successful result, the returned moreId becomes the filter and the list
                // restarts from page 1.
                if(resultCode== getActivity().RESULT_OK){
                    index = 1;
                    companylist.clear();
                    companyListAdapter.notifyDataSetChanged();
                    moreId = data.getStringExtra("moreId");
                    GetIncList(index);
                    // isNone is cleared after the request is issued; because the response is
                    // handled later, an empty filtered first page can set it again.
                    isNone = false;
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
                Intent intent = new Intent(getActivity(),SelectCompanyActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
            default:
                break;
        }
    }

    private void GetIncList(final int page){
        // The stored language picks the endpoint: "zh" uses the unprefixed path, anything else the
        // en/ path.
        String state = Store.getLanguageLocal(getActivity());
        String url;
        if(!TextUtils.isEmpty(moreId)){
            // Example: moreId 12 and page 2 in Chinese give APP_URL +
            // getIncList?sub_class_id=12&page=2.
            url = HttpUtil.APP_URL+"en/getIncList?sub_class_id="+moreId+"&page="+page;
            if(state.equals("zh")){
                url = HttpUtil.APP_URL+"getIncList?sub_class_id="+moreId+"&page="+page;
            }
        }else{
            // Unfiltered requests clear isNone before the response is handled.
            isNone = false;
            url = HttpUtil.APP_URL+"en/getIncList?page="+page;
            if(state.equals("zh")){
                url = HttpUtil.APP_URL+"getIncList?page="+page;
            }
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Shows the list before parsing; the empty-state branch below hides it
                            // again.
                            none.setVisibility(View.GONE);
                            company_list.setVisibility(View.VISIBLE);
                            // Expects a body with result, message and a data.data array; any parse
                            // failure is caught below and leaves the list unchanged.
                            JSONObject object = new JSONObject(response.body());
                            if(object.optString("result").equals("success")){
                                List<TownListBean> temp =  JSON.parseArray(object.getJSONObject("data").getJSONArray("data").toString(),TownListBean.class);
                                // Three outcomes: rows are appended; an empty later page (index
                                // above 1) shows the end toast; an empty first page sets isNone
                                // and swaps the list for the none text.
                                if(temp.size()>0){
                                    companylist.addAll(temp);
                                    companyListAdapter.notifyDataSetChanged();
                                }else if(temp.size()==0&&index>1){
                                    Toast.makeText(getActivity(),R.string.the_end, Toast.LENGTH_SHORT).show();
                                }else{
                                    isNone = true;
                                    none.setVisibility(View.VISIBLE);
                                    company_list.setVisibility(View.GONE);
                                }
                            }else{
                                Toast.makeText(getActivity(),object.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors fall through to StringCallback's default handling; the list and
                        // flags stay as they were.
                        super.onError(response);
                    }
                });
    }

}
