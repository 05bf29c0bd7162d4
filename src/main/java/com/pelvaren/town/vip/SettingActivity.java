/*
 * Settings screen for switching the app language, clearing cached files, logging out and showing
 * the app version. onCreate fills in the version name and the current Glide cache size. Click
 * handlers are attached by resource id, and each acts on shared state. The language is stored
 * through Store and announced on EventBus. Logout clears UserInfo and the static token in
 * HomeFragment, then signals VipFragment through its isLoginOut flag.
 */
package com.pelvaren.town.vip;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.BaseAc;
import com.pelvaren.town.util.GlideCatchUtil;
import com.pelvaren.town.util.SetStatusBar;
import com.pelvaren.town.util.Store;
import com.pelvaren.town.util.UserInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseAc {
    @BindView(R.id.change_Lag)
    LinearLayout change_Lag;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.layout_cache)
    LinearLayout layout_cache;
    @BindView(R.id.setting_cache)
    TextView cache;
    @BindView(R.id.Login_out)
    Button Login_out;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        userInfo = new UserInfo(this);
        SetStatusBar.setStatusBar(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        version.setText(getVersion());
        // The size text is read once here and is only updated again by cleanCache.
        cache.setText(GlideCatchUtil.getInstance().getCacheSize());
    }

    @OnClick(R.id.change_Lag)
    public void setChange_Lag(View view){
        //切换语言
        String language = Store.getLanguageLocal(this);
        Log.e("getLang0",Store.getLanguageLocal(SettingActivity.this));
        // zh switches to en, en switches to zh, and any other or unset value falls back to en.
        // Each branch posts the same string event so that EventBus subscribers can reload their
        // texts.
        if (language.equals("zh")){
            Store.setLanguageLocal(this,"en");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang",Store.getLanguageLocal(SettingActivity.this));
        }else if (language.equals("en")){
            Store.setLanguageLocal(this,"zh");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang1",Store.getLanguageLocal(SettingActivity.this));
        }else {
            Store.setLanguageLocal(this,"en");
            EventBus.getDefault().post("EVENT_REFRESH_LANGUAGE");
            Log.e("getLang1",Store.getLanguageLocal(SettingActivity.this));
        }
    }

    @OnClick(R.id.layout_cache)
    public void cleanCache(View view){
        //清理缓存
        String pathString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AncientTown";
        File file = new File(pathString);
        DeleteFile(file);
        if (GlideCatchUtil.getInstance().clearCacheDiskSelf()) {
            Toast.makeText(this,R.string.clean_succ,Toast.LENGTH_SHORT).show();
            cache.setText("0.0Byte");
        }else{
            Toast.makeText(this,R.string.clean_fail,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes depth-first. A directory is removed only after its children, because File.delete
     * returns false for a non-empty directory. A path that does not exist is left alone, and
     * results of delete are ignored.
     */
    public void DeleteFile(File file) {
        if (file.exists() == false) {
            //判断是否存在
        } else {
            if (file.isFile()) {
                //判断是否文件
                file.delete();
                //删除文件
                return;
            }
            if (file.isDirectory()) {
                //否则如果它是一个目录
                File[] childFile = file.listFiles();
                //声明目录下所有的文件 files[];
                if (childFile == null || childFile.length == 0) {
                    //判断目录下是否有文件
                    file.delete();
                    return;
                }
                // Each child may itself be a directory, so the recursion clears the whole tree
                // before the parent is deleted at the end.
                for (File f : childFile) {
                    DeleteFile(f); //递归删除子文件
                }
                file.delete();
            }
        }
    }

    @OnClick(R.id.Login_out)
    public void setLogin_out(){
        //退出登录
        if (HomeFragment.access_token.equals("")){
            new AlertDialog.Builder(SettingActivity.this).setMessage(R.string.login_succ)
                    .setPositiveButton(R.string.sure,null)
                    .setCancelable(false).show();
        }else {
            // Stored user data and the in-memory token are cleared before the dialog appears, so
            // the logout holds even if the screen is left some other way.
            userInfo.clear();
            HomeFragment.access_token = "";
            new AlertDialog.Builder(SettingActivity.this).setMessage(R.string.login_succes)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog cannot be cancelled, so the flag for VipFragment is set
                            // and the screen closed only through this confirm button.
                            VipFragment.isLoginOut = true;
                            finish();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    /**
     * Returns the versionName from the package manager. If the package cannot be found, it returns
     * the empty string.
     */
    private String getVersion() {
        //获取版本名称
        String version = "";
        try {
            // ---get the package info---
            PackageManager pManager = getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
