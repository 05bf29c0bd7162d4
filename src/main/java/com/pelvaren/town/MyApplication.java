/*
 * Process-wide setup: when the app starts, onCreate records this instance for static access,
 * initializes the OkGo HTTP client with it, and builds the shared location service and vibrator
 * that other code reads from the public fields. It also applies the stored language to every
 * activity as it is created.
 */
package com.pelvaren.town;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;

import com.pelvaren.town.util.LocationService;
import com.pelvaren.town.util.Store;
import com.lzy.okgo.OkGo;

import java.util.Locale;

public class MyApplication extends Application {

    private static MyApplication mInstance = null;

    public  Vibrator mVibrator;

    public LocationService locationService;

    public static MyApplication getAppContext() {
        if (mInstance == null) {
            synchronized (MyApplication.class) {
                if (mInstance == null) {
                    mInstance = new MyApplication();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so getAppContext() returns this live instance from here
        // on.
        mInstance = this;
        OkGo.getInstance().init(this);
        // 初始化定位sdk
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        registerActivityLifecycleCallbacks(new LanguageCallbacks());
    }

    /**
     * Gives each activity the stored language before it inflates its layout: values/ holds the
     * Chinese texts and values-en/ the English ones.
     */
    private static class LanguageCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Resources resources = activity.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(Store.getLanguageLocal(activity).equals("zh") ? Locale.CHINESE : Locale.ENGLISH);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
