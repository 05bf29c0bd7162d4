/*
 * Shows one town requirement item. onCreate reads the "id" extra, requests the item from the
 * English or Chinese endpoint depending on the stored language, and sets up the image banner. The
 * response callback fills in the title, date, HTML description, contact line and tags. It also
 * splits the pipe-separated picture list into pics, which the banner reads back through loadBanner
 * as it draws each page. The share button builds a share sheet from the loaded title and reports
 * each platform's outcome in a toast.
 */
package com.pelvaren.town.vip;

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

/**
 * Acts as its own banner adapter, so loadBanner is called per page and depends on pics having been
 * filled by the response.
 */
public class VipRequireTownActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.conect)
    TextView conect;
    @BindView(R.id.xbanner)
    XBanner mXBanner;

    /**
     * Relative image paths, one per banner position; loadBanner prefixes each with IMAGE_URL.
     */
    private List<String> pics = new ArrayList<>();

    /**
     * Item id from the launching intent, concatenated into the request query string as is.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_require_town);
        ButterKnife.bind(this);
        // The request is made only when an intent is present; a missing "id" extra makes id null,
        // which Java string concatenation turns into the text "null" in the URL.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            getTownDemandItem();
        }
        // The request is asynchronous, so the banner gets its duration and adapter before any
        // response reaches setData.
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

    private void getTownDemandItem() {
        // The English path is the default; only a stored language of exactly "zh" switches to the
        // unprefixed path.
        String url = HttpUtil.APP_URL + "en/getTownDemandItem?id="+id;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getTownDemandItem?id="+id;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj_json = new JSONObject(response.body());
                            // Only a "success" result is parsed; any other result toasts the
                            // server's message. A missing "data" object throws, and the catch only
                            // prints the trace.
                            if (obj_json.optString("result").equals("success")) {
                                JSONObject data = obj_json.getJSONObject("data");
                                // optString returns "" for a missing key, so each of these
                                // branches runs and an absent field shows as empty text.
                                if (data.optString("title") != null) {
                                    title.setText(data.optString("title"));
                                }
                                if (data.optString("created_at") != null) {
                                    // Keeps the text before the first space, e.g. "2018-05-02
                                    // 10:30:00" gives "2018-05-02"; a value with no space shows
                                    // whole.
                                    String time_st = data.optString("created_at").split(" ")[0];
                                    time.setText(time_st);
                                }

                                if (data.optString("desc") != null) {
                                    // desc is rendered as HTML; MImageGetter receives the TextView
                                    // and application context to supply drawables for image tags,
                                    // and the null tag handler leaves unknown tags to the default
                                    // handling.
                                    atricle.setText(Html.fromHtml(data.optString("desc"), new MImageGetter(atricle, getApplicationContext()), null));
                                }
                                if (data.optString("contact") != null) {
                                    // The contact value is appended to the vip_send1 string as a
                                    // prefix.
                                    conect.setText(getString(R.string.vip_send1) + data.optString("contact"));
                                }
                                if (data.optString("tags") != null) {
                                    key_word.setText(data.optString("tags"));
                                }
                                if (data.optString("pics") != null) {
                                    // split takes a regex, so the pipe is escaped: "a.jpg|b.jpg"
                                    // gives two paths. An empty value splits to [""], so url[0] is
                                    // "" and the banner is hidden. Trailing empties are dropped,
                                    // so "a.jpg|" gives one path.
                                    String[] url = data.optString("pics").split("\\|");
                                    if ("".equals(url[0])) {
                                        mXBanner.setVisibility(View.GONE);
                                    } else {
                                        mXBanner.setVisibility(View.VISIBLE);
                                        // Paths are appended to pics, after any entries it already
                                        // holds.
                                        for (int i = 0; i < url.length; i++) {
                                            pics.add(url[i]);
                                        }
                                        // Hands pics to the banner, which then calls loadBanner
                                        // for each position.
                                        mXBanner.setData(pics, null);
                                    }
                                }
                            } else {
                                Toast.makeText(VipRequireTownActivity.this, obj_json.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // No user feedback on failure; the fields keep the text from the layout.
                        super.onError(response);

                    }
                });

    }


    @OnClick(R.id.share)
    public void toShare(View view) {
        onOneKeyShare();
    }

    /**
     * Built at click time, so the share text and comment use whatever title is on screen then,
     * which is empty text if the response has not arrived.
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(getString(R.string.service_detail));

        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");

        // text是分享文本，所有平台都需要这个字段
        oks.setText(title.getText().toString());

        // The image comes from a share.jpg file at the root of external storage, not from the
        // item's pictures.
        oks.setImageUrl(Environment.getExternalStorageDirectory()+"/share.jpg");

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");
        // Each outcome toasts the platform name followed by a fixed status suffix.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String text = platform.getName() + " 分享成功";
                showToast(text);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String text =  platform.getName() + " 分享失败";
                showToast(text);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String text =  platform.getName() + " 分享结束";
                showToast(text);
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
    private void showToast(String text) {
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }


    /**
     * position indexes pics directly; this matches because the banner was given pics itself, so
     * its page count equals the list size.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Glide.with(this).load(HttpUtil.IMAGE_URL+pics.get(position)).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView)view);
    }
}
