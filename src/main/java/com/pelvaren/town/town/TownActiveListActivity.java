/*
 * Pages through the ancient-town activity list for the user id passed in, optionally filtered by a
 * second-level class. GetTownActivityList builds the request from index, moreId and id, and its
 * callback appends each page to townlist for the adapter to show. Pull-to-refresh resets index to
 * 1 and clears townlist. Load-more advances index unless isNone is set. A class picked in
 * SelectTownActiveActivity restarts paging from page 1 with that filter. Tapping a row opens
 * TownActiveDetailActivity with that item's id.
 */
package com.pelvaren.town.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pelvaren.town.town.adapter.TownTypeListAdapter;
import com.pelvaren.town.town.bean.TownDemandListBean;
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

/*
古镇项目活动列表：
（1）页面参数： 获取activity_town_type_list_layout布局文件；
（2）主界面控件功能：
    1.标题UI设计；
    2.页面数据填充；
    3.重新加载，局部刷新；
（3）data跳转界面：
    1.单个古镇项目活动详情；
 */
public class TownActiveListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for SelectTownActiveActivity; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    public static final int REQUSET = 0x01;
    @BindView(R.id.title_name)//标题.
            TextView title_name;
    @BindView(R.id.back)//返回按钮.
            LinearLayout back;
    @BindView(R.id.none)//暂无数据提示.
            TextView none;
    @BindView(R.id.select)//选择按钮：跳转选择古镇活动二次分类页面.
            LinearLayout select;
    @BindView(R.id.refresh_view)//刷新控件.
            PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.list_item)//listView数据列表.
            ListViewForScrollView list_item;
    //数据数组 & adapter.
    private List<TownDemandListBean> townlist = new ArrayList<>();
    private TownTypeListAdapter townTypeListAdapter;//适配器.
    /**
     * Pages start at 1. The response callback compares this value with 1 to tell an empty first
     * page from the end of the list.
     */
    private int index = 1;//页面参数：http请求分页参数
    /**
     * Empty means no class filter, which selects the URL without sub_class_id.
     */
    private String moreId = "";//接收二次古镇活动分类id.
    /**
     * Set when the first page comes back empty; load-more then stops requesting further pages.
     */
    private boolean isNone = false;
    /**
     * Sent as user_id in every list request; empty when the activity starts without extras.
     */
    private String id="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置显示视图.
        setContentView(R.layout.activity_town_type_list_layout);
        ButterKnife.bind(this);
        //设置状态栏.
        SetStatusBar.setStatusBar(this);

        //Bundle类型的变量：包裹类，可以在不同界面共享数据.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title is only set when extras are present.
            title_name.setText(R.string.Ancient_town_activities);//标题.
            id = bundle.getString("id");//获取传递进来的id.
        }
        //列表数据请求.
        GetTownActivityList(1);
        /*
        初始化适配器
        ListView控件填充数据：初始化适配器-通过适配器初始化adapter controller-将适配器adapter注入工具控件adapterView。
        */
        townTypeListAdapter = new TownTypeListAdapter(this, townlist);
        list_item.setAdapter(townTypeListAdapter);

        //点击选中的项目类型：获取对应的id：单个古镇项目活动详情.
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到单个古镇项目活动详情界面
                Intent intent = new Intent(TownActiveListActivity.this, TownActiveDetailActivity.class);
                // position indexes townlist directly, so rows are read in the same order as
                // townlist.
                intent.putExtra("id", townlist.get(position).id);
                startActivity(intent);
            }
        });
        select.setOnClickListener(this);//点击跳转选择古镇活动的二次分类.
        back.setOnClickListener(this);//点击关闭界面，返回上页面.

        //列表控件点击事件：监听：刷新/加载更多 --> 请求服务器数据
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            //1.刷新
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                index = 1;//重置分页参数
                isNone = false;
                townlist.clear();//初始化数组
                townTypeListAdapter.notifyDataSetChanged();
                //请求列表数据
                GetTownActivityList(index);
                try {
                    // The request is asynchronous, so the refresh indicator is closed right away
                    // rather than when the new page arrives.
                    mPullRefreshScrollView.refreshFinish(0);//结束刷新，状态为：0
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //2.加载更多
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isNone) {
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);//结束加载，状态为：0
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: after pages 1 and 2 are loaded, index becomes 3 and page 3 is
                    // requested and appended.
                    index++;//加1
                    //请求列表数据
                    GetTownActivityList(index);
                    try {
                        mPullRefreshScrollView.loadmoreFinish(0);//结束加载，状态为：0
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //页面跳转：1.选择古镇活动二次分类 2.关闭界面，返回上一界面
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select://跳转选择古镇活动二次分类.
                Intent intent = new Intent(this, SelectTownActiveActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUSET && resultCode == RESULT_OK) {
            index = 1;
            // Resetting index and clearing townlist before the request makes the filtered results
            // start a fresh list at page 1.
            townlist.clear();
            townTypeListAdapter.notifyDataSetChanged();
            moreId = data.getStringExtra("moreId");//将选择的二次分类id赋值给moreId.
            GetTownActivityList(index);//根据条件返回数据列表。
            // isNone is cleared so load-more works again for the new filter.
            isNone = false;
        }
    }

    /*
    古镇项目活动:获取古镇项目活动列表
    (1)请求方式：Get;
    (2)参数：page(分页)
     */
    private void GetTownActivityList(int page) {
        String url = "";
        String state = Store.getLanguageLocal(this);

        // Example: moreId "7" and page 2 in English give APP_URL +
        // "en/getTownActivityList?sub_class_id=7&page=2&user_id=" + id.
        if (!"".equals(moreId)) {
            url =  HttpUtil.APP_URL + "en/getTownActivityList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
            if (state.equals("zh"))
                url =  HttpUtil.APP_URL + "getTownActivityList?sub_class_id=" + moreId + "&page=" + page + "&user_id=" + id;
        } else {
            // Without a filter, isNone is also reset before every request.
            isNone = false;
            url =  HttpUtil.APP_URL + "en/getTownActivityList?page=" + page + "&user_id=" + id;
            if (state.equals("zh"))
                url =  HttpUtil.APP_URL + "getTownActivityList?page=" + page + "&user_id=" + id;
        }

        OkGo.get(url)
                //执行请求.
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The empty hint is hidden on every successful reply and is shown
                            // again below only when the first page is empty.
                            none.setVisibility(View.GONE);//隐藏
                            list_item.setVisibility(View.VISIBLE);//是否显示
                            JSONObject ret = new JSONObject(response.body());//将返回值转换为json对象
                            if (ret.optString("result").equals("success")) {
                                //获取到data所有数据.
                                JSONObject data = ret.getJSONObject("data");
                                //获取古镇活动列表
                                List<TownDemandListBean> list = JSON.parseArray(data.getJSONArray("data").toString(), TownDemandListBean.class);
                                //判断是否还有数据.
                                if (list.size() > 0) {
                                    //将townlist添加到list，并更新list_item
                                    townlist.addAll(list);
                                    // Adding to townlist keeps the earlier pages, which is why
                                    // refresh and a filter change clear townlist before page 1 is
                                    // requested.
                                    townTypeListAdapter.notifyDataSetChanged();
                                } else if (list.size() == 0 && index > 1) {
                                    // An empty page with index above 1 means the list has ended.
                                    // Only a toast is shown and isNone stays false, so the next
                                    // load-more still asks for the following page.
                                    Toast.makeText(TownActiveListActivity.this, R.string.the_end, Toast.LENGTH_SHORT).show();
                                } else {
                                    // An empty first page switches to the none hint and blocks
                                    // further load-more.
                                    isNone = true;
                                    none.setVisibility(View.VISIBLE);//显示
                                    list_item.setVisibility(View.GONE);//隐藏
                                }
                            } else {//失败：提示返回错误信息.
                                // Any result other than success shows the server's message and
                                // leaves townlist unchanged.
                                Toast.makeText(TownActiveListActivity.this, ret.optString("message"), Toast.LENGTH_SHORT).show();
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
