/*
 * Shows one article chosen by the "id" extra of the starting intent. onCreate binds the views and
 * fires a GET request. The success callback fills the title, date, HTML body and tags, hands the
 * image paths to the banner, and keeps the cover image URL for sharing. The banner pulls each page
 * image through loadBanner, which reads the same pics list. The share button opens a share sheet
 * built from the loaded title and cover image.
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

public class TravelDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    /**
     * Article id taken from the intent extra and appended to the request URL.
     */
    private String id = "";
    /**
     * Cover image URL from the response, used as the share image; it stays "" until a successful
     * response sets it.
     */
    private String pic = "";

    /**
     * Image paths shared with loadBanner, whose page position indexes straight into this list.
     */
    private List<String> pics = new ArrayList<>();

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.conect)
    TextView conect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);
        ButterKnife.bind(this);
        // The request is only started when an intent is present; without one the views keep their
        // layout defaults.
        if(getIntent() != null){
            id = getIntent().getStringExtra("id");
            getNewsPost();
        }
        mXBanner.setPageChangeDuration(1000);
        // Makes this activity the banner's image loader, so each page is filled by loadBanner.
        mXBanner.setmAdapter(this);
        SetStatusBar.setStatusBar(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Picks the endpoint by stored language: "zh" uses the plain path and anything else uses the
     * "en/" path. For id "12" that gives APP_URL + "getNewsPost?id=12" or APP_URL +
     * "en/getNewsPost?id=12". A failed request reaches onError, which only calls super, so nothing
     * is shown to the user.
     */
    private void getNewsPost(){
        String url = HttpUtil.APP_URL + "en/getNewsPost?id=" + id;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsPost?id=" + id;
        }
        OkGo.<String>get(url).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject object = new JSONObject(response.body());
                    // Only a result of "success" fills the screen; any other result shows the
                    // server's message as a toast. A parse error or a missing "data" object lands
                    // in the catch, leaving the views as laid out.
                    if(object.optString("result").equals("success")){
                        JSONObject jsonObject = object.getJSONObject("data");
                        // The same data object is read two ways: org.json supplies the text
                        // fields, and fastjson maps it into ActDetailBean for the pics array.
                        ActDetailBean actDetailBean = JSON.parseObject(object.getJSONObject("data").toString(),
                                new TypeReference<ActDetailBean>() {});
                        // optString returns an empty string rather than null for a missing key, so
                        // each of these branches runs and an absent field shows as empty text.
                        if(jsonObject.optString("title") != null){
                            title.setText(jsonObject.optString("title"));
                        }
                        if(jsonObject.optString("created_at") != null){
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String timeStr = jsonObject.optString("created_at").split(" ")[0];
                            time.setText(timeStr);
                        }
                        if(jsonObject.optString("content") != null){
                            // Renders the HTML body, with MImageGetter resolving embedded images
                            // into the same TextView.
                            atricle.setText(Html.fromHtml(jsonObject.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));
                        }
                        if(jsonObject.optString("tags") != null){
                            key_word.setText(jsonObject.optString("tags"));
                        }
                        // Each path is appended to pics before the banner is given the list, so
                        // loadBanner positions match the array order.
                        if(actDetailBean.pics != null){
                            for (int i = 0;i<actDetailBean.pics.length;i++){
                                pics.add(actDetailBean.pics[i]);
                                Log.e("pic",actDetailBean.pics[i]);
                            }
                            mXBanner.setData(pics, null);
                        }
                        // Hides the banner when the response carries no pics array or an empty
                        // one.
                        if(actDetailBean.pics == null || actDetailBean.pics.length <= 0){
                            mXBanner.setVisibility(View.GONE);
                        }
                        if(jsonObject.optString("pic") != null){
                            pic = jsonObject.optString("pic");
                        }
                    }else{
                        Toast.makeText(TravelDetailActivity.this,object.optString("message"),Toast.LENGTH_SHORT).show();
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


    /**
     * Click handler wired to the share view by the generated binding class.
     */
    @OnClick(R.id.share)
    public void toShare(View view){
        onekeyshare();
    }

    /**
     * The share text and comment are read from the title view at click time, so sharing before the
     * response arrives uses whatever the view shows then. The image is the pic field, and the link
     * fields are fixed strings.
     */
    private void onekeyshare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle(getString(R.string.activity_title));
// titleUrl跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
// text是分享文本
        oks.setText(title.getText().toString());
// 分享网络图片
        oks.setImageUrl(pic);
// url分享链接
        oks.setUrl("http://sharesdk.cn");
// comment是对这条分享的评论
        oks.setComment(title.getText().toString());
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // Each outcome shows a toast with the platform name followed by a Chinese status: share
        // succeeded, share failed, or share ended on cancel.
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
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the image at IMAGE_URL plus the path at this position in pics, centre-cropped. The
     * disk cache keeps the transformed result.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL + pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
