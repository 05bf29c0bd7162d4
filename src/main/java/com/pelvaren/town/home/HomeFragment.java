/*
 * Builds the home screen: a slider banner, a grid of category entries, a row of town images and a
 * news list, each filled from its own GET request whose body is parsed with org.json and fastjson.
 * onCreateView binds the views and starts two requests side by side, the grid request and the
 * slider request. The grid callback then calls getTowns after any success response, and getTowns
 * starts getArticles only while the news list is still empty. Most endpoints get an "en/" path
 * prefix unless the stored local language is "zh". onResume and onStop start and stop the banner's
 * auto-play, and onResume shows the login entry only while the static access token is empty.
 */
package com.pelvaren.town.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.home.adapter.HorizonAdapter;
import com.pelvaren.town.home.adapter.HotAdapter;
import com.pelvaren.town.home.adapter.NewsAdapter;
import com.pelvaren.town.home.bean.GetTownBean;
import com.pelvaren.town.home.bean.NewsBean;
import com.pelvaren.town.home.bean.SliderBean;
import com.pelvaren.town.home.bean.TypeBean;
import com.pelvaren.town.login.LoginActivity;
import com.pelvaren.town.town.TownDetailActivity;
import com.pelvaren.town.util.BaseGridView;
import com.pelvaren.town.util.GlideRoundTransform;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.ListViewForScrollView;
import com.pelvaren.town.util.PullToRefreshLayout;
import com.pelvaren.town.util.PullableScrollView;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own XBanner adapter, so loadBanner draws each slider page from sliderList.
 */
public class HomeFragment extends Fragment implements XBanner.XBannerAdapter {

    private View mView;
    /**
     * Static, so it is shared by every instance; onResume treats the empty string as signed out
     * and shows login_btn, and any other value hides it.
     */
    public static String access_token = "";
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.hot_gridview)
    BaseGridView hotGridView;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullRefreshScrollView;
    @BindView(R.id.pull_lable_scrollview)
    PullableScrollView pullableScrollView;
    @BindView(R.id.list_view)
    ListViewForScrollView listItem;
    @BindView(R.id.location_city)
    TextView location_city;
    @BindView(R.id.to_news)
    LinearLayout to_news;
    @BindView(R.id.login_btn)
    LinearLayout login_btn;
    @BindView(R.id.linear)
    LinearLayout linear;

    /**
     * Cast in onCreateView; onResume calls changeToHome on it, so the host activity must be a
     * MainActivity.
     */
    private MainActivity mActivity;
    /**
     * The same instance is handed to newsAdapter, so getArticles adds to it in place rather than
     * replacing it. Its emptiness also decides whether getTowns fetches articles.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Replaced by each slider response; loadBanner indexes into it, so it must hold the list last
     * passed to setData.
     */
    private List<SliderBean> sliderList = new ArrayList<>();
    private HorizonAdapter horizonAdapter;
    private HotAdapter hotAdapter;
    /**
     * Replaced by each town response; the town click listeners read it by index at click time.
     */
    private List<GetTownBean> townList = new ArrayList<>();
    /**
     * Replaced by each grid response, with a new HotAdapter built around it each time.
     */
    private List<TypeBean> typeList = new ArrayList<>();
    private NewsAdapter newsAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_layout, container, false);

        ButterKnife.bind(this, mView);
        // initData runs before mActivity is assigned, and nothing it starts touches mActivity.
        initData();

        mActivity = (MainActivity) getActivity();
        SetStatusBar.setStatusBar(getActivity());

        // One second per page transition; the page data itself arrives later through getSliders.
        mXBanner.setPageChangeDuration(1000);
        mXBanner.setmAdapter(this);

        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

            }
        });

        newsAdapter = new NewsAdapter(getActivity(), newsList);
        listItem.setAdapter(newsAdapter);
        // The row position indexes straight into newsList, so the adapter must show that list in
        // its own order with no header rows.
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("id", newsList.get(position).id);
                startActivity(intent);
            }
        });


        // Both handlers end the pull state at once with code 0 and fetch nothing, so a pull
        // changes no data.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                try {
                    mPullRefreshScrollView.refreshFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                try {
                    mPullRefreshScrollView.loadmoreFinish(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return mView;
    }


    /**
     * The grid request is chained: its callback calls getTowns, which may call getArticles.
     * Sliders load alongside it, independently.
     */
    private void initData() {
        getAppLable();
        getSliders();
    }

    @OnClick(R.id.login_btn)
    public void setTologin(View view) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);

    }


    @OnClick(R.id.to_news)
    public void setTo_news(View view) {
        Intent intent = new Intent(getActivity(), NewsListActivity.class);
        startActivity(intent);
    }

    /**
     * Refreshes the city label from MainActivity.city without waiting for onResume.
     */
    public void changeToBuss() {
        location_city.setText(MainActivity.city);
    }

    /**
     * Adds one inflated image view per town to linear, loading each picture from
     * HttpUtil.IMAGE_URL plus the town's pic path, cropped to centre and rounded with radius 5.
     * Each call appends, and existing children of linear stay.
     */
    public void SetGridView() {
        for (int x = 0; x < townList.size(); x++) {
            // The loop index is copied to a final so the click listener can capture it. The
            // listener reads townList at click time, so it opens whatever town sits at that index
            // then.
            final int finalX = x;
            View inflate = View.inflate(getActivity(), R.layout.pic_layout, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_img);
            Glide.with(getActivity())
                    .load(HttpUtil.IMAGE_URL + townList.get(x).pic)
                    .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
            linear.addView(inflate);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TownDetailActivity.class);
                    intent.putExtra("id", townList.get(finalX).id);
                    startActivity(intent);
                }
            });
        }

        mPullRefreshScrollView.scrollTo(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment starts at the top and re-reads the city and the token, since
        // both are static fields read fresh here.
        pullableScrollView.scrollTo(0, 0);

        location_city.setText(MainActivity.city);
        mXBanner.startAutoPlay();
        if (access_token.equals("")) {
            login_btn.setVisibility(View.VISIBLE);
        } else {
            login_btn.setVisibility(View.GONE);

        }
        // Tells the host activity that the home tab is showing; this needs mActivity, which is set
        // in onCreateView.
        mActivity.changeToHome();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with startAutoPlay in onResume so the banner stops paging while the fragment is
        // stopped.
        mXBanner.stopAutoPlay();
    }

    private void getTowns() {
        // The default path is the English one; a stored language of "zh" switches to the
        // unprefixed path, e.g. APP_URL + "getTowns".
        String url = HttpUtil.APP_URL + "en/getTowns";
        if (Store.getLanguageLocal(getContext()).equals("zh")) {
            url = HttpUtil.APP_URL + "getTowns";
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be a JSON object with a "result" field. getString throws when
                    // that field is missing, and the catch below only logs it.
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("result").equals("success")) {
                        Log.e("data", obj.optJSONArray("data").toString());
                        // Replaces townList with the parsed "data" array; an empty array leaves
                        // the row unbuilt.
                        townList = JSON.parseObject(obj.optJSONArray("data").toString(), new TypeReference<ArrayList<GetTownBean>>() {
                        });
                        if (townList.size() > 0) {
                            SetGridView();
                        }
                    } else {
                        // Any other result shows the server's "message" text as a toast.
                        Toast.makeText(getActivity(), obj.optString("message"), Toast.LENGTH_SHORT).show();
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
        // Runs right after the towns request is queued, not after it answers, so articles load
        // even if towns fail. Once articles have arrived, later calls skip this fetch, since
        // getArticles only appends.
        if (newsList.size()==0){
            getArticles();
        }
    }

    private void getArticles() {
        String url = HttpUtil.APP_URL + "en/getArticles";
        if (Store.getLanguageLocal(getContext()).equals("zh")) {
            url = HttpUtil.APP_URL + "getArticles";
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        Log.e("info", object.getJSONArray("data").toString());
                        List<NewsBean> temp = JSON.parseArray(object.getJSONArray("data").toString(), NewsBean.class);

                        if (temp.size() > 0) {
                            // Appends to the adapter's own list and then notifies it; reassigning
                            // newsList here would leave the adapter showing the old list.
                            newsList.addAll(temp);
                            newsAdapter.notifyDataSetChanged();
                            mPullRefreshScrollView.scrollTo(0, 0);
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

    /**
     * An alternative grid loader with the same flow as getAppLable, but with a language-specific
     * URL, a plain "data" array and a different fixed position-to-screen mapping.
     */
    private void getAppNav() {
        String url = HttpUtil.APP_URL + "en/getAppNav";
        if (Store.getLanguageLocal(getContext()).equals("zh")) {
            url = HttpUtil.APP_URL + "getAppNav";
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        typeList = JSON.parseArray(object.getJSONArray("data").toString(), TypeBean.class);

                        if (typeList.size() > 0) {

                            // A new adapter is built around the freshly parsed list each time
                            // rather than updating the old one.
                            hotAdapter = new HotAdapter(getActivity(), typeList);
                            hotGridView.setAdapter(hotAdapter);

                            hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Targets are fixed by grid position, not by the TypeBean at
                                    // that position, so the server's item order must match this
                                    // table. Positions past 7 do nothing.
                                    switch (position) {
                                        case 0:
                                            Intent intent = new Intent(getActivity(), RecommendActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            Intent intent_com = new Intent(getActivity(), CompanyActivity.class);
                                            startActivity(intent_com);
                                            break;
                                        case 2:
                                            Intent intent_intellect = new Intent(getActivity(), IntellectActivity.class);
                                            startActivity(intent_intellect);
                                            break;
                                        case 3:
                                            Intent intent_medium = new Intent(getActivity(), MediumActivity.class);
                                            startActivity(intent_medium);
                                            break;
                                        case 4:
                                            Intent intent_business_investigation = new Intent(getActivity(), BusinessInvestigationActivity.class);
                                            startActivity(intent_business_investigation);
                                            break;
                                        case 5:
                                            Intent intent_business = new Intent(getActivity(), BusinessActivity.class);
                                            startActivity(intent_business);
                                            break;
                                        case 6:
                                            Intent intent_financing = new Intent(getActivity(), FinancingActivity.class);
                                            startActivity(intent_financing);
                                            break;
                                        case 7:
                                            Intent intent_act = new Intent(getActivity(), ActActivity.class);
                                            startActivity(intent_act);
                                            break;
                                    }

                                }
                            });

                            hotAdapter.notifyDataSetChanged();
                            mPullRefreshScrollView.scrollTo(0, 0);
                        }

                    } else {
                        Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after every success response, whatever its result or parse outcome, so
                // the town row and the articles still load; an HTTP error skips it.
                getTowns();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * 使用V2接口
     */
    private void getAppLable() {
        // This endpoint has no language variant; the same URL is used for every locale.
        String url = HttpUtil.APP_URL + "getAppNavV2";
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {

                        // Here "data" is an object whose values are the items. Each value's JSON
                        // text is appended in key iteration order between brackets, e.g. values
                        // {a} and {b} give "[{a}{b}]", and that string is handed to fastjson as
                        // the array text.
                        JSONObject data = object.getJSONObject("data");
                        String strList = "[";
                        Iterator iterator = data.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            JSONObject value = data.getJSONObject(key);
                            strList = strList + value;
                        }
                        strList = strList + "]";
                        typeList = JSON.parseArray(strList, TypeBean.class);

                        if (typeList.size() > 0) {

                            hotAdapter = new HotAdapter(getActivity(), typeList);
                            hotGridView.setAdapter(hotAdapter);

                            hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The mapping for this response runs from position 0 opening
                                    // IntellectActivity to position 7 opening WebActivity. As in
                                    // getAppNav it ignores the item content, so grid order decides
                                    // the target.
                                    switch (position) {
                                        case 0:
                                            Intent intent_intellect = new Intent(getActivity(), IntellectActivity.class);
                                            startActivity(intent_intellect);
                                            break;
                                        case 1:
                                            Intent intent_medium = new Intent(getActivity(), MediumActivity.class);
                                            startActivity(intent_medium);
                                            break;
                                        case 2:
                                            Intent intent_business_investigation = new Intent(getActivity(), BusinessInvestigationActivity.class);
                                            startActivity(intent_business_investigation);
                                            break;
                                        case 3:
                                            Intent intent_business = new Intent(getActivity(), BusinessActivity.class);
                                            startActivity(intent_business);
                                            break;
                                        case 4:
                                            Intent intent_act = new Intent(getActivity(), ActActivity.class);
                                            startActivity(intent_act);
                                            break;
                                        case 5:
                                            Intent intent_financing = new Intent(getActivity(), FundActivity.class);
                                            startActivity(intent_financing);
                                            break;
                                        case 6:
                                            Intent intent_travel = new Intent(getActivity(), TravelActivity.class);
                                            startActivity(intent_travel);
                                            break;
                                        case 7:
                                            Intent intent_web = new Intent(getActivity(), WebActivity.class);
                                            startActivity(intent_web);
                                            break;
                                    }

                                }
                            });

                            hotAdapter.notifyDataSetChanged();
                            mPullRefreshScrollView.scrollTo(0, 0);
                        }

                    } else {
                        Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in getAppNav, the town and article chain runs after any success response.
                getTowns();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    private void getSliders() {
        String url = HttpUtil.APP_URL + "en/getSliders";
        if (Store.getLanguageLocal(getContext()).equals("zh")) {
            url = HttpUtil.APP_URL + "getSliders";
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("result").equals("success")) {
                        // Replaces sliderList before setData so that loadBanner, which indexes
                        // this field, sees the same list the banner was given. An empty array
                        // leaves the banner as it was.
                        sliderList = JSON.parseObject(obj.optJSONArray("data").toString(), new TypeReference<ArrayList<SliderBean>>() {
                        });
                        if (sliderList.size() > 0) {
                            mXBanner.setData(sliderList, null);
                        }
                    } else {
                        Toast.makeText(getActivity(), obj.optString("message"), Toast.LENGTH_SHORT).show();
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

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // XBanner calls this for each page with that page's image view. The URL is IMAGE_URL plus
        // the slider's pic path, loaded at high priority and cached as the transformed result.
        Glide.with(getActivity()).load(HttpUtil.IMAGE_URL + sliderList.get(position).pic)
                .priority(Priority.HIGH).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) view);
    }
}
