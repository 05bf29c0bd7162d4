/*
 * Shows one town demand fetched by the id passed in the intent, fills its text views and image
 * banner from the JSON reply, and offers a share dialog. getTownDemandItem runs once from
 * onCreate; its callback fills pics, which XBanner then reads back through loadBanner for each
 * page. Sharing reads its text from the title view at tap time.
 */
package com.pelvaren.town.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import java.util.HashMap;
import java.util.List;

import onekeyshare.OnekeyShare;

import org.json.JSONObject;

public class RecommendDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.conect)
    TextView conect;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    /**
     * Demand id from the intent's "id" extra, appended unencoded to the request URL.
     */
    private String id = "";
    /**
     * Image names for the banner in display order; loadBanner prefixes each with
     * HttpUtil.IMAGE_URL.
     */
    private List<String> pics = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            getTownDemandItem();
        }
        // The banner is set up after the request is sent; the reply is handled later, so the
        // adapter is in place before setData is called.
        mXBanner.setPageChangeDuration(1000);
        // Registers this activity so XBanner calls loadBanner to fill each page's view.
        mXBanner.setmAdapter(this);
        SetStatusBar.setStatusBar(RecommendDetailActivity.this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendDetailActivity.this.finish();
            }
        });
    }

    private void getTownDemandItem() {
        // English endpoint by default; when the stored language is "zh" the "en/" prefix is
        // dropped.
        String url = HttpUtil.APP_URL+"en/getTownDemandItem?id="+id;
        if (Store.getLanguageLocal(RecommendDetailActivity.this).equals("zh")) {
            url = HttpUtil.APP_URL + "getTownDemandItem?id=" + id;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A reply whose result isn't "success" only shows its message field as a
                    // toast; parse errors are printed and leave the views as they were.
                    if (jsonObject.optString("result").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // optString returns an empty string for an absent key, so a missing field
                        // sets its view to empty text.
                        if (data.optString("title") != null) {
                            title.setText(data.optString("title"));
                        }
                        if (data.optString("created_at") != null) {
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String date = data.optString("created_at").split(" ")[0];
                            time.setText(date);
                        }
                        if (data.optString("desc") != null) {
                            // The description is rendered as HTML, and MImageGetter, bound to this
                            // TextView, is handed the source of each img tag.
                            atricle.setText(Html.fromHtml(data.optString("desc"), new MImageGetter(atricle, getApplicationContext()), null));
                        }
                        if (data.optString("contact") != null) {
                            // The contact is shown after the R.string.source label.
                            conect.setText(getString(R.string.source) + data.optString("contact"));
                        }
                        if (data.optString("tags") != null) {
                            key_word.setText(data.optString("tags"));
                        }

                        if (data.optString("pics")!=null){
                            // The bar is escaped because split takes a regex and a bare | would
                            // match at every position; e.g. "a.jpg|b.jpg" gives two names.
                            String[] data_pic = data.optString("pics").split("\\|");
                            // An empty pics string splits into one empty element, which hides the
                            // banner instead of showing a blank page.
                            if ("".equals(data_pic[0])) {
                                mXBanner.setVisibility(View.GONE);
                            } else {
                                mXBanner.setVisibility(View.VISIBLE);
                                // Names are appended to pics without clearing it; loadBanner reads
                                // entry n for banner position n.
                                for (int i = 0; i < data_pic.length; i++) {
                                    pics.add(data_pic[i]);
                                }
                                mXBanner.setData(pics, null);
                            }
                        }

                    } else {
                        Toast.makeText(RecommendDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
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
    public void toShare(View view) {
        onOneKeyShare();
    }

    /**
     * Configures and shows the share dialog; the text is the shown title and the links are fixed.
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.service_detail));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // Uses whatever the title view holds when tapped, which is the fetched title only after
        // the reply has filled it.
        oks.setText(title.getText().toString());
        // Points the share image at share.jpg in the external storage root.
        oks.setImageUrl(Environment.getExternalStorageDirectory()+"/share.jpg");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // Each outcome toasts the platform's name followed by a short status text for success,
        // failure or cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String text = platform.getName() + " 分享成功";
                showToast(text);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String text = platform.getName() + " 分享失败";
                showToast(text);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String text = platform.getName() + " 分享结束";
                showToast(text);
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads HttpUtil.IMAGE_URL plus this position's pics name, centre-cropped at high priority
        // with the transformed result cached on disk; the view must be an ImageView for the cast.
        Glide.with(RecommendDetailActivity.this).load(HttpUtil.IMAGE_URL + pics.get(position)).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) view);
    }
}
