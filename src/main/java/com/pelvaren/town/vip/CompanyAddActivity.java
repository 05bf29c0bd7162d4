/*
 * Collects a company application (company name, description, contact name, phone, email), checks
 * the fields on the device and posts them to the server; a second button fetches a phone number
 * from the app settings and opens the dialer with it. The submit path is submit, then volidate,
 * then incApply: volidate stops at the first failing field and shows a blocking dialog, and only a
 * full pass sends the form. Both requests choose an English or Chinese endpoint from the stored
 * language and show the server's message field when the result is not "success". MyKeyListener
 * hides the soft keyboard for the two longer text fields.
 */
package com.pelvaren.town.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.vip.bean.PhoneBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONObject;

public class CompanyAddActivity extends AppCompatActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.town_name)
    EditText town_name;
    @BindView(R.id.descript)
    EditText descript;
    @BindView(R.id.apply_name)
    EditText apply_name;
    @BindView(R.id.town_phone)
    EditText town_phone;
    @BindView(R.id.apply_email)
    EditText apply_email;
    @BindView(R.id.conect)
    Button conect;
    @BindView(R.id.contact)
    Button contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_add);
        // Must run after setContentView so the annotated fields resolve against the inflated
        // layout; the listener calls below dereference those fields.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the company name and description fields get the keyboard-hiding listener; each gets
        // its own instance, and the instances share no state.
        town_name.setOnKeyListener(new MyKeyListener());
        descript.setOnKeyListener(new MyKeyListener());
    }

    @OnClick(R.id.conect)
    public void submit(View view) {
        if (volidate()) {
            incApply();
        }
    }

    /**
     * Checks run in a fixed order: contact name, phone, phone length, email, company name,
     * description. Only the first failure is reported, so a form missing both phone and email
     * shows just the phone dialog. The phone must be exactly 11 characters, and its content is not
     * checked, so 11 letters pass; email is only checked for being non-empty. Returns true only
     * when the final else is reached.
     */
    private boolean volidate() {
        boolean valid = false;
        if (isEmpty(apply_name.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.apply_name))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        } else if (isEmpty(town_phone.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.hint_phone))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        } else if (town_phone.getText().toString().length() != 11) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.phone_num))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        } else if (isEmpty(apply_email.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.e_mail))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        } else if (isEmpty(town_name.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.hint_company))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        } else if (isEmpty(descript.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.context_hint))
                    .setPositiveButton(R.string.sure, null)
                    .setCancelable(false).show();
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * Whitespace counts as content, so a field holding a single space is not empty.
     */
    private static boolean isEmpty(String str) {
        return (null == str || str.length() == 0);
    }

    private void incApply() {
        // Defaults to the en/ endpoint; only a stored language exactly equal to "zh" selects the
        // unprefixed Chinese path, so a value such as "zh-CN" still gets en/.
        String url = HttpUtil.APP_URL + "en/incApply";
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "incApply";
        }
        // The six values go as form parameters: town_name as name, apply_name as contact, and
        // device is always the literal "Android".
        OkGo.<String>post(url)
                .params("name", town_name.getText().toString())
                .params("contact", apply_name.getText().toString())
                .params("desc", descript.getText().toString())
                .params("device", "Android")
                .params("email", apply_email.getText().toString())
                .params("phone", town_phone.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not JSON throws here and is only logged, so the user
                            // gets no feedback in that case.
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optString gives an empty string when result is absent, so a response
                            // with no result key takes the else branch and toasts the message
                            // field.
                            if (jsonObject.optString("result").equals("success")) {
                                // The dialog is not cancelable, so the screen closes only through
                                // its button.
                                new AlertDialog.Builder(CompanyAddActivity.this)
                                        .setMessage(R.string.success)
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false).show();
                            } else {
                                Toast.makeText(CompanyAddActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(CompanyAddActivity.this, R.string.submit_fail, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Fetches the app settings list and dials the value of its first entry; later entries are
     * ignored and an empty list does nothing.
     */
    private void getPhone() {
        String url = HttpUtil.APP_URL + "en/getAppSetting";
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "getAppSetting";
        }
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optString("result").equals("success")) {
                                // getJSONArray throws if data is missing or is not an array, and
                                // that ends in the catch below.
                                List<PhoneBean> data=JSON.parseArray(jsonObject.getJSONArray("data").toString(), PhoneBean.class);
                                if (data.size()>0){
                                    String phone=data.get(0).value;
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(CompanyAddActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }


    @OnClick(R.id.contact)
    public void setContact(View view) {
        getPhone();
    }

    /**
     * For key codes 5 or 6 it hides the keyboard through both fields' window tokens, whichever
     * view raised the event. The action is not checked, so this runs on both key down and key up.
     * Returning false lets the view's normal key handling continue.
     */
    public class MyKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent key) {
            if (keyCode == 5 || keyCode == 6) {
                InputMethodManager imm = (InputMethodManager) getSystemService(CompanyAddActivity.this.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(town_name.getWindowToken(), 0); //强制隐藏键盘
                imm.hideSoftInputFromWindow(descript.getWindowToken(), 0); //强制隐藏键盘
            }
            return false;
        }
    }

}
