/*
 * Base of the eight list filters (town/SelectTown*Activity, company/SelectCompany*Activity): a
 * two-level class picker like the publish type pickers. Each subclass names the class path it
 * lists; onCreate requests APP_URL + path ("en/" + path unless the stored language is "zh") and
 * fills the left list with the parent classes and the right list with the first parent's
 * children. Tapping a parent shows its children; tapping a child picks it, and the confirm button
 * then returns RESULT_OK with the child's id as the String extra "moreId". Back returns nothing.
 */
package com.pelvaren.town.town;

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

public abstract class SelectClassActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.main_list)
    ListView main_list;
    @BindView(R.id.more_list)
    ListView more_list;
    @BindView(R.id.select_ok)
    TextView select_ok;

    /**
     * Parent classes, shared with mainAdapter by reference; row i of main_list is index i here.
     */
    private List<TownAndIncClass> mainList = new ArrayList<>();
    private MainAdapter mainAdapter;
    private MoreAdapter moreAdapter;
    /**
     * Id of the picked child class; empty while none is picked, and the confirm button then does
     * nothing.
     */
    private String moreId = "";

    /**
     * Class path under APP_URL without the language prefix, e.g. "getTownServiceClass".
     */
    protected abstract String getClassPath();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_type_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        GetClass();
        back.setOnClickListener(this);
        select_ok.setOnClickListener(this);

        mainAdapter = new MainAdapter(this, mainList);
        // Row 0 is highlighted up front, matching the children the callback shows first.
        mainAdapter.setSelectItem(0);
        main_list.setAdapter(mainAdapter);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The new child list has no highlight, so the earlier pick is dropped too.
                moreId = "";
                initAdapter(mainList.get(i).child);
                mainAdapter.setSelectItem(i);
                mainAdapter.notifyDataSetChanged();
            }
        });
        more_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                moreAdapter.setSelectItem(i);
                moreAdapter.notifyDataSetChanged();
                moreId = moreAdapter.getSelectItemId(i);
            }
        });
    }

    /**
     * Loads the parent classes with their children for getClassPath and the stored language.
     */
    private void GetClass() {
        String url = HttpUtil.APP_URL + "en/" + getClassPath();
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + getClassPath();
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optString("result").equals("success")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // data is an object whose values are the parent classes; the keys are
                        // dropped and the values glued between brackets for fastjson.
                        String str = "[";
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            JSONObject temp = object.getJSONObject(key);
                            str += temp;
                        }
                        str += "]";
                        List<TownAndIncClass> temp = JSON.parseArray(str, TownAndIncClass.class);
                        if (temp.size() > 0) {
                            mainList.addAll(temp);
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

    private void initAdapter(List<TownAndIncClass.Child> m) {
        moreAdapter = new MoreAdapter(this, m);
        more_list.setAdapter(moreAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_ok:
                if (!moreId.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("moreId", moreId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
