/*
 * Shows one enterprise service item. onCreate reads the item id from the launching intent's
 * extras, binds the views and starts the request at once. The response fills the title, date, HTML
 * description, contact and tags, and adds the image paths to pics. setData then hands pics to the
 * XBanner, which calls loadBanner to draw each page.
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

public class CompanyServiceDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.xbanner)
    XBanner mXBanner;


    @BindView(R.id.created_time)
    TextView created_time;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.tags)
    TextView tags;
    @BindView(R.id.detail_title)
    TextView detail_title;

    @BindView(R.id.back)
    LinearLayout back;

    /**
     * Relative image paths for the banner, taken from the pipe-separated pics field. loadBanner
     * indexes this list by page position, so it must be the same list passed to setData.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Item id from the intent extra "id". It stays null when the activity starts without extras,
     * and is then joined into the request URL as it stands.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        // Must run after setContentView, so the @BindView fields are filled before any of them is
        // used below.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        detail_title.setText(R.string.Business_Service_Details);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        GetIncServiceItem();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXBanner.setPageChangeDuration(1000);
        mXBanner.setmAdapter(this);

    }

    private void GetIncServiceItem() {
        String state = Store.getLanguageLocal(this);
        // The en/ endpoint is the default; only a stored language of "zh" switches to the path
        // without that prefix.
        String url = HttpUtil.APP_URL + "en/getIncServiceItem?id=" + id;
        if (state.equals("zh")) {
            url = HttpUtil.APP_URL + "getIncServiceItem?id=" + id;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is read as an object with result, message and data keys.
                            // Any parse or key error jumps to the catch and leaves the remaining
                            // views as they were.
                            JSONObject object = new JSONObject(response.body());
                            String result = object.optString("result");
                            if (result.equals("success")) {
                                JSONObject data = object.getJSONObject("data");
                                if (data.optString("title") != null) {
                                    title.setText(data.optString("title"));
                                }
                                if (data.optString("created_at") != null) {
                                    // Keeps only the text before the first space, so a value like
                                    // "A B" shows as "A".
                                    String created_at = data.optString("created_at").split(" ")[0];
                                    created_time.setText(created_at);
                                }
                                if (data.optString("desc") != null) {

                                    // Renders desc as HTML; MImageGetter gets the TextView and the
                                    // application context to supply images for img tags.
                                    article.setText(Html.fromHtml(data.optString("desc"), new MImageGetter(
                                            article,CompanyServiceDetailActivity.this.getApplicationContext()), null));
                                }
                                if (data.optString("contact") != null) {
                                    contact.setText(getString(R.string.From)+data.optString("contact"));
                                }
                                if (data.optString("tags") != null) {
                                    tags.setText(data.optString("tags"));
                                }
                                if(!data.optString("pics").isEmpty()){
                                    // split takes a regex, so the pipe is escaped. "a.jpg|b.jpg"
                                    // gives two entries, and each is appended to pics.
                                    String[] pic = data.optString("pics").split("\\|");
                                    for (int i = 0; i < pic.length; i++) {
                                        pics.add(pic[i]);
                                    }
                                    mXBanner.setData(pics, null);
                                }
                            } else {
                                Toast.makeText(CompanyServiceDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
        // XBanner calls this once per page. The stored path is prefixed with IMAGE_URL and loaded,
        // center-cropped, into the page view cast to ImageView.
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
