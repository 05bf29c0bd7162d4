/*
 * Shows one town service item, fetched by the id from the launching intent: title, date, HTML
 * description, contact, tags and a picture banner. onCreate binds views, starts the request and
 * registers the activity as the XBanner adapter. The response fills the text views and the pics
 * list, then hands pics to the banner. The banner calls loadBanner for each position, which reads
 * the image path from that same pics list.
 */
package com.pelvaren.town.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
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

/**
 * Acting as the XBannerAdapter lets the banner ask this activity to fill each page's view.
 */
public class TownServiceDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.tags)
    TextView tags;
    @BindView(R.id.detail_title)
    TextView detail_title;
    @BindView(R.id.created_time)
    TextView created_time;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    /**
     * Item id from intent extra "id"; stays null when the activity starts without extras.
     */
    private String id;
    /**
     * Relative image paths in banner order, filled by the response handler and indexed by position
     * in loadBanner.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        // detail_title is the fixed page heading; the title view receives the item's own title
        // later.
        detail_title.setText(R.string.ancient_town_service_details);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            Log.v("id", id);
        }
        GetTownServiceItem();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置切换时间
        mXBanner.setPageChangeDuration(1000);
        //增加到xbanner
        mXBanner.setmAdapter(this);
    }

    private void GetTownServiceItem() {
        String state = Store.getLanguageLocal(this);
        String url = "";
        // The "en/" endpoint is used unless the stored language is "zh".
        url = HttpUtil.APP_URL + "en/getTownServiceItem?id=" + id;
        if (state.equals("zh")) {
            url = HttpUtil.APP_URL + "getTownServiceItem?id=" + id;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optString("result").equals("success")) {
                        JSONObject dataBeans = jsonObject.getJSONObject("data");
                        if (dataBeans.optString("title") != null) {
                            title.setText(dataBeans.optString("title"));
                        }
                        String time;
                        if (dataBeans.optString("created_at") != null) {
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            time = dataBeans.optString("created_at").split(" ")[0];
                            created_time.setText(time);
                        }

                        if (dataBeans.optString("desc") != null) {
                            // desc is rendered as HTML, and MImageGetter is the image getter that
                            // Html.fromHtml consults for img tags.
                            article.setText(Html.fromHtml(dataBeans.optString("desc"), new MImageGetter(article, getApplicationContext()), null));
                        }

                        if (dataBeans.optString("contact") != null) {
                            // Shown after the From string resource.
                            contact.setText(getString(R.string.From) + dataBeans.optString("contact"));
                        }
                        if (dataBeans.optString("tags") != null) {
                            tags.setText(dataBeans.optString("tags"));
                        }
                        if (!dataBeans.optString("pics").isEmpty()) {
                            // pics holds one string of paths separated by "|"; the pipe is escaped
                            // because split takes a regex. "a.jpg|b.jpg" gives two banner pages.
                            String[] pic = dataBeans.optString("pics").split("\\|");
                            for (int i = 0; i <pic.length; i++) {
                                pics.add(pic[i]);
                            }
                            // Passes null as the second argument, so the banner gets only the
                            // image list.
                            mXBanner.setData(pics, null);
                        }
                    } else {
                        Toast.makeText(TownServiceDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
        // Loads IMAGE_URL plus the relative path at this position, center-cropped and at high
        // priority. The disk cache keeps the transformed result.
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);

    }
}
