/*
 * Shows one thinker's details. onCreate binds the views, reads the id and starts an asynchronous
 * GET through OkGo. The response callback parses the JSON and fills the name, a circle-cropped
 * picture and an HTML description, each only when that field is present. A non-success result
 * shows the server's message in a toast. Parse failures and network errors show nothing.
 */
package com.pelvaren.town.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.home.bean.ThinkersBean;
import com.pelvaren.town.util.GlideCircleTransform;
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

/**
 * One thinker's picture, name and HTML description, fetched by the "id" extra that
 * IntePeopleAdapter passes.
 */
public class PeopleDetailActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.people_pic)
    ImageView people_pic;
    @BindView(R.id.people_name)
    TextView people_name;
    @BindView(R.id.people_desc)
    TextView people_desc;
    /**
     * Overwritten in onCreate by the intent's "id" extra, then appended to the request URL as the
     * id query parameter.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_detail);
        // Must precede getThinkerPost, because the response callback writes to these bound fields.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        id = getIntent().getStringExtra("id");
        // The request is asynchronous, so onCreate returns before any view is filled.
        getThinkerPost();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 人物信息
     */
    private void getThinkerPost() {
        // The path has no "en/" prefix only when the stored language is "zh".
        String url = HttpUtil.APP_URL + "en/getThinkerPost?id=" + id;
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getThinkerPost?id=" + id;
        }
        // Nothing is shown while the request runs; the views keep their layout contents until
        // onSuccess fills them.
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // optString returns "" for a missing key, so a body without "result" takes the
                    // toast branch.
                    if (object.optString("result").equals("success")) {
                        // getJSONObject throws when "data" is missing or not an object; the catch
                        // below absorbs that and leaves the views unchanged.
                        ThinkersBean thinker = JSON.parseObject(object.getJSONObject("data").toString(), ThinkersBean.class);
                        if (thinker.name != null) {
                            people_name.setText(thinker.name);
                        }
                        // A null or empty pic skips the load, so the image view keeps whatever the
                        // layout gives it.
                        if (thinker.pic != null && !thinker.pic.equals("")) {
                            Glide.with(PeopleDetailActivity.this)
                                    .load(HttpUtil.IMAGE_URL + thinker.pic)
                                    .transform(new GlideCircleTransform(PeopleDetailActivity.this))
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(people_pic);
                        }
                        if (thinker.desc != null) {
                            // The description is HTML; MImageGetter loads its embedded images.
                            people_desc.setText(Html.fromHtml(thinker.desc,
                                    new MImageGetter(people_desc, getApplicationContext()), null));
                        }
                    } else {
                        // With no "message" key, optString yields "" and the toast is empty.
                        Toast.makeText(PeopleDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any JSON or bean-parsing failure ends here: only a stack trace, with no
                    // message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures get only the base callback's handling; unlike a failed result,
                // no toast appears.
                super.onError(response);
            }
        });
    }
}
