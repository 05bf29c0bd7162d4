/*
 * Shows one company-service item whose id comes from the launching Intent. onCreate binds the
 * views, starts the detail request and attaches the banner, which then calls loadBanner for each
 * page it shows. The response callback fills the title, date, HTML body, contact, tags and banner
 * images. It also stores the cover image path in pic, which the share button later uses with the
 * shown title. Network errors go to the default handler and parse errors are only printed. A
 * result other than success shows the server's message as a toast.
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
 * Implements XBanner.XBannerAdapter so the banner asks this activity to load the image for each
 * page position.
 */
public class CompanyDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Item id taken from the launching Intent and appended to the request URL; if the extra is
     * absent it becomes null and is concatenated as the text null.
     */
    private String id = "";
    /**
     * Cover image path from the response, used only as the share image; it stays empty until a
     * response carrying pic has arrived.
     */
    private String pic = "";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.conect)
    TextView conect;
    @BindView(R.id.key_word)
    TextView key_word;
    /**
     * Banner image paths in display order; loadBanner indexes into this list, so it must be the
     * same list that was handed to setData.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.bind(this);
        if(getIntent()!=null){
            id = getIntent().getStringExtra("id");

            // The request is only queued here; its response is delivered later, after the banner
            // adapter below has been set.
            getIncServiceItem();
        }
        // Banner setup does not wait for data; the pages appear once the response calls setData.
        mXBanner.setPageChangeDuration(1000);
        mXBanner.setmAdapter(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void getIncServiceItem() {
        // English endpoint by default; the path without the en/ prefix is used only when the
        // stored language is exactly zh.
        String url = HttpUtil.APP_URL+"en/getIncServiceItem?id="+id;
        if(Store.getLanguageLocal(this).equals("zh")){
            url = HttpUtil.APP_URL+"getIncServiceItem?id="+id;
        }
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            Log.e("info",object.toString());
                            // Only a result of success fills the screen; any other result shows
                            // the message field as a toast instead.
                            if(object.optString("result").equals("success")){
                                // getJSONObject throws when data is missing, which jumps to the
                                // catch below and leaves every field unfilled.
                                JSONObject data = object.getJSONObject("data");
                                if(data.optString("title")!=null){
                                    title.setText(data.optString("title"));

                                }

                                if(data.optString("created_at")!=null){
                                    // Keeps the text before the first space, e.g. "2018-05-02
                                    // 10:30:00" gives "2018-05-02"; a value with no space shows
                                    // whole.
                                    String str = data.optString("created_at").split(" ")[0];
                                    time.setText(str);

                                }
                                if(data.optString("desc")!=null){
                                    // desc is rendered as HTML; MImageGetter receives the TextView
                                    // and the application context to supply the images for img
                                    // tags.
                                    atricle.setText(Html.fromHtml(data.optString("desc"),new MImageGetter(atricle,getApplicationContext()),null));

                                }

                                if(data.optString("contact")!=null){
                                    // The contact value is shown after the source string resource,
                                    // as a single line of text.
                                    conect.setText(getString(R.string.source)+data.optString("contact"));
                                }
                                if(data.optString("pic")!=null){
                                    pic = data.optString("pic");
                                }

                                if(data.optString("tags")!=null){
                                    key_word.setText(data.optString("tags"));
                                }

                                if(data.optString("pics")!=null){
                                    // Paths are split on a literal |, so "a.jpg|b.jpg" gives two
                                    // banner pages; an empty pics value splits into one empty
                                    // element, which hides the banner.
                                    String[] pic = data.optString("pics").split("\\|");
                                    if(pic[0].isEmpty()) {
                                        mXBanner.setVisibility(View.GONE);
                                    }else{
                                        mXBanner.setVisibility(View.VISIBLE);
                                        for(int i = 0;i<pic.length;i++){
                                            // Paths are appended to the field list rather than
                                            // replacing it; this local array shadows the pic
                                            // field.
                                            pics.add(pic[i]);
                                        }
                                        mXBanner.setData(pics,null);//第二个参数为提示文字资源集合

                                    }
                                }
                            }else{
                                Toast.makeText(CompanyDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                            }


                        }catch (Exception e){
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
        // Each page loads IMAGE_URL plus the relative path at that position, center-cropped at
        // high priority; the cast means the banner's page views must be ImageViews.
        Glide
                .with(this)
                .load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }

    /**
     * Bound through ButterKnife; the generated binding calls this from a debounced click listener
     * on the share view.
     */
    @OnClick(R.id.share)
    public void toShare(View view){
        onOneKeyShare();
    }
    private void onOneKeyShare() {

        // All setters must run before show, which opens the share sheet with these values.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(R.string.company_detail));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(title.getText().toString());
        //分享网络图片
        oks.setImageUrl(pic);
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // Each outcome of the share is reported as a toast naming the platform, followed by a
        // success, failure or ended suffix.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String toa = platform.getName()+" 分享成功";
                showToast(toa);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String toa = platform.getName()+" 分享失败";
                showToast(toa);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String toa  = platform.getName()+" 分享结束";
                showToast(toa);
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    private void showToast(String toa) {
        Toast.makeText(this, toa, Toast.LENGTH_SHORT).show();
    }
}
