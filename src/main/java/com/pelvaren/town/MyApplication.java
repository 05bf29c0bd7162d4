/*
 * Process-wide setup: when the app starts, onCreate records this instance for static access,
 * initializes the OkGo HTTP client with it, and builds the shared location service and vibrator
 * that other code reads from the public fields.
 */
package com.pelvaren.town;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.pelvaren.town.util.LocationService;
import com.lzy.okgo.OkGo;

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

    }

}
