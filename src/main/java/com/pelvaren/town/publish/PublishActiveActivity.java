/*
 * Collects an activity listing (title, category, contact, phone, description, time range,
 * keywords, one cover image and at least one detail image) and posts it as a multipart request.
 * The category comes back from a child screen under request code 2 and the time range under
 * request code 1, both through onActivityResult. Images arrive through the TakePhoto callbacks,
 * where the type field, set before the picker popup opens, decides whether a result becomes the
 * cover (pic) or is added to the grid list and files. Publishing needs a non-empty
 * HomeFragment.access_token, then a passing validate(), then a login_type of "2" or "1", which
 * picks the endpoint pair; the stored language then picks one endpoint of that pair.
 */
package com.pelvaren.town.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.publish.adapter.UploadImageAdapter;
import com.pelvaren.town.util.BaseGridView;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.MyEditText;
import com.pelvaren.town.util.PopupWindow.CommonPopupWindow;
import com.pelvaren.town.util.PopupWindow.CommonUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends TakePhotoActivity so that camera and gallery results come back through takeSuccess,
 * takeFail and takeCancel. Implements CommonPopupWindow.ViewInterface so that the popup builder
 * calls getChildView to wire the picker buttons.
 */
public class PublishActiveActivity extends TakePhotoActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    @BindView(R.id.select_type)
    LinearLayout select_type;
    @BindView(R.id.add_pic)
    ImageView add_pic;
    @BindView(R.id.project_type)
    TextView project_type;
    @BindView(R.id.active_title)
    EditText active_title;
    @BindView(R.id.time_require)
    TextView time_require;
    @BindView(R.id.pick_time)
    LinearLayout pick_time;
    @BindView(R.id.active_contact)
    EditText active_contact;
    @BindView(R.id.active_desc)
    MyEditText active_desc;
    @BindView(R.id.active_phone)
    EditText active_phone;
    @BindView(R.id.active_tags)
    EditText active_tags;
    @BindView(R.id.grid_pics)
    BaseGridView grid_pics;
    @BindView(R.id.publish_active)
    TextView publish_active;
    @BindView(R.id.back)
    LinearLayout back;

    /**
     * startTime and endTime are filled only by the time picker result. They are passed back to the
     * picker so it opens at the current choice. validate checks only startTime, and the request
     * sends only endTime, as expired_date.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Both ids come from the type picker result, and validate rejects the form while either is
     * empty.
     */
    private String class_id = "";
    private String sub_class_id = "";
    /**
     * Routes the next photo result: 0 means idle, 1 adds a detail image to the grid, and 2 sets
     * the cover. Only takeSuccess resets it to 0.
     */
    private int type = 0;
    /**
     * Compressed path of the cover image, null until one is taken. validate requires it before the
     * request builds new File(pic).
     */
    private String pic;
    private CommonPopupWindow popupWindow;
    /**
     * Detail images sent as pics[]. takeSuccess appends to this list in the order the images were
     * picked.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Backing list of the grid adapter, always ending in a null entry that the grid treats as the
     * add cell. Each new path goes in with addFirst, so after picking A and then B it holds [B, A,
     * null].
     */
    private LinkedList<String> dataList = new LinkedList<>();
    private UploadImageAdapter uploadImageAdapter;
    /**
     * Defaults to "0" when the intent has no extras. Only "2" and "1" lead to a request when
     * publishing.
     */
    private String login_type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_active_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);

        // Extras are optional. When they exist, login_type is overwritten by the "login_type"
        // extra and forwarded to the type picker.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            login_type = bundle.getString("login_type");
        }

        select_type.setOnClickListener(this);
        add_pic.setOnClickListener(this);
        back.setOnClickListener(this);
        pick_time.setOnClickListener(this);
        publish_active.setOnClickListener(this);

        // Adds the single null sentinel before the adapter is built, so an empty form still shows
        // an add cell.
        dataList.addLast(null);
        uploadImageAdapter = new UploadImageAdapter(PublishActiveActivity.this, dataList);
        grid_pics.setAdapter(uploadImageAdapter);

        grid_pics.setOnItemClickListener(mItemClick);
        grid_pics.setOnItemLongClickListener(mItemLongClick);
    }

    @Override
    public void onClick(View view) {
        // One handler serves all five bound clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.select_type:
                Intent intent = new Intent(this, SelectActiveTypeActivity.class);
                intent.putExtra("login_type", login_type);
                // Request code 2 matches the requestCode == 2 branch in onActivityResult.
                startActivityForResult(intent, 2);
                break;

            case R.id.add_pic:
                // type is set before the guard, so it becomes 2 even when a popup is already open.
                type = 2;
                // Prevents stacking a second picker popup while one is visible.
                if (popupWindow != null && popupWindow.isShowing()) return;
                // This inflated copy serves only to measure the height. The builder inflates its
                // own view from the layout id and hands it to getChildView.
                View upView = LayoutInflater.from(this).inflate(R.layout.popup_up, null);
                //测量View的宽高
                CommonUtil.measureWidthAndHeight(upView);
                popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(R.layout.popup_up)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                        .setBackGroundLevel(0.5f)
                        .setAnimationStyle(R.style.AnimUp)
                        .setViewOnclickListener(this)
                        .create();
                // Anchors the sheet to the bottom of the activity's content root.
                popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.pick_time:
                Intent intent_picker = new Intent(this, WheelPickerActivity.class);
                intent_picker.putExtra("startTime", startTime);
                intent_picker.putExtra("endTime", endTime);
                // Request code 1 matches the time branch in onActivityResult.
                startActivityForResult(intent_picker, 1);
                break;

            case R.id.publish_active:
                // An empty token shows the login prompt and never runs validation.
                if (!HomeFragment.access_token.equals("")) {
                    if (validate()) {
                        // A login_type other than "2" or "1" passes validation but sends nothing.
                        if (login_type.equals("2")) {
                            GzIncUserPostActivity();
                        } else if (login_type.equals("1")) {
                            GzTownUserPostActivity();
                        }
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.Please_log_in_before_proceeding)
                            .setPositiveButton(R.string.determine, null)
                            .setCancelable(false)
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is ignored. Result code 1 is applied only with request code 1 (time), and
        // result code 2 only with request code 2 (type).
        if (resultCode == RESULT_CANCELED) {
            // 操作取消
        } else if (resultCode == 1) {
            if (requestCode == 1) {
                startTime = data.getExtras().getString("StartTime");
                endTime = data.getExtras().getString("EndTime");
                // Shows the range as the start, the localized R.string.to word and the end,
                // separated by single spaces.
                time_require.setText(startTime + " " + getString(R.string.to) + " " + endTime);
            }
        } else if (resultCode == 2) {
            if (requestCode == 2) {
                // This local variable shadows the type field, so the photo routing state is left
                // untouched.
                String type = data.getExtras().getString("type");
                class_id = data.getExtras().getString("class_id");
                sub_class_id = data.getExtras().getString("sub_class_id");
                project_type.setText(type);
            }
        }
    }

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the trailing null add cell opens the picker; tapping an existing image does
            // nothing.
            if (parent.getItemAtPosition(position) == null) {
                type = 1;
                // Same guard as the add_pic button, with type set to 1 so the result lands in the
                // grid.
                if (popupWindow != null && popupWindow.isShowing()) return;
                View upView = LayoutInflater.from(PublishActiveActivity.this).inflate(R.layout.popup_up, null);
                //测量View的宽高
                CommonUtil.measureWidthAndHeight(upView);
                popupWindow = new CommonPopupWindow.Builder(PublishActiveActivity.this)
                        .setView(R.layout.popup_up)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                        .setBackGroundLevel(0.5f)
                        .setAnimationStyle(R.style.AnimUp)
                        .setViewOnclickListener(PublishActiveActivity.this)
                        .create();
                popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            }
        }
    };

    private AdapterView.OnItemLongClickListener mItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long press on a real image removes it, while the add cell is ignored. Returning true
            // consumes the event, so no click follows.
            if (parent.getItemAtPosition(position) != null) {
                // remove(Object) drops the first entry whose path string is equal to the pressed
                // one.
                dataList.remove(parent.getItemAtPosition(position));
                // dataList keeps the newest image first, files keeps it last
                files.remove(files.size() - 1 - position);
                // Pushes the shortened list to the adapter so the grid redraws.
                uploadImageAdapter.update(dataList);
            }
            return true;
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image of the result, get(0), is used in both branches.
        if (type == 2) {
            // The cover preview is drawn into the add_pic button itself, replacing its icon.
            Glide.with(this).load(new File((result.getImages().get(0).getCompressPath()))).into(add_pic);
            pic = result.getImages().get(0).getCompressPath();
        } else if (type == 1) {
            // addFirst keeps the null add cell last in the list.
            dataList.addFirst(result.getImages().get(0).getCompressPath());
            uploadImageAdapter.update(dataList);
            Log.v("图片路径", result.getImages().get(0).getCompressPath());
            files.add(new File(result.getImages().get(0).getCompressPath()));
            Log.v("files.size", "" + files.size());
        }
        // Returns to idle so a later result is not routed by a stale choice.
        type = 0;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only delegates, so type keeps its current value after a failed pick.
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        // Only delegates. type is reset only after a successful pick.
        super.takeCancel();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_up:
                Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
                Button btn_select_photo = (Button) view.findViewById(R.id.btn_select_photo);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

                btn_take_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Names the capture file by the current millisecond under a temp folder of
                        // external storage, creating the folder first when it is absent.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        //通过拍照获取照片
                        configCompress(getTakePhoto());
                        configTakePhotoOption(getTakePhoto());
                        getTakePhoto().onPickFromCapture(imageUri);
                        // The popup closes after the capture has been launched.
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });

                btn_select_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //通过相册选择照片
                        configCompress(getTakePhoto());
                        configTakePhotoOption(getTakePhoto());
                        getTakePhoto().onPickFromGallery();

                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });

                // Touches that reach the popup root without landing on a button close the popup.
                // Returning true consumes them.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) popupWindow.dismiss();
                        return true;
                    }
                });
                break;
        }
    }

    private void configCompress(TakePhoto takePhoto) {
        // enableReserveRaw keeps the original file, while takeSuccess reads only getCompressPath.
        CompressConfig config = new CompressConfig.Builder()
                .enableReserveRaw(true)  // 保留原图
                .create();

        boolean showProgressBar = false;  // 压缩时不显示进度框
        // Enables compression on this TakePhoto instance with no progress dialog.
        takePhoto.onEnableCompress(config, showProgressBar);   // 开启压缩功能
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and corrects the photo rotation, per the builder flags.
        builder.setWithOwnGallery(true);  //使用自带相册
        builder.setCorrectImage(true);    //自动纠正照片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Checks fields in a fixed order and shows a dialog only for the first failure. It returns
     * true only when every check passes, and the time check looks at startTime alone.
     */
    private boolean validate() {
        boolean valid = false;
        if (isEmpty(active_title.getText().toString())) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_project_name)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(class_id) || isEmpty(sub_class_id)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_select_the_project_type)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(active_contact.getText().toString())) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_name_of_the_publisher)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(active_phone.getText().toString())) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_contact_information)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(active_desc.getText().toString())) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_project_information)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(startTime)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_select_the_time_requirement)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(active_tags.getText().toString())) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_a_keyword)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(pic)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_add_a_cover_image)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (files.size() <= 0) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.Please_add_details_image)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else {
            valid = true;
        }

        return valid;
    }

    private static boolean isEmpty(String s) {
        // Treats null or zero length as empty, so text made only of spaces passes.
        return s == null || s.length() == 0;
    }

    /**
     * 发布活动
     */
    private void GzIncUserPostActivity() {
        // Uses the "en/IncUser" path by default and switches to "GzIncUser" when the stored
        // language is exactly "zh".
        String url = HttpUtil.API_URL + "en/IncUser/post_activity";
        if (Store.getLanguageLocal(this).equals("zh"))
            url = HttpUtil.API_URL + "GzIncUser/post_activity";
        // Multipart POST with a bearer token. The cover goes as the file part "pic" and each entry
        // of files as "pics[]". new File(pic) depends on validate having rejected a null pic.
        PostRequest request = OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .params("title", active_title.getText().toString())
                .params("class_id", class_id)
                .params("sub_class_id", sub_class_id)
                .params("contact", active_contact.getText().toString())
                .params("phone", active_phone.getText().toString())
                .params("desc", active_desc.getText().toString())
                .params("expired_date", endTime)
                .params("tags", active_tags.getText().toString())
                .params("pic", new File(pic))
                .addFileParams("pics[]", files);
        // Runs the request asynchronously and handles the reply on the callback.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Only a "result" of "success" gives feedback. Any other result does nothing,
                    // and a body that is not JSON is caught and printed.
                    if (json.optString("result").equals("success")) {
                        new AlertDialog.Builder(PublishActiveActivity.this)
                                .setMessage(R.string.Released_successfully)
                                .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the form only after the user confirms the success
                                        // dialog.
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only delegates, so a failed request shows nothing to the user.
                super.onError(response);
            }
        });
    }

    /**
     * 发布乡镇活动
     */
    private void GzTownUserPostActivity() {
        // Same request as GzIncUserPostActivity with identical parameters. Only the endpoint
        // differs: "en/TownUser" by default, or "GzTownUser" when the language is "zh".
        String state = Store.getLanguageLocal(this);
        String url = HttpUtil.API_URL + "en/TownUser/post_activity";
        if (state.equals("zh"))
            url = HttpUtil.API_URL + "GzTownUser/post_activity";
        PostRequest request = OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .params("title", active_title.getText().toString())
                .params("class_id", class_id)
                .params("sub_class_id", sub_class_id)
                .params("contact", active_contact.getText().toString())
                .params("phone", active_phone.getText().toString())
                .params("desc", active_desc.getText().toString())
                .params("expired_date", endTime)
                .params("tags", active_tags.getText().toString())
                .params("pic", new File(pic))
                .addFileParams("pics[]", files);
        // Asynchronous, like the other endpoint, with the same reply handling.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Non-success results and non-JSON bodies are handled as in the other
                    // endpoint: the first are ignored and the second are caught and printed.
                    if (json.optString("result").equals("success")) {
                        new AlertDialog.Builder(PublishActiveActivity.this)
                                .setMessage(R.string.Released_successfully)
                                .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The form closes only when the user confirms the dialog.
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only delegates, so a network error shows no message.
                super.onError(response);
            }
        });
    }
}
