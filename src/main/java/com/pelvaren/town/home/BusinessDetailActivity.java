/*
 * Shows one article whose id arrives in the "id" intent extra: onCreate requests it, and the
 * response fills the title, date, tags and HTML body and hands the picture list to an XBanner. The
 * banner calls back loadBanner for each page. The "pic" field is kept for sharing, and the share
 * button opens a OnekeyShare panel with the article title as text and that picture as image,
 * showing the outcome in a toast. The language stored by Store picks between the "en/" endpoint
 * and the plain one.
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
import com.pelvaren.town.home.bean.BusinessDetailBean;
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

public class BusinessDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.conect)

    TextView conect;//来源

    /**
     * id is replaced by the extra when an intent is present; pic holds the share image; pics backs
     * the banner, and loadBanner reads it by position.
     */
    private String id = "";
    private String pic = "";
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            getNewsPost();
        }
        // Banner pages change over 1000 ms, and registering this activity as its adapter sends
        // each page's drawing to loadBanner.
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
        String url = HttpUtil.APP_URL + "en/getNewsPost?id=" + id;
		if(Store.getLanguageLocal(this).equals("zh")){
            url =  HttpUtil.APP_URL + "getNewsPost?id=" + id;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is read twice: org.json supplies the plain fields, and
                            // fastjson maps the same "data" object into BusinessDetailBean to get
                            // the pics array.
                            JSONObject object = new JSONObject(response.body());

                            if (object.optString("result").equals("success")) {

                                JSONObject data = object.getJSONObject("data");


                                BusinessDetailBean detailBean = JSON.parseObject(object.getJSONObject("data").toString(), new TypeReference<BusinessDetailBean>() {
                                });

                                if (data.optString("title") != null) {
                                    title.setText(data.optString("title"));
                                }
                                if (data.optString("created_at") != null) {
                                    atricle.setText(Html.fromHtml(data.optString("content")));
                                }

                                if (data.optString("content") != null) {
                                    // Renders the content as HTML again, this time with
                                    // MImageGetter supplying images for img tags, and this
                                    // replaces the plain render set above.
                                    atricle.setText(Html.fromHtml(data.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));
                                }
                                if (data.optString("created_at") != null) {
                                    // Only the part of created_at before its first space is shown,
                                    // so a date followed by a time shows just the date.
                                    String str = data.optString("created_at").split(" ")[0];
                                    time.setText(str);
                                }
                                if (data.optString("tags") != null) {
                                    key_word.setText(data.optString("tags"));
                                }
                                if (data.optString("pic") != null) {
                                    pic = data.optString("pic");
                                }
                                // Each picture path is appended to pics and logged, then the whole
                                // list is given to the banner with a null second argument.
                                if (detailBean.pics != null) {
                                    for(int i=0;i<detailBean.pics.length;i++){
                                        pics.add(detailBean.pics[i]);
                                        Log.e("pic",detailBean.pics[i]);
                                    }

                                    mXBanner.setData(pics, null);
                                }


                                // A null or empty picture array hides the banner entirely.
                                if(detailBean.pics==null||detailBean.pics.length<=0)mXBanner.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(BusinessDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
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
     * 实现分享功能
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ（新浪微博不需要标题）
        oks.setTitle(getString(R.string.comp_detail));
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(title.getText().toString());
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(pic);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // The comment text is the article title as well, the same as the share text.
        oks.setComment(title.getText().toString());

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

        // 设置自定义的外部回调
        oks.setCallback(new PlatformActionListener() {

            // Each result callback builds the platform name plus a fixed status text and shows it
            // through showToast.
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // 失败
                String text = platform.getName() + " 分享失败";
                showToast(text);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // 成功
                String text = platform.getName() + " 分享成功";
                showToast(text);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 取消
                String text = platform.getName() + " 分享结束";
                showToast(text);
            }
        });

        // Opens the share panel over this activity, using the fields set above.
        oks.show(this);
    }

    /**
     * 显示Toast
     *
     * @param text
     */
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Each banner page loads IMAGE_URL plus the path at that position, center-cropped at high
        // priority, and Glide caches the transformed result on disk.
        Glide.with(this).load(HttpUtil.IMAGE_URL + pics.get(position)).centerCrop().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(((ImageView) view));


    }
}
