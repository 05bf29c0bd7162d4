/*
 * Collects a requirement post (title, a category from SelectRequirementTypeActivity, contact,
 * phone, description, a time range from WheelPickerActivity, tags, one cover image and any number
 * of detail images) and uploads it as a multipart POST. Both kinds of image come through the
 * TakePhoto flow: the cover button and the grid's placeholder cell each set type and open the same
 * popup, and takeSuccess reads type to decide whether the picked file becomes the cover (pic) or a
 * detail entry in dataList and files. Publishing needs a token and a passing validate();
 * login_type then picks the endpoint, "2" leading to GzIncUserPostDemand and "1" to
 * GzTownUserPostDemand.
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
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class PublishRequirementActivity extends TakePhotoActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    @BindView(R.id.require_title)
    EditText require_title;
    @BindView(R.id.project_type)
    TextView project_type;
    @BindView(R.id.select_type)
    LinearLayout select_type;
    @BindView(R.id.add_pic)
    ImageView add_pic;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.pick_time)
    LinearLayout pick_time;
    @BindView(R.id.grid_pics)
    BaseGridView grid_pics;
    @BindView(R.id.time_require)
    TextView time_require;
    @BindView(R.id.require_tags)
    EditText require_tags;
    @BindView(R.id.publish_require)
    TextView publish_require;
    @BindView(R.id.require_contact)
    EditText require_contact;
    @BindView(R.id.require_phone)
    EditText require_phone;
    @BindView(R.id.require_desc)
    MyEditText require_desc;

    /**
     * startTime and endTime come back from the time picker and are sent to it again on the next
     * open; class_id and sub_class_id come from the category picker, and validate() requires both.
     */
    private String startTime = "", endTime = "", class_id = "", sub_class_id = "";
    /**
     * Records which control opened the photo popup: 2 for the cover, 1 for a detail image, 0 when
     * no pick is pending. takeSuccess reads it and then resets it.
     */
    private int type = 0;
    private String pic;
    /**
     * The detail images uploaded as pics[]; each entry must match one path in dataList, or
     * long-press removal deletes the wrong file.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Always ends with a single null, which the adapter shows as the add-image cell; image paths
     * are pushed in front of it.
     */
    private LinkedList<String> dataList = new LinkedList<>();
    private UploadImageAdapter uploadImageAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Defaults to "0", which matches neither publish branch in onClick.
     */
    private String login_type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_require_layout);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Replaces the default only when the intent carries extras.
            login_type = bundle.getString("login_type");
        }
        select_type.setOnClickListener(this);
        add_pic.setOnClickListener(this);
        back.setOnClickListener(this);
        pick_time.setOnClickListener(this);
        publish_require.setOnClickListener(this);
        // The null placeholder is added before the adapter is built, so the grid shows the add
        // cell from the first draw.
        dataList.addLast(null);
        uploadImageAdapter = new UploadImageAdapter(this, dataList);
        grid_pics.setAdapter(uploadImageAdapter);
        grid_pics.setOnItemClickListener(mItemClick);
        grid_pics.setOnItemLongClickListener(mItemLongClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_type:
                final Intent intent = new Intent(this, SelectRequirementTypeActivity.class);
                intent.putExtra("login_type", login_type);
                // Request code 2; onActivityResult acts on it only when the picker returns result
                // code 2 with type, class_id and sub_class_id extras.
                startActivityForResult(intent, 2);
                break;

            case R.id.add_pic: {
                // Marks the pending pick as the cover before the popup opens.
                type = 2;
                // A popup is built only when none is showing, so repeated taps don't stack
                // windows; the grid's placeholder cell uses the same builder steps.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    final View upView = LayoutInflater.from(this).inflate(R.layout.popup_up, null);
                    // This inflated copy is used only to measure a height for the popup; its width
                    // is set to match the parent.
                    CommonUtil.measureWidthAndHeight(upView);
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.popup_up)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                            .setBackGroundLevel(0.5f)
                            .setAnimationStyle(R.style.AnimUp)
                            .setViewOnclickListener(this)
                            .create();
                    popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            }
            break;

            case R.id.back:
                finish();
                break;

            case R.id.pick_time:
                final Intent intent_picker = new Intent(this, WheelPickerActivity.class);
                intent_picker.putExtra("startTime", startTime);
                intent_picker.putExtra("endTime", endTime);
                // Request code 1; the current range goes out in the extras so a second open starts
                // from the last choice.
                startActivityForResult(intent_picker, 1);
                break;

            case R.id.publish_require:
                if (!HomeFragment.access_token.equals("")) {
                    if (validate()) {
                        // Only "2" and "1" send a request; any other login_type, including the
                        // default "0", does nothing after validation passes.
                        if (login_type.equals("2")) {
                            GzIncUserPostDemand();
                        } else if (login_type.equals("1")) {
                            GzTownUserPostDemand();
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

        // Switches on the result code and then checks that the request code equals it. For
        // example, the time picker must return result 1 to request 1. Result code 0 is ignored.
        switch (resultCode) {
            case RESULT_CANCELED:
                break;
            case 1:
                if (requestCode == 1) {
                    startTime = data.getExtras().getString("StartTime");
                    endTime = data.getExtras().getString("EndTime");
                    // The label joins the two ends with the localized "to" string. Only endTime is
                    // sent, as expired_date, while validate() checks startTime.
                    time_require.setText(startTime + " " + getString(R.string.to) + " " + endTime);
                }
                break;
            case 2:
                if (requestCode == 2) {
                    // This local type is the category's display name and shadows the int field,
                    // which stays unchanged.
                    final String type = data.getExtras().getString("type");
                    class_id = data.getExtras().getString("class_id");
                    sub_class_id = data.getExtras().getString("sub_class_id");
                    project_type.setText(type);
                }
                break;
        }
    }

    /**
     * 配置压缩参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression is turned on with no progress bar while the raw original is kept;
        // takeSuccess reads the compressed path for both kinds of image.
        final boolean showProgressBar = false;//是否显示压缩进度条
        final boolean enableRawFile = true;//拍出的原图是否保存
        final CompressConfig config = new CompressConfig.Builder().enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 配置拍照选项
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        final TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and turns on its image correction.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Only the first image of the result is used, so each pick adds one picture.
        if (type == 2) {
            Glide.with(this).load(new File(result.getImages().get(0).getCompressPath())).into(add_pic);
            pic = result.getImages().get(0).getCompressPath();
        } else if (type == 1) {
            // New detail images go to the front of dataList, which keeps the null placeholder
            // last, and to the end of files.
            dataList.addFirst(result.getImages().get(0).getCompressPath());
            uploadImageAdapter.update(dataList);
            Log.v("图片路径", result.getImages().get(0).getCompressPath());
            files.add(new File(result.getImages().get(0).getCompressPath()));
            Log.v("files.size", files.size() + "");
        }
        // Resets type so a later result with no pending choice is ignored.
        type = 0;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed or cancelled pick leaves type as it was, so the next successful pick is still
        // routed by the earlier choice.
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void getChildView(final View view, int layoutResId) {
        // Only popup_up is wired, and both popup builders in this class use that layout.
        switch (layoutResId) {
            case R.layout.popup_up:
                Button btn_take_photo = view.findViewById(R.id.btn_take_photo);
                Button btn_select_photo = view.findViewById(R.id.btn_select_photo);
                Button btn_cancel = view.findViewById(R.id.btn_cancel);

                btn_take_photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each capture gets a new file named by the current time in milliseconds
                        // under temp on external storage; the folder is created on first use.
                        final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        final Uri imageUri = Uri.fromFile(file);
                        // Compression and options are applied before every capture and every
                        // gallery pick, so takeSuccess always has a compressed path to read.
                        configCompress(getTakePhoto());
                        configTakePhotoOption(getTakePhoto());
                        getTakePhoto().onPickFromCapture(imageUri);
                        // The popup closes once the picker starts; type stays set until the result
                        // comes back.
                        if (popupWindow != null) popupWindow.dismiss();
                    }
                });

                btn_select_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // A touch anywhere on the popup's root view dismisses it and consumes the event.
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

    /**
     * Checks the fields in a fixed order and shows a dialog only for the first missing one;
     * returns true only when every check passes. A value counts as empty only when it is null or
     * has length zero, so a title made of spaces passes.
     */
    private boolean validate() {
        boolean valid = false;
        if (isEmpty(require_title.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_project_name)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(class_id) || isEmpty(sub_class_id)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_select_the_project_type)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(require_contact.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_name_of_the_publisher)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(require_phone.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_contact_information)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(require_desc.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_the_project_information)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(startTime)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_select_the_time_requirement)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(require_tags.getText().toString())) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_enter_a_keyword)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (isEmpty(pic)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_add_a_cover_image)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else if (files.size() < 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.Please_add_details_image)
                    .setPositiveButton(R.string.determine, null)
                    .setCancelable(false)
                    .show();
        } else {
            valid = true;
        }
        return valid;
    }

    private static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    private void GzIncUserPostDemand() {
        // The stored language decides the path: "zh" uses the Gz-prefixed path, and any other
        // value uses the en-prefixed one.
        final String state = Store.getLanguageLocal(this);
        String url = HttpUtil.API_URL + "en/IncUser/post_demand";
        if (state.equals("zh")) {
            url = HttpUtil.API_URL + "GzIncUser/post_demand";
        }
        // Multipart POST with the text fields, the cover as pic and every detail image as a
        // repeated pics[] part in files order; validate() has already made sure pic is non-null
        // before new File(pic) runs.
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .params("title", require_title.getText().toString())
                .params("class_id", class_id)
                .params("sub_class_id", sub_class_id)
                .params("contact", require_contact.getText().toString())
                .params("phone", require_phone.getText().toString())
                .params("desc", require_desc.getText().toString())
                .params("expired_date", endTime)
                .params("tags", require_tags.getText().toString())
                .params("pic", new File(pic))
                .addFileParams("pics[]", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            // Only a "success" result is acknowledged, and the activity finishes
                            // after the user confirms. Any other result, or a body that is not
                            // JSON, leaves the form open with no message.
                            if (object.optString("result").equals("success")) {
                                new AlertDialog.Builder(PublishRequirementActivity.this)
                                        .setMessage(R.string.Released_successfully)
                                        .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PublishRequirementActivity.this.finish();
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
                        super.onError(response);
                    }
                });
    }

    /**
     * Sends the same request as GzIncUserPostDemand to the TownUser paths; the two must be changed
     * together when fields are added.
     */
    private void GzTownUserPostDemand() {
        final String state = Store.getLanguageLocal(this);
        String url = HttpUtil.API_URL + "en/TownUser/post_demand";
        if (state.equals("zh")) {
            url = HttpUtil.API_URL + "GzTownUser/post_demand";
        }
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + HomeFragment.access_token)
                .headers("Accept", "application/json")
                .params("title", require_title.getText().toString())
                .params("class_id", class_id)
                .params("sub_class_id", sub_class_id)
                .params("contact", require_contact.getText().toString())
                .params("phone", require_phone.getText().toString())
                .params("desc", require_desc.getText().toString())
                .params("expired_date", endTime)
                .params("tags", require_tags.getText().toString())
                .params("pic", new File(pic))
                .addFileParams("pics[]", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            if (object.optString("result").equals("success")) {
                                new AlertDialog.Builder(PublishRequirementActivity.this)
                                        .setMessage(R.string.Released_successfully)
                                        .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PublishRequirementActivity.this.finish();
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
                        super.onError(response);
                    }
                });
    }

    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the null placeholder cell opens the picker and marks the pick as a detail
            // image; taps on existing images do nothing.
            if (parent.getItemAtPosition(position) == null) {
                type = 1;
                if (popupWindow == null || !popupWindow.isShowing()) {
                    final View upView = LayoutInflater.from(PublishRequirementActivity.this).inflate(R.layout.popup_up, null);
                    CommonUtil.measureWidthAndHeight(upView);
                    popupWindow = new CommonPopupWindow.Builder(PublishRequirementActivity.this)
                            .setView(R.layout.popup_up)
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                            .setBackGroundLevel(0.5f)
                            .setAnimationStyle(R.style.AnimUp)
                            .setViewOnclickListener(PublishRequirementActivity.this)
                            .create();
                    popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener mItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The placeholder never matches, so the grid always keeps its add cell.
            if (parent.getItemAtPosition(position) != null) {
                // Removal is by value, so if the same path appears twice the first match is the
                // one removed.
                dataList.remove(parent.getItemAtPosition(position));
                // dataList keeps the newest image first, files keeps it last
                files.remove(files.size() - 1 - position);
                uploadImageAdapter.update(dataList);
            }
            // Returns true so the long press is consumed and the item click does not also fire.
            return true;
        }
    };
}
