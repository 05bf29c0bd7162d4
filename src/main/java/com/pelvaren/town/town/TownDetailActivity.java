/*
 * Shows one town's name, picture and HTML description, fetched from the server by the id passed in
 * the launching intent, and opens the service, demand and activity lists for that town. onCreate
 * binds the views, reads the id, starts the request and wires the click handlers. The response
 * callback fills the views and stores the town name. The id and town name are then sent as extras
 * to whichever list screen is tapped, so a tap before the response arrives sends a null town name.
 */
package com.pelvaren.town.town;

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

public class TownDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back) LinearLayout back;
    @BindView(R.id.service) TextView service;
    @BindView(R.id.require) TextView require;
    @BindView(R.id.active) TextView active;
    @BindView(R.id.town_name) TextView town_name;
    @BindView(R.id.town_pic) ImageView town_pic;
    @BindView(R.id.town_desc) TextView town_desc;
    /**
     * Town id read from the intent extras; it goes into the request URL and is forwarded to the
     * list screens.
     */
    private String id;
    /**
     * Set only from a successful response, so it is null until that response arrives.
     */
    private String townName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_detail_layout);
        // Views must be bound before GetTownPost and the listeners below touch them.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        GetTownPost();
        back.setOnClickListener(this);
        service.setOnClickListener(this);
        require.setOnClickListener(this);
        active.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three list screens receive the same pair of extras, townName and id, so each list
        // works on this town.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.service:
                Intent intent_service = new Intent(this, TownServiceListActivity.class);
                intent_service.putExtra("townName", townName);
                intent_service.putExtra("id", id);
                startActivity(intent_service);
                break;
            case R.id.require:
                Intent intent_require = new Intent(this, TownRequireListActivity.class);
                intent_require.putExtra("townName", townName);
                intent_require.putExtra("id", id);
                startActivity(intent_require);
                break;
            case R.id.active:
                Intent intent_active = new Intent(this, TownActiveListActivity.class);
                intent_active.putExtra("townName", townName);
                intent_active.putExtra("id", id);
                startActivity(intent_active);
                break;
        }
    }

    /**
     * Picks the URL from the stored language: "zh" selects the path without the en/ prefix, and
     * any other value selects the en/ path. The id is appended as a query parameter.
     */
    private void GetTownPost() {
        String state = Store.getLanguageLocal(TownDetailActivity.this);
        String url = HttpUtil.APP_URL + "en/getTownPost?id=" + id;
        if (state.equals("zh")) {
            url = HttpUtil.APP_URL + "getTownPost?id=" + id;
        }
        // The request runs asynchronously. The callback fills the views only when result is
        // success, and otherwise shows the server's message in a toast.
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.optString("result").equals("success")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.optString("name") != null) {
                            town_name.setText(data.optString("name"));
                            townName = data.optString("name");
                        }
                        if (data.optString("pic") != null) {
                            // The image URL is IMAGE_URL joined with the relative pic path from
                            // the server; RESULT caches the transformed image on disk.
                            Glide.with(TownDetailActivity.this)
                                    .load(HttpUtil.IMAGE_URL + data.optString("pic"))
                                    .priority(Priority.HIGH)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(town_pic);
                        }
                        if (data.optString("desc") != null) {
                            // The description is HTML; MImageGetter gets the TextView and the
                            // application context so it can supply images for embedded img tags.
                            town_desc.setText(Html.fromHtml(data.optString("desc"),
                                    new MImageGetter(town_desc, TownDetailActivity.this.getApplicationContext()),null));
                        }
                    } else {
                        Toast.makeText(TownDetailActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing data object is only logged, and the views keep
                    // their layout defaults.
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
