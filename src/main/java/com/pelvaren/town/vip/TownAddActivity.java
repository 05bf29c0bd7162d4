/*
 * Collects a town-listing application from six form fields and posts it to the server. It also
 * offers a button that fetches a contact phone number and opens the dialer with it. ButterKnife
 * binds the views and routes the two button clicks to submit and setContact, and submit calls
 * townApply only when volidate passes. Both requests build their endpoint from HttpUtil.APP_URL,
 * and townApply also picks a Chinese or English path from Store's stored language. Replies are
 * JSON objects whose "result" is compared with "success"; otherwise their "message" is shown as a
 * toast.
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

public class TownAddActivity extends AppCompatActivity {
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
        setContentView(R.layout.activity_town_add);
        // ButterKnife.bind has to run before any field below is touched, since back, town_name and
        // descript stay null until then.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the town name and description fields get this listener; the other inputs keep
        // default key handling.
        town_name.setOnKeyListener(new MyKeyListener());
        descript.setOnKeyListener(new MyKeyListener());
    }

    @OnClick(R.id.conect)
    public void submit(View view){
        if (volidate()){
            townApply();
        }
    }
    /**
     * Checks the fields in a fixed order (applicant name, phone, phone length, email, town name,
     * description) and stops at the first problem. It shows one non-cancelable dialog whose button
     * only dismisses it. Returns true only when no branch matched. Values are not trimmed, so a
     * field holding only spaces counts as filled.
     */
    private boolean volidate(){
        boolean valid = false;
        if (isEmpty(apply_name.getText().toString())){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.apply_name))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        }else if (isEmpty(town_phone.getText().toString())){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.hint_phone))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        }else if (town_phone.getText().toString().length()!=11){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.phone_num))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        }else if (isEmpty(apply_email.getText().toString())){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.e_mail))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        }else if(isEmpty(town_name.getText().toString())){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.town_hint))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        }else if (isEmpty(descript.getText().toString())){
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.context_hint))
                    .setPositiveButton(R.string.sure,null).setCancelable(false).show();
        } else{
            valid = true;
        }
        return valid;
    }
    private static boolean isEmpty(String s){
        return s==null || s.length()==0;
    }
    private void townApply(){
        // The English path is the default. Only a stored language of exactly "zh" switches to the
        // unprefixed path: "zh" gives APP_URL+"townApply", while "en" or "fr" keep "en/townApply".
        String url = HttpUtil.APP_URL+"en/townApply";
        if (Store.getLanguageLocal(this).equals("zh")){
            url = HttpUtil.APP_URL+"townApply";
        }
        // Sends a form POST in which "device" is always the literal Android and the other five
        // values are read from the fields at send time. town_name maps to "name", and apply_name
        // maps to "contact".
        OkGo.<String>post(url)
                .params("name",town_name.getText().toString())
                .params("contact",apply_name.getText().toString())
                .params("desc",descript.getText().toString())
                .params("device","Android")
                .params("email",apply_email.getText().toString())
                .params("phone",town_phone.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject res = new JSONObject(response.body());
                            // A body that is not JSON throws into the catch below and the user
                            // sees nothing. Any result other than "success" shows the server's
                            // message instead.
                            if (res.optString("result").equals("success")){
                                // The dialog closes only through its button, which also finishes
                                // the activity, so the form is left only after a confirmed
                                // submission.
                                new AlertDialog.Builder(TownAddActivity.this).setMessage("提交入驻成功，我们会尽快联系您的")
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setCancelable(false).show();
                            }else{
                                Toast.makeText(TownAddActivity.this,res.optString("message"),Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures get a fixed localized toast rather than a
                        // server message.
                        Toast.makeText(TownAddActivity.this, R.string.submit_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Asks the server for app settings and dials the value of the first entry in "data".
     * ACTION_DIAL only opens the dialer with the number filled in and places no call itself. An
     * empty array does nothing, and a failed request shows nothing beyond the callback's default
     * handling.
     */
    private void getPhone(){
        String url = HttpUtil.APP_URL+"getAppSetting";
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject res = new JSONObject(response.body());
                    if (res.optString("result").equals("success")){
                        // fastjson maps each array element onto PhoneBean, but only the first
                        // element's value is used.
                        List<PhoneBean> temp = JSON.parseArray(res.getJSONArray("data").toString(),PhoneBean.class);
                        if (temp.size()>0){
                            String phone = temp.get(0).value;
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(callIntent);
                        }
                    }else {
                        Toast.makeText(TownAddActivity.this,res.optString("message"),Toast.LENGTH_SHORT).show();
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
    @OnClick(R.id.contact)
    public void setContact(View view){
        getPhone();
    }
    /**
     * When key code 5 or 6 reaches either field, hides the soft keyboard for both fields' windows,
     * whichever view got the key. Returning false lets the event continue to the field's normal
     * handling.
     */
    public class MyKeyListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode==5 || keyCode==6){
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(town_name.getWindowToken(),0);
                imm.hideSoftInputFromWindow(descript.getWindowToken(),0);
            }
            return false;
        }
    }
}
