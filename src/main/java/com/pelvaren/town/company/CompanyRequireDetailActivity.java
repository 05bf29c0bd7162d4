/*
 * Shows one enterprise demand record. Its id arrives in the launching Intent, GetIncDemandItem
 * fetches the record in the selected language, and the response fills the title, date, HTML body,
 * contact line, tags and an image banner. The activity acts as the banner's adapter, so loadBanner
 * reads image paths from pics, which the response handler fills before handing the list to the
 * banner. The back row just finishes the activity.
 */
package com.pelvaren.town.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.List;

import org.json.JSONObject;

public class CompanyRequireDetailActivity extends AppCompatActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.created_time)
    TextView created_time;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.detail_title)
    TextView detail_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.tags)
    TextView tags;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * Relative image paths for the banner; loadBanner prefixes each one with HttpUtil.IMAGE_URL.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Record id from the Intent extras; it stays null when no extras were sent, and a null id is
     * concatenated into the URL as the text null.
     */
    private String id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_select_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        detail_title.setText(R.string.business_needs_details);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            id = bundle.getString("id");
        }
        // The request is asynchronous, so the banner setup below still runs before any response is
        // handled.
        GetIncDemandItem();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Page change duration passed to XBanner; loadBanner fills each page once this activity is
        // set as the adapter.
        mXBanner.setPageChangeDuration(1000);
        mXBanner.setmAdapter(this);
    }

    private void GetIncDemandItem(){
        String state = Store.getLanguageLocal(this);
        // "zh" switches to the unprefixed path; every other language uses the en/ endpoint.
        String url = HttpUtil.APP_URL+"en/getIncDemandItem?id="+id;
        if(state.equals("zh")){
            url = HttpUtil.APP_URL+"getIncDemandItem?id="+id;
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if(object.optString("result").equals("success")){
                                JSONObject data = object.getJSONObject("data");
                                if(data.optString("title")!=null){
                                    title.setText(data.optString("title"));
                                }
                                if(data.optString("created_at")!=null){
                                    // Keeps the text before the first space, so a date-and-time
                                    // value shows only its date part; a value with no space shows
                                    // whole.
                                    String str=data.optString("created_at").split(" ")[0];
                                    created_time.setText(str);
                                }
                                if(data.optString("desc")!=null){
                                    // desc is rendered as HTML; MImageGetter supplies the
                                    // drawables for embedded images and is tied to the article
                                    // view.
                                    article.setText(Html.fromHtml(data.optString("desc"),new MImageGetter(article,getApplicationContext()),null));
                                }
                                if(data.optString("contact")!=null){
                                    // Prefixes the contact with the localized From string.
                                    contact.setText(getString(R.string.From)+data.optString("contact"));
                                }
                                if(data.optString("tags")!=null){
                                    tags.setText(data.optString("tags"));
                                }
                                if(!data.optString("pics").isEmpty()){
                                    // pics is a pipe-separated list, so "a.jpg|b.jpg" gives two
                                    // banner pages; split takes a regex, hence the escaped pipe.
                                    String[] pic = data.optString("pics").split("\\|");
                                    for(int i = 0;i<pic.length;i++){
                                        pics.add(pic[i]);
                                    }
                                    // The same pics list that loadBanner reads is handed to the
                                    // banner as its data.
                                    mXBanner.setData(pics,null);
                                }
                            }else{
                                // Non-success results show the server's message as a toast.
                                Toast.makeText(CompanyRequireDetailActivity.this,object.optString("message"), Toast.LENGTH_SHORT).show();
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
        // Loads the image for the given page into that page's view, cropped to fill it, at high
        // priority with Glide's RESULT disk cache.
        Glide.with(this).load(HttpUtil.IMAGE_URL+pics.get(position)).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into((ImageView) view);

    }
}
