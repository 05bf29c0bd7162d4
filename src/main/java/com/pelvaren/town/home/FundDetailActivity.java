/*
 * Shows one fund article. onCreate reads the "id" extra and requests that post. The response fills
 * the title, date, HTML body and tags, fills the image banner, and stores the post's "pic" value.
 * The share button passes that stored value as the share image. The request is asynchronous, so
 * the views and pic keep their initial values until onSuccess runs. The activity is its own
 * XBanner adapter, and loadBanner reads the pics list filled in the callback.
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

public class FundDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter{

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

    /**
     * From the intent's "id" extra. A missing extra yields null, which concatenation writes into
     * the URL as "null".
     */
    private String id = "";
    /**
     * Starts as "" and is replaced by the response's "pic" value. onOneKeyShare reads it when the
     * share view is tapped.
     */
    private String pic = "";
    /**
     * Relative banner paths, read by position in loadBanner. Must match the list passed to
     * setData.
     */
    private List<String> pics = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        ButterKnife.bind(this);
        // getStringExtra returns null for an absent extra rather than throwing.
        if (getIntent() != null){
            id = getIntent().getStringExtra("id");

            getNewsPost();
        }

        mXBanner.setPageChangeDuration(1000);
        // Makes loadBanner the loader for every banner page.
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
     * Uses the "en/" path unless the stored language is "zh". For example, id "42" gives APP_URL +
     * "en/getNewsPost?id=42" or APP_URL + "getNewsPost?id=42".
     */
    private void getNewsPost(){
        String url = HttpUtil.APP_URL+"en/getNewsPost?id="+id;
        if(Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getNewsPost?id=" + id;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A non-JSON body or a missing "data" object throws. The catch prints
                            // it and the views stay unchanged.
                            JSONObject json = new JSONObject(response.body());
                            // Any "result" other than "success" shows the server's "message" as a
                            // toast.
                            if(json.optString("result").equals("success")){
                                JSONObject jsonObject = json.getJSONObject("data");

                                // The same "data" object is read twice: org.json for the text
                                // fields, and fastjson into the bean for the pics array.
                                ActDetailBean bean = JSON.parseObject((json.getJSONObject("data").toString()), new TypeReference<ActDetailBean>(){});
                                if(jsonObject.optString("title")!=null){
                                    title.setText(jsonObject.optString("title"));
                                }
                                if(jsonObject.optString("created_at")!=null){
                                    // Keeps the text before the first space, e.g. "2018-05-02
                                    // 10:30:00" gives "2018-05-02"; a value with no space shows
                                    // whole.
                                    String s = jsonObject.optString("created_at").split(" ")[0];
                                    time.setText( s);
                                }
                                if(jsonObject.optString("content")!=null){
                                    // The body is rendered as HTML, with image tags resolved
                                    // through MImageGetter bound to this TextView.
                                    atricle.setText(Html.fromHtml(jsonObject.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));

                                }
                                if(jsonObject.optString("tags")!=null){
                                    key_word.setText(jsonObject.optString("tags"));
                                }

                                // Each path is appended and logged, then the list is given to the
                                // banner. For example, ["a.jpg"] gives one page that loads
                                // IMAGE_URL + "a.jpg".
                                if(bean.pics!=null){
                                    for(int i = 0; i< bean.pics.length; i++){
                                        pics.add(bean.pics[i]);
                                        Log.e("pic",bean.pics[i]);
                                    }
                                    mXBanner.setData(pics,null);
                                }

                                // A null or zero-length array removes the banner from layout.
                                if(bean.pics==null||bean.pics.length<=0){
                                    mXBanner.setVisibility(View.GONE);
                                }

                                // Stored rather than displayed. It becomes the share image when
                                // the user taps share.
                                if(jsonObject.optString("pic")!=null){
                                    pic = jsonObject.optString("pic");
                                }

                            }else{
                                Toast.makeText(FundDetailActivity.this,json.optString("message"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only defers to the callback's default handling. Nothing is shown to the
                    // user.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    //一键分享
    @OnClick(R.id.share)
    public void toShare(View view){
        onOneKeyShare();
    }

    /**
     * Builds the share sheet. The title comes from a string resource, the text and comment from
     * the title view at tap time, and the image from pic.
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(R.string.activity_title));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(title.getText().toString());
        // 分享的图片
        oks.setImageUrl(pic);
        // url是分享的链接
        oks.setUrl("http://sharesdk.cn");
        // comment是对这条分享的评论
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // Each outcome shows a short toast: the platform name followed by a success, failure or
        // finished message.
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

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
