/*
 * Shows a login form and, once both fields are non-empty, posts a password-grant request to the
 * oauth/token endpoint. On success it keeps the returned access_token in HomeFragment's static
 * field and in UserInfo, then finishes. Butter Knife binds the views and click handlers after
 * setContentView. Pressing Enter in either field, or touching the window background, hides the
 * soft keyboard. Other buttons toggle the stored language and post a refresh event, or open the
 * town and company add screens.
 */
package com.pelvaren.town.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.BaseAc;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.util.UserInfo;
import com.pelvaren.town.vip.CompanyAddActivity;
import com.pelvaren.town.vip.TownAddActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseAc {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.change_Lag)
    LinearLayout change_Lag;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login_btn)
    Button login_btn;
    @BindView(R.id.add_town)
    TextView add_town;

    /**
     * Key under which the token is saved through UserInfo; it matches the JSON field read from the
     * token response.
     */
    private final static String ACCESS_TOKEN = "access_token";
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the @BindView fields and @OnClick handlers are
        // looked up in the inflated layout.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        // The back row only closes this screen; no result is set for the caller.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created with this Activity as its Context; oauth later saves the token through it.
        userInfo = new UserInfo(this);
        // 监听键盘的回车键
        account.setOnKeyListener(new LoginActivity.MyKeyListener());
        password.setOnKeyListener(new LoginActivity.MyKeyListener());
        setTouchListener(this);
    }




    /**
     * Shared by both fields; it hides the keyboard for both window tokens, since either field may
     * hold focus.
     */
    public class MyKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == EditorInfo.IME_ACTION_NEXT || keyCode == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(account.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles the
            // key itself.
            return false;
        }

    }

    // 点击键盘以外的区域时，安全的关闭键盘
    private static void setTouchListener(final Activity context) {
        context.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view, the content view's window token is used instead, so the
                // call still targets this window.
                if (context.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                } else {
                    imm.hideSoftInputFromWindow(context.findViewById(android.R.id.content).getWindowToken(), 0);
                }
                // Returning false keeps the touch unconsumed, so normal handling continues.
                return false;
            }
        });
    }

    @OnClick({R.id.change_Lag})
    public void setChange_Lag(View view) {
        // Toggle rule: zh becomes en, en becomes zh, and any other stored value becomes en; each
        // branch posts EVENT_REFRESH_LANGUAGE on the default EventBus so subscribers can reload
        // their text.
        String language = Store.getLanguageLocal(this);
        Log.e("getLang0", Store.getLanguageLocal(this));
        if (language.equals("zh")) {
            Store.setLanguageLocal(this, "en");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang", Store.getLanguageLocal(this));
        }else if (language.equals("en")) {
            Store.setLanguageLocal(this, "zh");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang1", Store.getLanguageLocal(this));
        }else {
            Store.setLanguageLocal(this, "en");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang1", Store.getLanguageLocal(this));
        }

    }

    @OnClick({R.id.login_btn})
    public void submit(View view) {
        // The token request is sent only when volidate passes, so an empty field never reaches the
        // server.
        if (volidate())
            oauth();
    }

    /**
     * Checks account before password and stops at the first empty one, so each tap shows at most
     * one dialog.
     */
    private boolean volidate() {
        if (isEmpty(account.getText().toString())) {
            new AlertDialog.Builder(this).setMessage(R.string.no_account)
                    .setPositiveButton(R.string.sure, null).setCancelable(false).show();
            return false;
        } else if (isEmpty(password.getText().toString())) {
            new AlertDialog.Builder(this).setMessage(R.string.mo_pass)
                    .setPositiveButton(R.string.sure, null).setCancelable(false).show();
            return false;
        }
        return true;
    }

    /**
     * Only null or zero length counts as empty; a field holding just a space, like " ", has length
     * 1 and passes.
     */
    private static boolean isEmpty(String input) {
        if (input == null || input.length() == 0)
            return true;
        return false;
    }

    private void oauth() {
        // The form parameters use the password grant, sending the typed account and password as
        // username and password.
        String mUrl = HttpUtil.APPURL + "oauth/token";
        OkGo.<String>post(mUrl)
                .params("grant_type", "password")
                .params("client_id", "YOUR_CLIENT_ID")
                .params("client_secret", "YOUR_CLIENT_SECRET")
                .params("username", account.getText().toString())
                .params("password", password.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed as JSON whatever the outcome; a body that is not
                            // JSON throws and lands in the catch below, which only prints the
                            // stack trace.
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Wrong credentials get their own message, any other error the
                            // server's; only a body with no error is a login.
                            if (jsonObject.optString("error").equals("invalid_credentials")) {
                                new AlertDialog.Builder(LoginActivity.this).setMessage(R.string.true_pass)
                                        .setPositiveButton(R.string.sure, null).setCancelable(false).show();
                            } else if (jsonObject.has("error")) {
                                new AlertDialog.Builder(LoginActivity.this).setMessage(jsonObject.optString("message"))
                                        .setPositiveButton(R.string.sure, null).setCancelable(false).show();
                            } else {
                                // The token is written both to the static
                                // HomeFragment.access_token and, under ACCESS_TOKEN, through
                                // UserInfo; finish then returns to the previous screen.
                                HomeFragment.access_token = jsonObject.optString("access_token");
                                userInfo.setUserInfo(ACCESS_TOKEN, HomeFragment.access_token);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures go only to the callback's default handling; no dialog is shown
                        // and the screen stays open.
                        super.onError(response);
                    }
                });
    }

    @OnClick({R.id.add_town})
    public void setAdd_town(View view) {
        // Opens the add screen without finishing, so Back returns to this login form.
        Intent intent = new Intent(this, TownAddActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.add_company})
    public void setAdd_company(View view) {
        // Same pattern as the town button, opening the company add screen on top of this one.
        Intent intent = new Intent(this, CompanyAddActivity.class);
        startActivity(intent);
    }
}
