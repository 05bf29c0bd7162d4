/*
 * Shows one company activity: onCreate reads the activity id from the launching intent, requests
 * its details, and fills the title, date, HTML description, contact, tags and an image banner from
 * the JSON reply. The banner calls loadBanner for each page, which reads the image paths gathered
 * in pics, so pics is filled before setData is called. The server path depends on the stored
 * language, and failures only show a toast or print a stack trace.
 */
package com.pelvaren.town.company;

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

public class CompanyActiveDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter{

    @BindView(R.id.title)
    TextView title;// 标题

    @BindView(R.id.created_time)
    TextView created_time; //创建时间时间

    @BindView(R.id.article)
    TextView article; //简介内容

    @BindView(R.id.back)
    LinearLayout back;//返回

    @BindView(R.id.contact)
    TextView contact;

    @BindView(R.id.tags)
    TextView tags;

    @BindView(R.id.xbanner)
    XBanner mXBanner; //广告控件

    @BindView(R.id.detail_title)
    TextView detail_title; //主题

    /**
     * Activity id passed as the "id" extra by CompanyActiveListActivity; it stays null when the
     * intent has no extras, and string concatenation then sends the text "null".
     */
    private String id;

    /**
     * Image paths relative to HttpUtil.IMAGE_URL, indexed by banner position in loadBanner.
     */
    private List<String> pics =new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(CompanyActiveDetailActivity.this);
        detail_title.setText(R.string.business_activity_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // The request is asynchronous, so the listener and banner setup below are done before its
        // reply is handled.
        GetIncActivityItem();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyActiveDetailActivity.this.finish();
            }
        });

        //初始化广告条
        mXBanner.setPageChangeDuration(1000);
        // The adapter must be set so the banner can ask loadBanner to draw each page once data
        // arrives.
        mXBanner.setmAdapter(this);
    }

    private void GetIncActivityItem() {
        String state = Store.getLanguageLocal(this);
        String url;
        url= HttpUtil.APP_URL  +"en/getIncActivityItem?id=" +this.id;
        // Only the exact value "zh" selects the path without the "en/" prefix; every other stored
        // language gets the English path.
        if (state.equals("zh")) {
            url= HttpUtil.APP_URL  +"getIncActivityItem?id=" +this.id;
        }

        OkGo.get(url)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // Any result other than "success" shows the server's message field as
                            // a toast, and the views are left unfilled.
                            if (obj.optString("result").equals("success")) {
                                JSONObject data = obj.getJSONObject("data");
                                if (data.optString("title") != null) {
                                    (CompanyActiveDetailActivity.this).title.setText(data.optString("title"));
                                }

                                if (data.optString("created_at") != null) {
                                    // Keeps the text before the first space, so a value "X Y"
                                    // shows as "X"; a value with no space shows whole.
                                    String time  = data.optString("created_at").split(" ")[0];
                                    (CompanyActiveDetailActivity.this).created_time.setText(time);
                                }

                                // The description is HTML; MImageGetter supplies drawables for its
                                // img tags, tied to the article view.
                                if (data.optString("desc") != null) {

                                    (CompanyActiveDetailActivity.this).article.setText(
                                            Html.fromHtml(data.optString("desc"), new MImageGetter(article, getApplicationContext()),null));
                                }
                                if (data.optString("contact") != null) {
                                    (CompanyActiveDetailActivity.this).contact.setText(CompanyActiveDetailActivity.this.getString(R.string.From)+data.optString("contact"));
                                }

                                if (data.optString("tags") != null) {
                                    (CompanyActiveDetailActivity.this).tags.setText(data.optString("tags"));
                                }

                                if (!data.optString("pics").isEmpty()) {
                                    // Image paths arrive as one string joined by "|", so
                                    // "a.jpg|b.jpg" becomes two banner pages; the pipe is escaped
                                    // because split takes a regex.
                                    String[] imgs = data.optString("pics").split("\\|");
                                    for(int i =0;i<imgs.length;i++){
                                        pics.add(imgs[i]);
                                    }

                                    // Called after pics is filled so the banner's positions line
                                    // up with the list loadBanner reads.
                                    mXBanner.setData(pics, null);

                                }

                            } else {
                                Toast.makeText(CompanyActiveDetailActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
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
        // Called by XBanner per page; position indexes pics and the view is cast to ImageView, so
        // the banner must supply image views. Images are center-cropped and the transformed result
        // is cached on disk.
        Glide.with(CompanyActiveDetailActivity.this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
