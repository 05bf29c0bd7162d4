/*
 * Shows the member tab. On each resume it refreshes the city label, tells the host MainActivity
 * which tab to show, and either shows a guest header or fetches the signed-in user's profile. The
 * profile request fills in the name and header image and stores the user's type. The three detail
 * click handlers later pass that type as the "type" extra to their activities. Views are bound in
 * onCreateView, so onResume, changeToBuss and the network callback rely on that having run first.
 */
package com.pelvaren.town.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class VipFragment extends Fragment{
    @BindView(R.id.message)
    LinearLayout message;
    @BindView(R.id.add_town)
    LinearLayout add_town;
    @BindView(R.id.company_add)
    LinearLayout company_add;
    @BindView(R.id.advice)
    LinearLayout advice;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.location_city)
    TextView location_city;
    @BindView(R.id.layout_nav)
    LinearLayout layout_nav;
    @BindView(R.id.service_detail)
    TextView service_detail;
    @BindView(R.id.require_detail)
    TextView require_detail;
    @BindView(R.id.activity_detail)
    TextView activity_detail;
    @BindView(R.id.vip_name)
    TextView vip_name;
    @BindView(R.id.top_pic)
    ImageView top_pic;
    /**
     * The host, cast to MainActivity in onCreateView; onResume calls its tab-switching methods,
     * and the cast throws if the fragment is attached to any other activity.
     */
    private MainActivity mActivity;
    private View mView;

    /**
     * Starts as "0" and is replaced only when a profile response arrives, so guests, and users
     * whose request has not finished, pass "0" to the detail screens.
     */
    private String type = "0";
    /**
     * Static, so it survives this fragment's instance; nothing in this class sets it to true, and
     * onResume reads it once and resets it to false so the next resume goes back to the VIP tab.
     */
    public static boolean isLoginOut = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.fragment_vip_layout, container, false);
        ButterKnife.bind(this, mView);
        SetStatusBar.setStatusBar(getActivity());
        mActivity = (MainActivity) getActivity();
        return mView;
    }

    /**
     * toService, toRequire and toActivity follow one pattern: each opens its screen with the
     * current type, so the value sent depends on whether user() has already answered.
     */
    @OnClick(R.id.service_detail)
    public void toService(View view) {
        Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    @OnClick(R.id.require_detail)
    public void toRequire(View view) {
        Intent intent = new Intent(getActivity(), RequireDetailActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
    @OnClick(R.id.activity_detail)
    public void toActivity(View view) {
        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }



    @Override
    public void onResume() {
        // Re-read on every resume rather than once, so a city chosen while this tab was hidden
        // shows when it returns.
        location_city.setText(MainActivity.city);

        // A pending logout sends the host back to home and clears the flag; otherwise the host is
        // switched to the VIP tab.
        if (isLoginOut){
            mActivity.changeToHome();
            isLoginOut = false;
        }else{
            mActivity.changeToVIP();
        }
        // An empty token means no signed-in user, so the name and navigation rows are hidden and
        // the built-in header drawable is shown. Otherwise user() loads the profile
        // asynchronously, and the views keep their earlier state until it answers.
        if (HomeFragment.access_token.equals("")){
            vip_name.setVisibility(View.GONE);
            layout_nav.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.drawable.town_top).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(top_pic);
        }else{
            user();
        }
        super.onResume();
    }

    /**
     * Sends a GET with the token as a Bearer header. A body whose message is "Unauthenticated"
     * gets a non-cancelable dialog with a single confirm button. Any other body must hold an
     * "info" object, or getJSONObject throws and the catch only prints the trace, leaving the
     * views unchanged.
     */
    private void user() {
        final String url = HttpUtil.APPURL + "api/user";
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer "+ HomeFragment.access_token)
                .headers("Accept","application/json")
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj_json = new JSONObject(response.body());

                    if (obj_json.optString("message").equals("Unauthenticated")){
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.fail)
                                .setPositiveButton(R.string.sure,null)
                                .setCancelable(false)
                                .show();
                    }else{
                        vip_name.setVisibility(View.VISIBLE);
                        layout_nav.setVisibility(View.VISIBLE);
                        JSONObject info = obj_json.getJSONObject("info");
                        vip_name.setText(info.optString("name"));

                        // The pic path from info is appended to HttpUtil.IMAGE_URL, so an empty
                        // pic requests the bare base URL.
                        Glide.with(getActivity()).load(HttpUtil.IMAGE_URL+info.optString("pic")).centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT).into(top_pic);
                        // type is read from the top level of the response, not from info; if the
                        // key is absent, optString gives "", which replaces the "0" default.
                        type = obj_json.optString("type");
                        Log.e("info",""+type);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // No extra handling on failure; the header stays in whatever state onResume left
                // it.
                super.onError(response);
            }
        });
    }

    @OnClick(R.id.message)
    public void toMessage(View view) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.add_town)
    public void setAdd_town(View view) {
        Intent intent = new Intent(getActivity(), TownAddActivity.class);
        startActivity(intent);
    }

    /**
     * Only refreshes the city label from MainActivity.city; it touches a bound view, so it needs
     * onCreateView to have run.
     */
    public void changeToBuss(){
        location_city.setText(MainActivity.city);
    }

    @OnClick(R.id.company_add)
    public void setCompany_add(View view){
        Intent intent = new Intent(getActivity(), CompanyAddActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.advice)
    public void setAdvice(View view){
        Intent intent = new Intent(getActivity(), AdviseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting)
    public void setSetting(View view){
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }


}
