/*
 * Shows a two-level demand category picker: a top list of categories loaded from the server and a
 * lower list with the children of the highlighted category. The intent's login type chooses
 * between the Inc and Town demand endpoints, and the stored language chooses the English or
 * Chinese path. The asynchronous response fills mainList, which mainAdapter shares, and builds the
 * first child list. A tapped child sets type, class_id and sub_class_id, and confirming returns
 * them to the caller with result code 2.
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

public class SelectRequirementTypeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.main_list)
    ListView main_list;
    @BindView(R.id.more_list)
    ListView more_list;
    @BindView(R.id.select_ok)
    TextView select_ok;

    private MainAdapter mainAdapter;
    private MoreAdapter moreAdapter;
    /**
     * mainAdapter holds this same list object, so entries added in the network callback appear in
     * the top list.
     */
    private List<TownAndIncClass> mainList = new ArrayList<>();
    private List<TownAndIncClass.Child> moreList = new ArrayList<>();
    /**
     * An empty value means no child has been picked yet, and onClick will not finish.
     */
    private String type = "";
    private String class_id = "";
    private String sub_class_id = "";
    /**
     * Keeps the value "0" when the activity starts without extras.
     */
    private String login_type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_type_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            login_type = bundle.getString("login_type");
        }
        // Runs asynchronously; the steps below run before any response arrives.
        GetRequirementActivityClass();
        back.setOnClickListener(this);
        select_ok.setOnClickListener(this);
        if(mainList.size() > 0) {
            moreList = mainList.get(0).child;
        }
        mainAdapter = new MainAdapter(this,mainList);
        // Highlights position 0, matching the children that the callback loads first.
        mainAdapter.setSelectItem(0);
        main_list.setAdapter(mainAdapter);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new child adapter replaces the old one, but the recorded type and ids keep an
                // earlier pick until another child is tapped.
                moreList = mainList.get(i).child;
                initAdapter(moreList);
                mainAdapter.setSelectItem(i);
                mainAdapter.notifyDataSetChanged();
            }
        });
        main_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        more_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                moreAdapter.setSelectItem(i);
                moreAdapter.notifyDataSetChanged();
                // Records the name and both ids that MoreAdapter gives for the tapped position;
                // onClick returns these values.
                type = moreAdapter.getSelectItemName(i);
                class_id = moreAdapter.getSelectItemParentId(i);
                sub_class_id = moreAdapter.getSelectItemId(i);
            }
        });
    }

    /**
     * Loads the demand classes for the current login type and language.
     */
    private void GetRequirementActivityClass(){
        String url = "";
        String state = Store.getLanguageLocal(this);
        // For example, login type "2" with language "en" requests APP_URL +
        // "en/getIncDemandClass", while "zh" drops the "en/" prefix.
        if (login_type.equals("2")){
            url = HttpUtil.APP_URL + "en/getIncDemandClass";
            if (state.equals("zh")){
                url = HttpUtil.APP_URL + "getIncDemandClass";
            }
        } else if (login_type.equals("1")){
            url = HttpUtil.APP_URL + "en/getTownDemandClass";
            if (state.equals("zh")){
                url = HttpUtil.APP_URL + "getTownDemandClass";
            }
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A response whose result is not "success" changes nothing; parse failures end
                    // in the catch below and are only printed.
                    if (jsonObject.optString("result").equals("success")){
                        JSONObject object = jsonObject.getJSONObject("data");
                        String str = "[";
                        // Iterates the keys of "data" only to reach each object value; the keys
                        // themselves are not kept.
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            JSONObject temp = object.getJSONObject(key);
                            str += temp;
                        }
                        str += "]";
                        List<TownAndIncClass> temp = JSON.parseArray(str,TownAndIncClass.class);
                        if (temp.size() > 0) {
                            // Appends to the existing list and shows the children of the first
                            // category, the one already highlighted.
                            mainList.addAll(temp);
                            mainAdapter.notifyDataSetChanged();
                            initAdapter(mainList.get(0).child);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void initAdapter(List<TownAndIncClass.Child> m){
        // Builds a fresh adapter per call, so no child stays highlighted when the category
        // changes.
        moreAdapter = new MoreAdapter(this,m);
        more_list.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.select_ok:
                if (!type.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("sub_class_id", sub_class_id);
                    // Callers read result code 2 and the extras "type", "class_id" and
                    // "sub_class_id". Nothing is returned until a child has been chosen.
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }
}
