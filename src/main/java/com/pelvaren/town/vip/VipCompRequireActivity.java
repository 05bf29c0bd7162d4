/*
 * Shows one company-demand item fetched by the "id" from the launching intent and lets the user
 * share it through OnekeyShare. The item fills the title, date, HTML description, contact line,
 * tags and an image banner. onCreate starts the request and then sets this activity as the
 * banner's adapter. When the response arrives, the picture names are stored in pics and handed to
 * the banner, which calls loadBanner for each page to fetch the image with Glide. Sharing reads
 * the title text on screen at that moment, so sharing before the response arrives sends the title
 * the layout shows before loading.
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

public class VipCompRequireActivity extends AppCompatActivity implements XBanner.XBannerAdapter{
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.atricle)
    TextView atricle;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.conect)
    TextView conect;
    @BindView(R.id.key_word)
    TextView key_word;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    /**
     * Item identifier from the intent, appended unescaped to the request's query string.
     */
    private String id = "";
    /**
     * Picture names in server order. loadBanner indexes this list by page position, so it must
     * match what was passed to setData.
     */
    private List<String> pics = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_comp_require);
        ButterKnife.bind(this);
        if (getIntent() != null){
            id = getIntent().getStringExtra("id");
            getIncDemandItem();
        }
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
    private void getIncDemandItem(){
        // Only a stored language of exactly "zh" drops the "en/" prefix; any other value requests
        // the English item.
        String url = HttpUtil.APP_URL+"en/getIncDemandItem?id="+id;
        if (Store.getLanguageLocal(this).equals("zh")){
            url = HttpUtil.APP_URL+"getIncDemandItem?id="+id;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject res = new JSONObject(response.body());
                    if (res.optString("result").equals("success")){
                        JSONObject data = res.getJSONObject("data");
                        if (data.optString("title")!=null){
                            title.setText(data.optString("title"));
                        }
                        if (data.optString("created_at")!=null){
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String time_new = data.optString("created_at").split(" ")[0];
                            time.setText(time_new);
                        }
                        if (data.optString("desc")!=null){
                            // Renders the description as HTML: MImageGetter supplies drawables for
                            // img tags, and the null tag handler leaves unknown tags unhandled.
                            atricle.setText(Html.fromHtml(data.optString("desc"),
                                    new MImageGetter(atricle, getApplicationContext()),null));
                        }
                        if (data.optString("contact")!=null){
                            // The contact value is appended directly after the localized label,
                            // with no separator added here.
                            conect.setText(getString(R.string.conect)+data.optString("contact"));
                        }
                        if (data.optString("tags")!=null){
                            key_word.setText(data.optString("tags"));
                        }
                        if (data.optString("pics")!=null){
                            // The pipe is escaped because split takes a regular expression, so
                            // "a.jpg|b.jpg" gives two pictures. An empty value splits to a single
                            // empty string, and split drops trailing empties, so "a.jpg|" gives
                            // just "a.jpg".
                            String [] pic = data.optString("pics").split("\\|");
                            // Only the first piece is tested, so a value starting with "|", such
                            // as "|b.jpg", also hides the banner.
                            if ("".equals(pic[0])){
                                mXBanner.setVisibility(View.GONE);
                            }else{
                                mXBanner.setVisibility(View.VISIBLE);
                                for (int i=0;i<pic.length;i++){
                                    pics.add(pic[i]);
                                }
                                mXBanner.setData(pics,null);
                            }
                        }
                    }else {
                        Toast.makeText(VipCompRequireActivity.this,res.optString("message"),Toast.LENGTH_SHORT).show();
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
    @OnClick(R.id.share)
    public void toShare(View view){
        onOneKeyShare();
    }
    /**
     * Builds the share content: the title comes from a string resource, and the body text and
     * comment both come from the on-screen title. The image is a fixed "share.jpg" path at the
     * root of external storage, and the site is the app name. The callback shows a toast of the
     * platform name plus a fixed suffix on completion, error and cancel.
     */
    private void onOneKeyShare(){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.service_detail));
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText(title.getText().toString());
        oks.setImageUrl(Environment.getExternalStorageDirectory()+"/share.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment(title.getText().toString());
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String text = platform.getName()+" 分享成功";
                showToast(text);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String text = platform.getName()+" 分享失败";
                showToast(text);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String text = platform.getName()+" 分享结束";
                showToast(text);
            }
        });
        oks.show(this);
    }
    private void showToast(String text){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        Glide.with(VipCompRequireActivity.this)
                .load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView)view);
    }
}
