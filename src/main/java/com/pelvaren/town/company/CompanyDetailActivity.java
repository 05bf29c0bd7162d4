/*
 * Shows one company's profile: onCreate reads the company id, requests the profile, and fills the
 * name, picture and HTML description from the reply. Three text views open the company's service,
 * requirement and activity lists, each passed the same id and the name saved from the reply.
 * Requests go to the English or Chinese path depending on the stored language.
 */
package com.pelvaren.town.company;

import android.content.Intent;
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

import org.json.JSONObject;

public class CompanyDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Company id from the "id" extra; null when the intent has no extras.
     */
    private String id;
    /**
     * Filled only by the profile reply, so it is null if a list is opened before the reply
     * arrives.
     */
    private String companyName;

    @BindView(R.id.back)
    LinearLayout back; //返回上一个页面

    @BindView(R.id.company_name)
    TextView company_name; //公司名称

    @BindView(R.id.company_pic)
    ImageView company_pic;//公司图片

    @BindView(R.id.company_desc)
    TextView company_desc;//公司简介

    @BindView(R.id.company_service)
    TextView company_service; //公司提供的服务

    @BindView(R.id.company_require)
    TextView company_require; //公司所需要的

    @BindView(R.id.company_active)
    TextView company_active; //公司活动

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(CompanyDetailActivity.this);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            id =  bundle.getString("id");
        }

        // The request is asynchronous; the click listeners below are set before its reply is
        // handled.
        GetIncPost();

        back.setOnClickListener(this);
        company_service.setOnClickListener(this);
        company_require.setOnClickListener(this);
        company_active.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each list screen gets the same id and companyName extras; only the target class differs.
        switch (v.getId()) {
            case R.id.back: //返回
                this.finish();
                break;

            case R.id.company_active: //公司活动
                // CompanyActiveListActivity sends this id as user_id in its requests.
                Intent intent_active = new Intent(this, CompanyActiveListActivity.class);
                intent_active.putExtra("companyName",companyName);
                intent_active.putExtra("id",id);
                startActivity(intent_active);
                break;

            case R.id.company_require: //公司需求
                Intent intent_require = new Intent(this, CompanyRequireListActivity.class);
                intent_require.putExtra("companyName",companyName);
                intent_require.putExtra("id",id);
                startActivity(intent_require);
                break;

            case R.id.company_service: //公司提供的服务
                Intent intent = new Intent(this, CompanyServiceListActivity.class);
                intent.putExtra("companyName",companyName);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
        }
    }

    private void GetIncPost() {
        String  state = Store.getLanguageLocal(this);
        String url;
         url = HttpUtil.APP_URL +"en/getIncPost?id=" + this.id;
        // Only the exact value "zh" drops the "en/" prefix; e.g. id 5 with "zh" gives
        // getIncPost?id=5.
        if(state.equals("zh")) {
            url =HttpUtil.APP_URL + "getIncPost?id=" + this.id;
        }

        // The reply is handled in the StringCallback below; onError only defers to the default
        // handling.
        OkGo.get(url)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // On any result but "success" only the server's message is toasted,
                            // and the views are left as they were.
                            if (obj.optString("result").equals("success")) {
                                JSONObject data = obj.getJSONObject("data");
                                if (data.optString("name") != null) {
                                    (CompanyDetailActivity.this).company_name.setText(data.optString("name"));
                                    (CompanyDetailActivity.this).companyName =data.optString("name");
                                }

                                if (data.optString("pic") != null) {
                                    // Loads by path relative to HttpUtil.IMAGE_URL and caches the
                                    // transformed result on disk; unlike the activity banner, no
                                    // crop is requested.
                                    Glide.with(CompanyDetailActivity.this)
                                            .load(HttpUtil.IMAGE_URL + data.optString("pic"))
                                            .priority(Priority.HIGH)
                                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                            .into(company_pic);

                                }

                                // The description is HTML; MImageGetter supplies the drawables for
                                // its img tags, tied to company_desc.
                                if (data.optString("desc") != null) {
                                    (CompanyDetailActivity.this).company_desc.setText(

                                            Html.fromHtml(data.optString("desc"), new MImageGetter(company_desc, CompanyDetailActivity.this.getApplicationContext()), null));
                                }


                            } else {
                                Toast.makeText(CompanyDetailActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A malformed reply lands here and is only printed, leaving the screen
                            // partly or entirely unfilled.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
}
