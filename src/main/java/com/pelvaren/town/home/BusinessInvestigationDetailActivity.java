/*
 * Loads one article by the id passed in the intent and fills its title, date, HTML body and tags,
 * plus an image banner. It also offers sharing through ShareSDK's OnekeyShare dialog. onCreate
 * starts the request, and onSuccess fills pic and pics. The share dialog and the banner's
 * loadBanner callback read those fields later. Since the activity is its own banner adapter,
 * loadBanner runs with positions that index into pics.
 */
package com.pelvaren.town.home;

import android.os.Bundle;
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
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelvaren.town.R;
import com.pelvaren.town.home.bean.BusinessInvestigationDetailBean;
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
import java.util.HashMap;
import java.util.List;

import onekeyshare.OnekeyShare;

import org.json.JSONObject;

public class BusinessInvestigationDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.conect)
    TextView conect;
    /**
     * Taken from the "id" intent extra and appended unchanged to the request URL.
     */
    private String id = "";
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Main image path from the reply, passed to the share dialog as its image.
     */
    private String pic = "";
    /**
     * Relative image paths for the banner; loadBanner prefixes each one with HttpUtil.IMAGE_URL.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_investigation_detail);
        ButterKnife.bind(this);
        // The request is sent before the banner is configured, but its reply is handled only after
        // onCreate returns, so the banner is set up by then.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            getNewsPost();
        }
        // Banner page transitions take 1000 ms.
        mXBanner.setPageChangeDuration(1000);
        mXBanner.setmAdapter(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getNewsPost() {
        // Endpoint selection follows the same language rule as the list screen: "en/" unless the
        // local language is "zh".
        String url = HttpUtil.APP_URL + "en/getNewsPost?id=" + id;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsPost?id=" + id;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optString("result").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The same data object is read twice: the text fields come from org.json,
                        // and the pics array comes from the fastjson bean.
                        BusinessInvestigationDetailBean temp = JSON.parseObject(jsonObject.getJSONObject("data").toString(), new TypeReference<BusinessInvestigationDetailBean>() {
                        });
                        if (data.optString("title") != null) {
                            title.setText(data.optString("title"));
                        }
                        if (data.optString("created_at") != null) {
                            String str = data.optString("created_at");
                            // Keeps only the text before the first space of created_at, so a value
                            // "A B" is shown as "A".
                            String str_t = str.split(" ")[0];
                            time.setText(str_t);
                        }
                        if (data.optString("content") != null) {
                            // The body is HTML; MImageGetter supplies drawables for its image tags
                            // into atricle, and no custom tag handler is used.
                            atricle.setText(Html.fromHtml(data.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));
                        }
                        if (data.optString("tags") != null) {
                            key_word.setText(data.optString("tags"));
                        }
                        if (data.optString("pic") != null) {
                            pic = data.optString("pic");
                        }
                        if (temp.pics != null) {
                            // Copies every bean path into pics, then hands the whole list to the
                            // banner with a single setData call.
                            for (int i = 0; i < temp.pics.length; i++) {
                                pics.add(temp.pics[i]);
                                Log.e("pic", temp.pics[i]);
                            }
                            mXBanner.setData(pics, null);
                        }
                        // With no images the banner is hidden instead of showing empty pages.
                        if (temp.pics == null || temp.pics.length <= 0) {
                            mXBanner.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(BusinessInvestigationDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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

    @OnClick(R.id.share)
    public void toShare(View v) {
        onOneKeyShare();
    }

    /**
     * Builds the share dialog from what is on screen: the title resource as heading, the displayed
     * title as text and comment, pic as image, and the app name as site.
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.buss_detail));
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText(title.getText().toString());
        oks.setImageUrl(pic);
        oks.setUrl("http://sharesdk.cn");
        oks.setComment(title.getText().toString());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        // Each outcome is reported per platform as a toast; the texts read "share failed", "share
        // succeeded" and "share ended".
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                showToast(platform.getName() + " 分享失败");
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                showToast(platform.getName() + " 分享成功");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast(platform.getName() + " 分享结束");
            }
        });
        oks.show(BusinessInvestigationDetailActivity.this);
    }

    private void showToast(String text) {
        Toast.makeText(BusinessInvestigationDetailActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Glide loads IMAGE_URL plus the path into the banner's ImageView at high priority and
        // keeps the resized result in the disk cache.
        Glide.with(this).load(HttpUtil.IMAGE_URL + pics.get(position)).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) view);
    }
}
