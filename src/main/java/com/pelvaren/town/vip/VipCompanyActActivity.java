/*
 * Shows one company activity item looked up by id. onCreate binds the views, reads the "id" extra
 * and starts a GET request. The request's callback fills the title, date, HTML description,
 * contact line, tags and image banner from the response's data object. The banner draws each page
 * through loadBanner, which reads the pics list that the callback fills before it calls setData.
 * The share button is wired to toShare by the generated binding and opens a share sheet built from
 * the title shown on screen.
 */
package com.pelvaren.town.vip;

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
 * Implements the banner adapter so the XBanner calls loadBanner for each page it shows.
 */
public class VipCompanyActActivity extends AppCompatActivity implements XBanner.XBannerAdapter{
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
     * Set from the "id" extra in onCreate and appended to the request URL as-is; an intent without
     * that extra makes it null, which the URL then spells as "null".
     */
    private String id="";
    /**
     * Image paths from the pics field, kept in server order; loadBanner reads them by position, so
     * they must be in place before setData hands the list to the banner.
     */
    private List<String> pics=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_company_act);
        // Assigns every @BindView field and hooks the share click, so it has to run before the
        // request starts and before the banner and back views are used below.
        ButterKnife.bind(this);
        if(getIntent()!=null)
        {
            id=getIntent().getStringExtra("id");
            getIncActivityItem();
        }
        // Sets a 1000 ms page change; registering this activity as adapter makes the banner call
        // back into loadBanner for each page.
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
    private void  getIncActivityItem(){
        // English is the default: with id "42" and any stored language but "zh", the URL is
        // APP_URL + "en/getIncActivityItem?id=42"; for "zh" the "en/" segment is left out.
        String url = HttpUtil.APP_URL+"en/"+itemPath()+"?id="+id;
        if(Store.getLanguageLocal(this).equals("zh")){
             url = HttpUtil.APP_URL+itemPath()+"?id="+id;
        }
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    Log.e("info",jsonObject.toString());
                    // Only a result of "success" fills the views; any other value shows the
                    // server's message field as a toast and leaves the layout as it is.
                    if(jsonObject.optString("result").equals("success"))
                    {
                        // getJSONObject throws when data is absent or not an object, and the catch
                        // below only logs it, so nothing is shown.
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data.optString("title")!=null)
                        {
                            title.setText(data.optString("title"));
                        }
                        if(data.optString("created_at")!=null)
                        {
                            // Keeps the text before the first space, e.g. "2018-05-02 10:30:00"
                            // gives "2018-05-02"; a value with no space shows whole.
                            String date=data.optString("created_at").split(" ")[0];

                            time.setText(date);
                        }
                        if(data.optString("desc")!=null)
                        {
                            // The description is HTML; img tags in it are resolved through the
                            // MImageGetter, which is given the same TextView.
                            atricle.setText(Html.fromHtml( data.optString("desc"), new MImageGetter(atricle,getApplicationContext()), null));
                        }
                        if(data.optString("contact")!=null)
                        {
                            // Puts the localised R.string.from text in front of the contact value.
                            conect.setText(getString(R.string.from)+data.optString("contact"));
                        }
                        if(data.optString("tags")!=null)
                        {
                            key_word.setText(data.optString("tags"));
                        }
                        if(data.optString("pics")!=null)
                        {
                            // Splits on a literal pipe: "a.jpg|b.jpg" gives two paths, while an
                            // empty string gives a single empty entry, so the banner is hidden. A
                            // leading pipe also gives an empty first entry and hides it.
                            String[] arr=data.optString("pics").split("\\|");
                            if("".equals(arr[0]))
                            {
                                mXBanner.setVisibility(View.GONE);
                            }else{
                                mXBanner.setVisibility(View.VISIBLE);
                                for(int i=0;i<arr.length;i++)
                                {
                                    pics.add(arr[i]);
                                }

                                // Gives the banner the whole list; the second argument is passed
                                // as null.
                                mXBanner.setData(pics, null);
                            }

                        }

                    }
                    else {
                        Toast.makeText(VipCompanyActActivity.this,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e)
                {

                    // Bad JSON or a missing field ends here. The stack trace is printed, and views
                    // already set before the failing step keep their new text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A failed request only gets the default handling, so no message is shown and the
                // page stays unfilled.
                super.onError(response);
            }
        });}
    /** The item endpoint; VipTownActActivity asks the town one. */
    String itemPath() {
        return "getIncActivityItem";
    }

    @OnClick(R.id.share)
    public void toShare(View view) {
        // Called by the debouncing click listener that the generated binding puts on the share
        // view.
        onOneKeyShare();
    }

    /**
     * Builds the share sheet. The text is the shown title, the links are fixed, and the title and
     * site name come from resources.
     */
    private void onOneKeyShare() {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(R.string.service_detail));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(title.getText().toString());
        // A file path under the external storage root, not a web address, given as the share
        // image.
        oks.setImageUrl(Environment.getExternalStorageDirectory() + "/share.jpg");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment(title.getText().toString());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform,
                                   int action, HashMap<String, Object> hashMap) {

                // Each callback toasts the platform's name followed by a fixed status text.
                String s = platform.getName() + " 分享成功";

                showToast(s);

            }

            @Override
            public void onError(Platform platform, int action,
                                Throwable throwable) {
                String s = platform.getName() + " 分享失败";
                showToast(s);

            }

            @Override
            public void onCancel(Platform platform, int action) {
                String s = platform.getName() + " 分享结束";
                showToast(s);

            }
        });

        // 启动分享GUI
        oks.show(this);
    }
    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // position indexes pics, so it holds only once setData has run. Each path is appended to
        // IMAGE_URL, e.g. "up/1.jpg" becomes IMAGE_URL + "up/1.jpg". RESULT caches the cropped
        // result on disk.
        Glide.with(this).load(HttpUtil.IMAGE_URL+pics.get(position))
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into((ImageView) view);
    }
}
