/*
 * Shows one town demand item fetched by the id in the launching intent: title, date, HTML
 * description, contact, tags and a banner of pictures. onCreate binds the views, sets the screen
 * heading, starts the request and then sets up the banner with this activity as its image loader.
 * The response callback fills the text views and hands the split picture paths to the banner. The
 * banner calls loadBanner for each page it shows, so pics must hold the paths before the banner is
 * given data.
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

public class TownRequireDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.xbanner) XBanner mXBanner;
    @BindView(R.id.detail_title) TextView detail_title;
    @BindView(R.id.created_time) TextView created_time;
    @BindView(R.id.article) TextView article;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.contact) TextView contact;
    @BindView(R.id.tags) TextView tags;
    /**
     * Relative picture paths, filled by the response callback and read by position in loadBanner.
     */
    private List<String> pics = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);


        detail_title.setText(R.string.ancient_town_demand_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // The request is asynchronous; its callback fills the text views and the banner.
        GetTownDemandItem();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mXBanner.setPageChangeDuration(1000);
        // Registering this activity as the adapter makes the banner call loadBanner to draw each
        // page.
        mXBanner.setmAdapter(this);
    }

    private void GetTownDemandItem() {
        // "zh" selects the path without the en/ prefix; any other language uses the en/ path.
        String state = Store.getLanguageLocal(TownRequireDetailActivity.this);
        String url = HttpUtil.APP_URL + "en/getTownDemandItem?id=" + id;
        if (state.equals("zh")) {
            url = HttpUtil.APP_URL + "getTownDemandItem?id=" + id;
        }
        OkGo.get(url).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.optString("title") != null) {
                            title.setText(data.optString("title"));
                        }

                        if (data.optString("created_at") != null) {
                            // For example, a value "day time" is shown as "day".
                            String str = data.optString("created_at");
                            // keep only the date part when a time follows it
                            int space = str.indexOf(" ");
                            if (space >= 0) {
                                str = str.substring(0, space);
                            }
                            created_time.setText(str);
                        }

                        if (data.optString("desc") != null) {
                            article.setText(Html.fromHtml(data.optString("desc"),
                                    new MImageGetter(article, TownRequireDetailActivity.this.getApplicationContext()),null));
                        }

                        if (data.optString("contact") != null) {
                            // The localized From label is prefixed to the contact text.
                            contact.setText(getString(R.string.From)+data.optString("contact"));
                        }

                        if (data.optString("tags") != null) {
                            tags.setText(data.optString("tags"));
                        }

                        if (!data.optString("pics").isEmpty()) {
                            // pics arrives as one string of paths separated by a bar, so
                            // "a.jpg|b.jpg" gives two banner pages. split takes a regex, which is
                            // why the bar is escaped.
                            String[] pic = data.optString("pics").split("\\|");
                            for (int i = 0; i < pic.length; i++) {
                                pics.add(pic[i]);
                            }
                            mXBanner.setData(pics, null);
                        }
                    } else {
                        Toast.makeText(TownRequireDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the screen then shows no server data.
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
        // Each banner page is an ImageView, center-cropped and filled from IMAGE_URL plus the path
        // at that position; the position indexes into pics, the list passed to setData.
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
