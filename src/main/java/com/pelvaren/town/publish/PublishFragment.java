/*
 * Shows three publish cards (service, requirement, activity) and, when HomeFragment.access_token
 * is non-empty, opens the matching publish screen with the account type passed as the "login_type"
 * extra. On creation, if a token is held, user() fetches the account from api/user and stores its
 * "type" field in the type field. The request is asynchronous, so a card tapped before the reply
 * arrives, or after it fails, passes the default "0". Without a token every card shows a log-in
 * prompt instead of opening a screen.
 */
package com.pelvaren.town.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class PublishFragment extends Fragment implements View.OnClickListener {

    private View mView;

    @BindView(R.id.cardView_service)
    CardView cardView_service;
    @BindView(R.id.cardView_require)
    CardView cardView_require;
    @BindView(R.id.cardView_active)
    CardView cardView_active;
    /**
     * Account type string filled in by user(); starts at "0" so a card tapped before the reply
     * still passes a value.
     */
    private String type = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_publish_layout, container, false);
        ButterKnife.bind(this, mView);
        SetStatusBar.setStatusBar(getActivity());
        cardView_service.setOnClickListener(this);
        cardView_require.setOnClickListener(this);
        cardView_active.setOnClickListener(this);
        // The profile request is made only when a token exists; the empty string is the logged-out
        // state checked throughout this class.
        if (!HomeFragment.access_token.equals("")) {
            user();
        }
        return mView;
    }

    @Override
    public void onClick(View v) {

        // Each card checks HomeFragment.access_token at tap time, not at creation, so the prompt
        // or the screen reflects the token held at the moment of the click.
        switch (v.getId()) {

            case R.id.cardView_active:
                if (!HomeFragment.access_token.equals("")) {
                    final Intent intent_active = new Intent(getActivity(), PublishActiveActivity.class);
                    intent_active.putExtra("login_type", type);
                    startActivity(intent_active);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.Please_log_in_before_proceeding)
                            .setPositiveButton(R.string.determine, null)
                            .setCancelable(false)
                            .show();
                }
                break;

            case R.id.cardView_service:
                if (!HomeFragment.access_token.equals("")) {
                    final Intent intent_service = new Intent(getActivity(), PublishServiceActivity.class);
                    intent_service.putExtra("login_type", type);
                    startActivity(intent_service);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.Please_log_in_before_proceeding)
                            .setPositiveButton(R.string.determine, null)
                            .setCancelable(false)
                            .show();
                }
                break;

            case R.id.cardView_require:
                if (!HomeFragment.access_token.equals("")) {
                    final Intent intent_require = new Intent(getActivity(), PublishRequirementActivity.class);
                    intent_require.putExtra("login_type", type);
                    startActivity(intent_require);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.Please_log_in_before_proceeding)
                            .setPositiveButton(R.string.determine, null)
                            .setCancelable(false)
                            .show();
                }
                break;
        }
    }

    private void user() {
        // GET with the bearer token; the reply body is parsed as JSON in onSuccess.
        String url = HttpUtil.APPURL + "api/user";
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // A "message" of "Unauthenticated" means the token was refused: the
                            // dialog is shown and type keeps its earlier value. Any other body
                            // sets type from its "type" field, and optString gives "" when that
                            // field is absent.
                            if (object.optString("message").equals("Unauthenticated")) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.Fill_in_the_information_incorrectly)
                                        .setPositiveButton(R.string.determine, null)
                                        .setCancelable(false)
                                        .show();
                            } else {
                                type = object.optString("type");
                            }
                        } catch (Exception e) {
                            // A body that is not JSON is only logged, leaving type unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures go to the default callback handling only, so type keeps
                        // its current value.
                        super.onError(response);
                    }
                });
    }
}
