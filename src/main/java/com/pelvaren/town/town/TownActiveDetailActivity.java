/*
 * Shows one ancient-town activity fetched by the id passed in the extras. onCreate binds the views
 * and starts the request. On success the callback fills the title, date, HTML description, contact
 * and tags, and splits the pics string into the pics list that feeds the XBanner carousel. The
 * carousel draws each page through loadBanner, which looks up pics by position, so the list is
 * filled before setData is called. On a non-success result the server message is shown as a toast.
 */
package com.pelvaren.town.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.MImageGetter;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//古镇活动的详情界面
public class TownActiveDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.detail_title)
    TextView detail_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.created_time)
    TextView created_time;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.tags)
    TextView tags;

    private List<String> pics = new ArrayList<>();
    /**
     * Sent as the id query parameter; it stays null when the activity starts without extras.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        detail_title.setText(R.string.ancient_town_activities_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        GetTownActivityItem();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置轮播图动画.
        mXBanner.setPageChangeDuration(1000);
        // Registering this activity as adapter routes every banner page to loadBanner.
        mXBanner.setmAdapter(this);
    }

    //查看单个古镇活动详情
    private void GetTownActivityItem() {
        String state = Store.getLanguageLocal(this);
        // The English endpoint is the default; only the stored language "zh" switches to the
        // unprefixed Chinese path.
        String url =  HttpUtil.APP_URL + "en/getTownActivityItem?id=" + id;//英文版
        if (state.equals("zh")) {
            url =  HttpUtil.APP_URL + "getTownActivityItem?id=" + id;//中文版
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject ret = new JSONObject(response.body());
                    if (ret.optString("result").equals("success")) {
                        JSONObject jsonObject = ret.getJSONObject("data");
                        if (jsonObject.optString("title") != null) {
                            title.setText(jsonObject.optString("title"));
                        }
                        if (jsonObject.optString("created_at") != null) {
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String year = jsonObject.optString("created_at").split(" ")[0];
                            created_time.setText(year);
                        }
                        if (jsonObject.optString("desc") != null) {
                            // The MImageGetter is handed to Html.fromHtml as the image getter for
                            // img tags in the description; no tag handler is supplied.
                            article.setText(Html.fromHtml(jsonObject.optString("desc"),new MImageGetter(article, TownActiveDetailActivity.this.getApplicationContext()),null));
                        }
                        if (jsonObject.optString("contact") != null) {
                            // The From string is put in front of the contact text.
                            contact.setText(getString(R.string.From) + jsonObject.optString("contact"));
                        }
                        if (jsonObject.optString("tags") != null) {
                            tags.setText(jsonObject.optString("tags"));
                        }
                        if (!jsonObject.optString("pics").isEmpty()) {
                            // The separator is escaped because split takes a regular expression;
                            // "a.jpg|b.jpg" yields two entries, each later prefixed with IMAGE_URL
                            // in loadBanner.
                            String[] pic = jsonObject.optString("pics").split("\\|");
                            for (int i = 0; i < pic.length; i++) {
                                pics.add(pic[i]);
                            }
                            // The second argument is null, so the pages carry no tip text.
                            mXBanner.setData(pics, null);
                        }
                    } else {
                        Toast.makeText(TownActiveDetailActivity.this, ret.optString("message"), Toast.LENGTH_SHORT).show();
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
    //该方法可以实现轮播图更换图片.
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // pics holds paths relative to IMAGE_URL. Images are center-cropped, loaded at high
        // priority and cached on disk in their transformed form (DiskCacheStrategy.RESULT).
        Glide.with(this).load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(((ImageView) view));
    }
}
