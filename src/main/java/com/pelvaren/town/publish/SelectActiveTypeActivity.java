/*
 * Shows a two-level activity category picker and returns the chosen sub-category to the caller.
 * The login type from the intent extras picks the endpoint, and the stored language picks its
 * variant, so the extras are read before the request starts. The request completes asynchronously:
 * its callback adds the fetched categories to mainList, which mainAdapter already holds, and shows
 * the first category's children in the lower list. Tapping a child records its name and ids, and
 * the confirm button sends them back with result code 2.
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

public class SelectActiveTypeActivity extends AppCompatActivity implements View.OnClickListener{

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
     * Shared with mainAdapter by reference, so entries the callback adds are the ones the top list
     * displays.
     */
    private List<TownAndIncClass> mainList = new ArrayList<>();
    private List<TownAndIncClass.Child> moreList = new ArrayList<>();
    /**
     * Stays empty until a child is tapped; onClick treats the empty value as nothing chosen.
     */
    private String type = "";
    private String class_id = "";
    private String sub_class_id = "";
    private String login_type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_type_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            login_type = bundle.getString("login_type");
        }
        // Only starts the request; the lists are filled later in its callback.
        GetActiveActivityClass();
        back.setOnClickListener(this);
        select_ok.setOnClickListener(this);
        if(mainList.size() > 0) {
            moreList = mainList.get(0).child;
        }
        mainAdapter = new MainAdapter(this,mainList);
        // The first category is highlighted, matching the children the callback shows first.
        mainAdapter.setSelectItem(0);
        main_list.setAdapter(mainAdapter);
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Replacing the child adapter clears its highlight, but type and both ids keep the
                // child last picked under any earlier category until another child is tapped.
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
                // The three values MoreAdapter reports for the tapped position are the ones
                // onClick later returns.
                type = moreAdapter.getSelectItemName(i);
                class_id = moreAdapter.getSelectItemParentId(i);
                sub_class_id = moreAdapter.getSelectItemId(i);
            }
        });
    }

    /**
     * Loads the activity classes for the current login type and language.
     */
    private void GetActiveActivityClass(){
        String url = "";
        String state = Store.getLanguageLocal(this);
        // Login type "2" uses the Inc endpoints and "1" the Town endpoints. The English path is
        // the default, and the Chinese path is used only when the stored language equals "zh". For
        // example, type "1" with "zh" gives APP_URL + "getTownActivityClass".
        if (login_type.equals("2")){
            url = HttpUtil.APP_URL + "en/getIncActivityClass";
            if (state.equals("zh")){
                url = HttpUtil.APP_URL + "getIncActivityClass";
            }
        } else if (login_type.equals("1")){
            url = HttpUtil.APP_URL + "en/getTownActivityClass";
            if (state.equals("zh")){
                url = HttpUtil.APP_URL + "getTownActivityClass";
            }
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any result other than "success" leaves both lists unchanged; exceptions are
                    // caught below and only printed.
                    if (jsonObject.optString("result").equals("success")){
                        JSONObject object = jsonObject.getJSONObject("data");
                        String str = "[";
                        // The keys of the data object are dropped; only the object under each key
                        // goes into the text passed to fastjson.
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            JSONObject temp = object.getJSONObject(key);
                            str += temp;
                        }
                        str += "]";
                        List<TownAndIncClass> temp = JSON.parseArray(str,TownAndIncClass.class);
                        if (temp.size() > 0){
                            // Appends to the existing list, then shows the first category's
                            // children so they match the initial highlight.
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
        // A new adapter is built on every call, so each child list starts with no highlighted
        // entry.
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
                    // The caller receives result code 2 with the extras "type", "class_id" and
                    // "sub_class_id". With nothing chosen, the button does nothing and the picker
                    // stays open.
                    setResult(2, intent);
                    finish();
                }
                break;
        }
    }
}
