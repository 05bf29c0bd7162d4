/*
 * Shows a two-level service-category picker and returns the chosen second-level category to the
 * caller. onCreate reads login_type from the extras, starts an OkGo request whose URL depends on
 * login_type and the stored language, and wires both lists. The reply fills mainList and shows the
 * first parent's children on the right. Tapping a left row swaps the right adapter to that
 * parent's child list. Tapping a right row records its name, parent id and id, and the confirm
 * button sends those three back with result code 2.
 */
package com.pelvaren.town.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.publish.adapter.MainAdapter;
import com.pelvaren.town.publish.adapter.MoreAdapter;
import com.pelvaren.town.town.bean.TownAndIncClass;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/*
选择项目活动-服务类型界面
主界面控件功能：
    （1）选择左边父类二次分类；
    (2)选择右边子类分类；
    (3)保存所选类型；
 */
public class SelectServiceTypeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.main_list)
    ListView main_list;
    @BindView(R.id.more_list)
    ListView more_list;
    @BindView(R.id.select_ok)
    TextView select_ok;

    /**
     * Parent categories, filled by the request callback; row i of main_list corresponds to index i
     * here.
     */
    private List<TownAndIncClass> mainList = new ArrayList<>();//主分类列表.
    private List<TownAndIncClass.Child> moreList = new ArrayList<>();//次分类列表.
    private MainAdapter mainAdapter;//主分类适配器.
    private MoreAdapter moreAdapter;//次分类适配器.

    /**
     * An empty type means nothing has been picked yet, and onClick then ignores the confirm
     * button.
     */
    private String type = "";//所选的二次分类名称.
    private String class_id = "";//一次分类的id.
    private String sub_class_id = "";//二次分类的id.
    /**
     * Chooses the endpoint in GetServiceActivityClass: "2" requests getIncServiceClass and "1"
     * requests getTownServiceClass.
     */
    private String login_type = "0";//登录类型.

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_type_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        //获取login_type
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            login_type = bundle.getString("login_type");
        }

        //获取服务活动类型
        GetServiceActivityClass();
        //点击事件
        back.setOnClickListener(this);
        select_ok.setOnClickListener(this);

        // The request above has not answered yet, so mainList is normally still empty here, and
        // the right list is first filled by initAdapter in the callback.
        if (mainList.size() > 0)
            moreList = mainList.get(0).child;
        mainAdapter = new MainAdapter(this, mainList);
        // Row 0 is marked selected up front so the highlighted parent matches the children the
        // callback shows first.
        mainAdapter.setSelectItem(0);
        main_list.setAdapter(mainAdapter);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // A new MoreAdapter is built for the tapped parent, which drops any highlight from
                // the previous parent's children. type and the ids keep their last picked values
                // until another right row is tapped.
                moreList = mainList.get(i).child;
                initAdapter(moreList);
                mainAdapter.setSelectItem(i);
                mainAdapter.notifyDataSetChanged();
            }
        });
        main_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        more_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                moreAdapter.setSelectItem(i);
                moreAdapter.notifyDataSetChanged();
                // All three values are read from the same row i, so they always describe one child
                // category together.
                type = moreAdapter.getSelectItemName(i);
                class_id = moreAdapter.getSelectItemParentId(i);
                sub_class_id = moreAdapter.getSelectItemId(i);
            }
        });
    }

    //获取服务活动类型
    private void GetServiceActivityClass() {
        // Example: login_type "1" with language "zh" gives APP_URL + "getTownServiceClass"; any
        // other language adds the "en/" prefix.
        String url = "";
        String state = Store.getLanguageLocal(this);
        if(login_type.equals("2")){
            url = HttpUtil.APP_URL + "en/getIncServiceClass";
            if(state.equals("zh"))
                url = HttpUtil.APP_URL + "getIncServiceClass";
        }else if(login_type.equals("1")){
            url = HttpUtil.APP_URL + "en/getTownServiceClass";
            if(state.equals("zh"))
                url = HttpUtil.APP_URL + "getTownServiceClass";
        }
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject ret = new JSONObject(response.body());
                            if (ret.optString("result").equals("success")) {
                                JSONObject data = ret.getJSONObject("data");
                                // data is an object whose values are the parent categories. The
                                // keys are dropped, and each value's text is appended between
                                // brackets for fastjson to parse as TownAndIncClass entries.
                                String mainData = "[";
                                Iterator iterator = data.keys();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    JSONObject itemDatas = data.getJSONObject(key);
                                    mainData += itemDatas;
                                }
                                mainData += "]";
                                List<TownAndIncClass> mainClassBeans = JSON.parseArray(mainData, TownAndIncClass.class);
                                // On an empty result mainList stays empty and the right list gets
                                // no adapter.
                                if (mainClassBeans.size() > 0) {
                                    mainList.addAll(mainClassBeans);
                                    mainAdapter.notifyDataSetChanged();
                                    initAdapter(mainList.get(0).child);
                                }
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
     * Each call replaces the right adapter, so selection state held by the old adapter is
     * discarded.
     */
    private void initAdapter(List<TownAndIncClass.Child> moreList) {
        moreAdapter = new MoreAdapter(this, moreList);
        more_list.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_ok:
                if (!type.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("class_id",class_id);
                    intent.putExtra("sub_class_id",sub_class_id);
                    // Result code 2 is used rather than RESULT_OK, so the caller has to check for
                    // 2 to read type, class_id and sub_class_id.
                    setResult(2, intent);
                    finish();
                }

                break;
        }
    }
}
