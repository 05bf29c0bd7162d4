/*
 * Collects a name, a contact number and a description and posts them as feedback. Pressing the
 * submit button calls submit, which runs volidate and only posts when every field passes; each
 * failed check shows a non-cancelable dialog naming the problem. A successful reply shows a
 * confirmation dialog whose button closes the screen, and a failed request shows a toast.
 */
package com.pelvaren.town.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class AdviseActivity extends AppCompatActivity {

    @BindView(R.id.apply_name)
    EditText apply_name;

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.town_phone)
    EditText town_phone;
    @BindView(R.id.descript)
    EditText descript;
    @BindView(R.id.conect)
    Button conect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        // back is wired by hand here, while the submit button is wired through the OnClick
        // binding.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick(R.id.conect)
    public void submit(View view) {
        // Nothing is sent unless all checks pass, so an invalid form never reaches the network.
        if (volidate()) {
            feedbackPost();
        }
    }

    //检验参数是否合法
    private boolean volidate() {
        // Checks run in field order and stop at the first failure, so only one dialog shows per
        // press; valid stays false unless the last branch is reached.
        boolean valid = false;
        if (isEmpty(apply_name.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.feadname))
                    .setPositiveButton("确定",null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(town_phone.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.feackconect))
                    .setPositiveButton("确定",null)
                    .setCancelable(false)
                    .show();
        } else if (town_phone.getText().toString().length() != 11) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.phone_num))
                    .setPositiveButton("确定",null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(descript.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.wcco))
                    .setPositiveButton("确定",null)
                    .setCancelable(false)
                    .show();
        } else {
            valid = true;
        }
        return valid;
    }

    private static boolean isEmpty(String input) {
        // A value of only spaces has length above zero, so it counts as filled in.
        return input == null || input.length() == 0;
    }


    private void feedbackPost() {
        // Uses the en/ path unless the stored language is zh, as ActivityDetailActivity does for
        // its requests.
        String url = HttpUtil.APP_URL + "en/feedbackPost";
        if (Store.getLanguageLocal(this).equals("zh")) {
            url = HttpUtil.APP_URL + "feedbackPost";
        }

        // Sends the three fields as request parameters plus a fixed device value of Android.
        OkGo.<String>post(url)
                .params("name", apply_name.getText().toString())
                .params("contact", town_phone.getText().toString())
                .params("description", descript.getText().toString())
                .params("device", "Android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // On success the dialog cannot be dismissed except through its button,
                            // which finishes the screen.
                            if (object.optString("result").equals("success")) {
                                new AlertDialog.Builder(AdviseActivity.this)
                                        .setMessage(R.string.success)
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            } else {
                                // Any other result shows the server's message field and leaves the
                                // form filled.
                                Toast.makeText(AdviseActivity.this, object.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only shows the submit_fail toast; the form stays as
                        // typed so the user can retry.
                        Toast.makeText(AdviseActivity.this, R.string.submit_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
