/*
 * Shows one financing article. onCreate reads the "id" extra and requests that post. The response
 * fills the title, date, HTML body and tags, and fills the image banner. A share button opens a
 * one-key share sheet. The request is asynchronous, so the views keep their layout contents until
 * onSuccess writes to them. The pics list filled in that callback is the list that loadBanner
 * later reads by position, since the activity is its own XBanner adapter.
 */
package com.pelvaren.town.home;

import android.os.Bundle;
import android.os.Environment;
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
import com.pelvaren.town.home.bean.FinancingDetailBean;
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

public class FinancingDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {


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
     * Taken from the intent's "id" extra and appended to the request URL. A missing extra gives
     * null, which string concatenation turns into the text "null".
     */
    private String id = "";
    private String pic = "";
    /**
     * Relative image paths for the banner. loadBanner reads this list by page position, so it must
     * hold the same items that were passed to setData.
     */
    private List<String> pics = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_detail);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        // getStringExtra returns null rather than throwing when the extra is absent, so the
        // request is still sent.
        if (getIntent() != null){
            id = getIntent().getStringExtra("id");

            getNewsPost();
        }
        //banner
        mXBanner.setPageChangeDuration(1000);
        // Makes loadBanner the loader for every banner page.
        mXBanner.setmAdapter(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    //一键分享
    @OnClick(R.id.share)
    public void toShare(View view){
        onOneKeyShare();
    }

    /**
     * Builds the share sheet. The title comes from a string resource. The text and comment are
     * whatever the title view shows when the user taps, and the image is share.jpg at the external
     * storage root.
     */
    private void onOneKeyShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(R.string.finacing_detail));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(title.getText().toString());
        // 图片的本地路径
        oks.setImageUrl(Environment.getExternalStorageDirectory()+"/share.jpg");//确保SDcard下面存在此张图片
        // url是分享的链接
        oks.setUrl("http://sharesdk.cn");
        // comment是对这条分享的评论
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // Each outcome shows a short toast: the platform's name followed by a success, failure or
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


    /**
     * Picks the endpoint by the stored language. For example, id "42" gives APP_URL +
     * "en/getNewsPost?id=42", or APP_URL + "getNewsPost?id=42" when the language is "zh".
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
                        // A body that is not JSON, or a missing "data" object, throws. The
                        // exception is caught and printed, and the views stay as they were.
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Only a "result" of "success" fills the screen. Any other value shows
                            // the server's "message" as a toast.
                            if(json.optString("result").equals("success")){
                                JSONObject jsonObject = json.getJSONObject("data");

                                // The same "data" object is read twice: org.json for the text
                                // fields, and fastjson into the bean for the pics array.
                                FinancingDetailBean bean = JSON.parseObject((json.getJSONObject("data").toString()), new TypeReference<FinancingDetailBean>(){});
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
                                    // The content is rendered as HTML. Image tags are resolved
                                    // through MImageGetter, which is given this TextView and the
                                    // application context.
                                    atricle.setText(Html.fromHtml(jsonObject.optString("content"), new MImageGetter(atricle, getApplicationContext()), null));

                                }
                                if(jsonObject.optString("pic")!=null){
                                    pic = jsonObject.optString("pic");
                                }
                                if(jsonObject.optString("tags")!=null){
                                    key_word.setText(jsonObject.optString("tags"));
                                }


                                // Each path is appended and logged, then the whole list goes to
                                // the banner. For example, pics ["a.jpg","b.jpg"] gives two pages,
                                // and page 1 loads IMAGE_URL + "b.jpg".
                                if(bean.pics!=null){
                                    for(int i = 0; i< bean.pics.length; i++){
                                        pics.add(bean.pics[i]);
                                        Log.e("pic",bean.pics[i]);
                                    }
                                    mXBanner.setData(pics,null);
                                }

                                // With a null or zero-length array the banner is removed from
                                // layout, so it takes no space.
                                if(bean.pics==null||bean.pics.length<=0){
                                    mXBanner.setVisibility(View.GONE);
                                }


                            }else{
                                Toast.makeText(FinancingDetailActivity.this,json.optString("message"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Only defers to the callback's default handling. No message is shown to the
                    // user.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads IMAGE_URL plus the path at this position, center-cropped and at high priority,
        // caching the transformed result on disk. Position must be below pics.size().
        Glide.with(this)
                .load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
