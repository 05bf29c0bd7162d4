/*
 * Runs the screen where a logged-in user fills in a service listing and posts it, with a cover
 * picture and any number of detail pictures, as one multipart request. The service type and the
 * time range come back from SelectServiceTypeActivity and WheelPickerActivity through
 * onActivityResult. Pictures come from the TakePhoto camera or gallery flow, opened from one
 * shared bottom popup. The type field records which slot asked for the picture so takeSuccess can
 * route the result. On publish, validate checks the fields in order, and the post then goes to one
 * of two endpoints chosen by login_type.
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

public class PublishServiceActivity extends TakePhotoActivity implements View.OnClickListener,CommonPopupWindow.ViewInterface{
    @BindView(R.id.select_type)
    LinearLayout select_type;
    @BindView(R.id.add_pic)
    ImageView add_pic;
    @BindView(R.id.project_type)
    TextView project_type;
    @BindView(R.id.service_title)
    EditText service_title;
    @BindView(R.id.time_require)
    TextView time_require;
    @BindView(R.id.pick_time)
    LinearLayout pick_time;
    @BindView(R.id.service_contact)
    EditText service_contact;
    @BindView(R.id.service_phone)
    EditText service_phone;
    @BindView(R.id.service_desc)
    MyEditText service_desc;
    @BindView(R.id.service_tags)
    EditText service_tags;
    @BindView(R.id.publish_service)
    TextView publish_service;
    @BindView(R.id.grid_pics)
    BaseGridView grid_pics;
    @BindView(R.id.back)
    LinearLayout back;
    private CommonPopupWindow popupWindow;
    /**
     * Filled only from the time picker's result; validate rejects an empty startTime, and endTime
     * is what gets sent as expired_date.
     */
    private String startTime = "",endTime = "";
    /**
     * class_id and sub_class_id are both set from the type-selection result, and both must be
     * non-empty to pass validate.
     */
    private String class_id = "";
    private String sub_class_id = "";
    private UploadImageAdapter uploadImageAdapter;
    /**
     * Set just before the popup opens and reset to 0 after each successful pick, so a picture goes
     * to whichever slot opened the popup last.
     */
    private int type = 0;//1为详图  2为封面图
    /**
     * Detail picture files in pick order, oldest first; sent as the pics[] file parameters.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Compressed path of the cover picture; stays empty until one is picked, and validate rejects
     * it while empty.
     */
    private String pic = "";
    /**
     * Paths shown in the grid, newest first, always ending with one null entry that stands for the
     * add button; with n pictures it holds n+1 entries.
     */
    private LinkedList<String> dataList = new LinkedList<>();
    //定义登录类型
    private String login_type = "0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_service_layout);
        // Must follow setContentView, because binding looks the annotated IDs up in the content
        // just set.
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        //接收传值
        Bundle bundle = getIntent().getExtras();
        // Without extras login_type stays "0"; publish only posts for "1" or "2", so any other
        // value passes validation and sends nothing.
        if (bundle != null){
            login_type = bundle.getString("login_type");
        }
        select_type.setOnClickListener(this);
        add_pic.setOnClickListener(this);
        back.setOnClickListener(this);
        pick_time.setOnClickListener(this);
        publish_service.setOnClickListener(this);
        // 添加末尾占位数据（添加按钮）
        dataList.addLast(null);
        // The adapter is given dataList and is refreshed through update after every change to it.
        uploadImageAdapter = new UploadImageAdapter(this, dataList);
        //绑定gridview 点击事件
        grid_pics.setAdapter(uploadImageAdapter);
        grid_pics.setOnItemClickListener(mItemClick);
        grid_pics.setOnItemLongClickListener(mItemLongClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_type:
                // Request code 2 pairs with the branch in onActivityResult that reads the type
                // name and ids.
                Intent intent = new Intent(this,SelectServiceTypeActivity.class);
                intent.putExtra("login_type",login_type);
                startActivityForResult(intent,2);
                break;
            case R.id.add_pic:
                // Marks the coming picture as the cover.
                type = 2;
                // While the popup is already showing, a second tap opens nothing new.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    View upView = LayoutInflater.from(this).inflate(
                            R.layout.popup_up, null);
                    // The layout is inflated and measured once only to learn its height, so the
                    // popup is full width and exactly as tall as its content, with the window
                    // behind dimmed to 0.5.
                    CommonUtil.measureWidthAndHeight(upView);
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setView(R.layout.popup_up)
                            .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT,
                                    upView.getMeasuredHeight()).setBackGroundLevel(0.5f)
                            .setAnimationStyle(R.style.AnimUp)
                            .setViewOnclickListener(this).create();
                    // Anchored to the content root and placed at the bottom of the screen.
                    popupWindow.showAtLocation(
                            findViewById(android.R.id.content), Gravity.BOTTOM,
                            0, 0);
                }
                break;
            case R.id.back:
                finish();
                break;
                //选择时间
            case R.id.pick_time:
                Intent intent_picker = new Intent(this,WheelPickerActivity.class);
                // The current range is passed so the picker can start from the last choice;
                // request code 1 pairs with the time branch in onActivityResult.
                intent_picker.putExtra("startTime",startTime);
                intent_picker.putExtra("endTime",endTime);
                startActivityForResult(intent_picker, 1);
                break;
            case R.id.publish_service:
                // An empty static token from HomeFragment means the user is not logged in, so only
                // a login prompt is shown.
                if (!HomeFragment.access_token.equals("")) {
                    if (validate()){
                        if (login_type.equals("2")){
                            GzIncUserPostService();
                        }else if (login_type.equals("1")){
                            GzTownUserPostService();
                        }
                    }
                }else{
                    new AlertDialog.Builder(this).setMessage(R.string.Please_log_in_before_proceeding)
                            .setPositiveButton(R.string.determine,null)
                            .setCancelable(false)
                            .show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("requestCode", "" + requestCode + resultCode + "-1");
        // A result is accepted only when result code and request code are both 1 (time) or both 2
        // (type); a cancel or any other code changes nothing.
        switch (resultCode) {
            case 1:
                switch (requestCode) {
                    case 1:
                        startTime = data.getExtras().getString("StartTime");
                        endTime = data.getExtras().getString("EndTime");
                        // Shown as start, the localized "to" word, then end, each separated by a
                        // space.
                        time_require.setText(startTime + " " + getString(R.string.to) + " " + endTime);
                        break;
                }
                break;
            case 2:
                switch (requestCode){
                    case 2:
                        // This local String shadows the int type field and holds the type's
                        // display name.
                        String type = data.getExtras().getString("type");
                        class_id = data.getExtras().getString("class_id");
                        sub_class_id = data.getExtras().getString("sub_class_id");
                        project_type.setText(type);
                        break;
                }
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image of the result is used.
        if (type == 2){
            // The cover is drawn into the add_pic button itself from the compressed file.
            Glide.with(this).load(new File(result.getImages().get(0).getCompressPath())).into(add_pic);
            pic = result.getImages().get(0).getCompressPath();
        }else if (type ==1){
            // New detail paths go to the head of dataList while the file is appended to files, so
            // the two lists run in opposite order; the long-click handler relies on this.
            dataList.addFirst(result.getImages().get(0).getCompressPath());
            uploadImageAdapter.update(dataList);
            Log.v("图片路径",result.getImages().get(0).getCompressPath());
            files.add(new File(result.getImages().get(0).getCompressPath()));
            Log.v("files.size",""+files.size());
        }
        // Reset so a later pick can't be routed to a stale slot.
        type = 0;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }
    //弹出框按钮事件
    @Override
    public void getChildView(View view, int layoutResId) {
        // Called by CommonPopupWindow with the inflated popup layout so its buttons can be wired.
        switch (layoutResId) {
            case R.layout.popup_up:
                Button btn_take_photo = (Button) view
                        .findViewById(R.id.btn_take_photo);
                Button btn_select_photo = (Button) view
                        .findViewById(R.id.btn_select_photo);
                Button btn_cancel = (Button) view
                        .findViewById(R.id.btn_cancel);
                btn_take_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Capture target under the external storage temp folder, named by the
                        // current time in milliseconds; the parent folder is created first so the
                        // camera has somewhere to write.
                        File file = new File(Environment
                                .getExternalStorageDirectory(), "/temp/"
                                + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and options are applied on every pick, before the capture or
                        // gallery flow starts.
                        configCompress(getTakePhoto());
                        configTakePhotoOption(getTakePhoto());
                        //拍照
                        getTakePhoto().onPickFromCapture(imageUri);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                btn_select_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        configCompress(getTakePhoto());
                        configTakePhotoOption(getTakePhoto());
                        //相册
                        getTakePhoto().onPickFromGallery();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // A touch anywhere on the popup's root outside the buttons dismisses it; returning
                // true consumes the touch.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
                break;
        }

    }

    /**
     * Enables compression without a progress dialog; enableReserveRaw keeps the original file
     * beside the compressed one.
     */
    private void configCompress(TakePhoto takePhoto) {
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config = new CompressConfig.Builder()
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }
    /**
     * Uses the library's own gallery picker and turns on image rotation correction.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //验证方法
    private boolean validate() {
        // Fields are checked in a fixed order: title, type, contact, phone, description, start
        // time, tags, cover, then details. The first failure shows one non-cancelable dialog
        // naming that field and ends the check, so the user fixes one field at a time.
        boolean valid = true;
        //验证项目名称
        if (isEmpty(service_title.getText().toString())) {
            new AlertDialog.Builder(this).setMessage(R.string.Please_enter_the_project_name)
                    .setPositiveButton(R.string.determine,null)
                    .setCancelable(false)
                    .show();
            valid = false;
            //验证项目类型
        } else {
            // Either id being empty counts as no type chosen.
            if (isEmpty(class_id)||isEmpty(sub_class_id)){
                new AlertDialog.Builder(this).setMessage(R.string.Please_select_the_project_type)
                        .setPositiveButton(R.string.determine,null)
                        .setCancelable(false)
                        .show();
                valid = false;
                //验证发布者姓名
            }else{
                if (isEmpty(service_contact.getText().toString())){
                    new AlertDialog.Builder(this).setMessage(R.string.Please_enter_the_name_of_the_publisher)
                            .setPositiveButton(R.string.determine,null)
                            .setCancelable(false)
                            .show();
                    valid = false;
                    //验证联系方式
                }else{
                    if (isEmpty(service_phone.getText().toString())){
                        new AlertDialog.Builder(this).setMessage(R.string.Please_enter_the_contact_information)
                                .setPositiveButton(R.string.determine,null)
                                .setCancelable(false)
                                .show();
                        valid = false;
                        //验证描述信息
                    }else{
                        if (isEmpty(service_desc.getText().toString())){
                            new AlertDialog.Builder(this).setMessage(R.string.Please_enter_the_project_information)
                                    .setPositiveButton(R.string.determine,null)
                                    .setCancelable(false)
                                    .show();
                            valid = false;
                            //验证时间要求
                        }else{
                            // Only the start time is checked; the picker result sets start and end
                            // together.
                            if (isEmpty(startTime)){
                                new AlertDialog.Builder(this).setMessage(R.string.Please_select_the_time_requirement)
                                        .setPositiveButton(R.string.determine,null)
                                        .setCancelable(false)
                                        .show();
                                valid = false;
                                //验证关键词
                            }else{
                                if (isEmpty(service_tags.getText().toString())){
                                    new AlertDialog.Builder(this).setMessage(R.string.Please_enter_a_keyword)
                                            .setPositiveButton(R.string.determine,null)
                                            .setCancelable(false)
                                            .show();
                                    valid = false;
                                    //验证封面图片
                                }else{
                                    if (isEmpty(pic)){
                                        new AlertDialog.Builder(this).setMessage(R.string.Please_add_a_cover_image)
                                                .setPositiveButton(R.string.determine,null)
                                                .setCancelable(false)
                                                .show();
                                        valid = false;
                                        //验证描述图片
                                    }else{
                                        if (files.size() < 0){
                                            new AlertDialog.Builder(this).setMessage(R.string.Please_add_details_image)
                                                    .setPositiveButton(R.string.determine,null)
                                                    .setCancelable(false)
                                                    .show();
                                            valid = false;
                                        }else{
                                            valid = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return valid;
    }
    //验证是否为空
    private static boolean isEmpty(String string) {
        // Null counts as empty, so a value missing from a result's extras is treated as not filled
        // in.
        return string == null || string.length() == 0;
    }
    /**
     * GridView中的图片点击监听
     */
    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        // 点击末尾的添加按钮时弹出选择框
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the trailing null cell opens the picker popup; tapping an existing picture does
            // nothing.
            if (parent.getItemAtPosition(position) == null) {
                // Marks the coming picture as a detail image.
                type = 1;
                if (popupWindow == null || !popupWindow.isShowing()) {
                    View upView = LayoutInflater.from(PublishServiceActivity.this).inflate(
                            R.layout.popup_up, null);
                    CommonUtil.measureWidthAndHeight(upView);
                    popupWindow = new CommonPopupWindow.Builder(PublishServiceActivity.this)
                            .setView(R.layout.popup_up)
                            .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT,
                                    upView.getMeasuredHeight()).setBackGroundLevel(0.5f)
                            .setAnimationStyle(R.style.AnimUp)
                            .setViewOnclickListener(PublishServiceActivity.this).create();
                    popupWindow.showAtLocation(
                            findViewById(android.R.id.content), Gravity.BOTTOM,
                            0, 0);
                }
            }
        }
    };
    private AdapterView.OnItemLongClickListener mItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The null add-button cell can't be removed.
            if (adapterView.getItemAtPosition(i) != null) {
                // remove(Object) drops the first entry equal to that path.
                dataList.remove(adapterView.getItemAtPosition(i));
                // dataList 新图片在前，files 新图片在后
                files.remove(files.size() - 1 - i);
                uploadImageAdapter.update(dataList);
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };
    private void GzIncUserPostService(){
        // Language "zh" selects the GzIncUser path; any other language uses the en/IncUser path.
        String state = Store.getLanguageLocal(this);
        String url = HttpUtil.API_URL+"en/IncUser/post_service";
        if (state.equals("zh")){
            url = HttpUtil.API_URL+"GzIncUser/post_service";
        }
        // Multipart post with a bearer token, the text fields, the cover as pic and the detail
        // files as pics[]. It depends on validate having run, since new File(pic) needs a cover
        // path.
        OkGo.<String>post(url)
                .headers("Authorization","Bearer "+HomeFragment.access_token)
                .headers("Accept","application/json")
                .params("title",service_title.getText().toString())
                .params("class_id",class_id)
                .params("sub_class_id",sub_class_id)
                .params("contact",service_contact.getText().toString())
                .params("phone",service_phone.getText().toString())
                .params("desc",service_desc.getText().toString())
                .params("expired_date",endTime)
                .params("tags",service_tags.getText().toString())
                .params("pic",new File(pic))
                .addFileParams("pics[]",files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Only a result of "success" shows the confirmation, whose button
                            // closes the screen. Other results show nothing, and a body that is
                            // not valid JSON is only printed.
                            JSONObject object = new JSONObject(response.body());
                            String result = object.optString("result");
                            if (result.equals("success")){
                                new AlertDialog.Builder(PublishServiceActivity.this).setMessage(R.string.Released_successfully)
                                        .setPositiveButton(R.string.determine,new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors get the library's default handling only; the user sees no
                        // message.
                        super.onError(response);
                    }
                });
    }
    private void GzTownUserPostService(){
        // Same request as GzIncUserPostService but to the TownUser paths; the two parameter lists
        // must be kept in step.
        String state = Store.getLanguageLocal(this);
        String url = HttpUtil.API_URL+"en/TownUser/post_service";
        if (state.equals("zh")){
            url = HttpUtil.API_URL+"GzTownUser/post_service";
        }
        OkGo.<String>post(url)
                .headers("Authorization","Bearer "+HomeFragment.access_token)
                .headers("Accept","application/json")
                .params("title",service_title.getText().toString())
                .params("class_id",class_id)
                .params("sub_class_id",sub_class_id)
                .params("contact",service_contact.getText().toString())
                .params("phone",service_phone.getText().toString())
                .params("desc",service_desc.getText().toString())
                .params("expired_date",endTime)
                .params("tags",service_tags.getText().toString())
                .params("pic",new File(pic))
                .addFileParams("pics[]",files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Same handling as the IncUser post: only "success" shows a dialog,
                            // and confirming it finishes the activity.
                            JSONObject object = new JSONObject(response.body());
                            String result = object.optString("result");
                            if (result.equals("success")){
                                new AlertDialog.Builder(PublishServiceActivity.this).setMessage(R.string.Released_successfully)
                                        .setPositiveButton(R.string.determine,new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As with the IncUser post, errors reach only the default handling.
                        super.onError(response);
                    }
                });
    }
}
