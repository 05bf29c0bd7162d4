/*
 * Loads one post by the id from the opening Intent and shows its title, date, HTML content, tags
 * and a picture banner. It also offers sharing through OnekeyShare. getNewsPost fills the views
 * and the two fields pics and pic from the reply. loadBanner then draws banner pages from pics,
 * and onOneKeyShare uses the shown title and pic. Sharing before the reply arrives uses whatever
 * title text is on screen and an empty image URL.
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
import com.pelvaren.town.home.bean.ActDetailBean;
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

public class ActDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.conect)
    TextView conect;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    /**
     * Post id taken from the Intent's "id" extra, as put there by ActActivity.
     */
    private String id = "";
    /**
     * Picture address from the reply's "pic" field, used as the share image.
     */
    private String pic = "";
    /**
     * Relative banner image paths. loadBanner indexes into this list by page position.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // If the extra is missing, getStringExtra gives null and the request URL ends in
            // "id=null".
            id = getIntent().getStringExtra("id");
            getNewsPost();
        }

        // Registers this activity as the banner adapter, so XBanner calls loadBanner for each page
        // given to setData.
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

    /**
     * 栏目信息
     */
    private void getNewsPost() {
        // The English path is the default, and the "zh" language uses the path without "en/".
        String url = HttpUtil.APP_URL + "en/getNewsPost?id=" + id;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsPost?id=" + id;
        }
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a "success" result fills the views. Any other result shows the server's
                    // "message".
                    if (jsonObject.optString("result").equals("success")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // The same data object is also parsed into ActDetailBean, which supplies
                        // the pics array.
                        ActDetailBean detailBean = JSON.parseObject(jsonObject.getJSONObject("data").toString(), new TypeReference<ActDetailBean>() {
                        });
                        // optString returns an empty string for a missing key, so a missing field
                        // here shows as blank text.
                        if (object.optString("title") != null) {
                            title.setText(object.optString("title"));

                        }
                        if (object.optString("created_at") != null) {
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String str = object.optString("created_at").split(" ")[0];
                            time.setText(str);
                        }

                        if (object.optString("content") != null) {
                            // Renders the content as HTML, with MImageGetter supplying drawables
                            // for the img tags.
                            atricle.setText(Html.fromHtml(object.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));
                        }
                        if (object.optString("tags") != null) {
                            key_word.setText(object.optString("tags"));
                        }
                        if (detailBean.pics != null) {
                            // Copies each path in order, so banner page n shows pics[n], and logs
                            // each path.
                            for (int i = 0; i < detailBean.pics.length; i++) {
                                pics.add(detailBean.pics[i]);
                                Log.e("pic", detailBean.pics[i]);
                            }
                            // Passes no tips list, so the banner pages have no captions.
                            mXBanner.setData(pics, null);
                        }
                        // Hides the banner when the reply has no pictures.
                        if (detailBean.pics == null || detailBean.pics.length <= 0) {
                            mXBanner.setVisibility(View.GONE);
                        }
                        if (object.optString("pic") != null) {
                            // Kept as returned, without the IMAGE_URL prefix that banner loads
                            // add.
                            pic = object.optString("pic");
                        }
                    } else {
                        Toast.makeText(ActDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing data object, are only logged and leave the
                    // views unchanged.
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
        // Bound by ButterKnife to the share view, in addition to the field binding.
        onOneKeyShare();
    }

    private void onOneKeyShare() {
        // Sets up the share content: the title string, the post title as text and comment, and pic
        // as the image URL.
        OnekeyShare oks = new OnekeyShare();
// 关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(getString(R.string.activity_title));
// titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
// text是分享文本
        oks.setText(title.getText().toString());
// imageUrl是图片的网络路径
        oks.setImageUrl(pic);
        // The link and site fields point at a fixed address instead of at the post.
        oks.setUrl("http://sharesdk.cn");
        oks.setComment(title.getText().toString());
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // Each outcome shows a toast with the platform's name followed by a fixed message for
        // failure, success or cancel.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
// 操作失败的处理代码
                String text = platform.getName() + " 分享失败";
                showToast(text);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
// 成功的处理代码

                String text = platform.getName() + " 分享成功";
                showToast(text);

            }

            @Override
            public void onCancel(Platform platform, int action) {
// 操作取消的处理代码
                String text = platform.getName() + " 分享结束";
                showToast(text);
            }

        });
        // Opens the platform picker. The callback above reports the result.
        oks.show(this);

    }

    private void showToast(String text) {
        Toast.makeText(ActDetailActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads IMAGE_URL plus the path at this position, center-cropped to fill the page's
        // ImageView.
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) view);
    }
}
