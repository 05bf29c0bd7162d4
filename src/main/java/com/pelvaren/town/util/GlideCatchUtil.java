package com.pelvaren.town.util;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.pelvaren.town.MyApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's disk cache (the dir set in GlideCatchConfig).
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * Size of the disk cache with one decimal and a unit, e.g. "0.0Byte", "12.3KB", "4.5MB".
     */
    public String getCacheSize() {
        File dir = new File(MyApplication.getAppContext().getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
        return formatSize(getFolderSize(dir));
    }

    /**
     * Clears the disk cache; on the main thread the clearing runs on a new thread, because Glide
     * only clears it off the main thread. Returns false when it could not be started.
     */
    public boolean clearCacheDiskSelf() {
        try {
            final Glide glide = Glide.get(MyApplication.getAppContext());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            glide.clearDiskCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                glide.clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String formatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return oneDecimal(size) + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return oneDecimal(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return oneDecimal(mb) + "MB";
        }
        return oneDecimal(gb) + "GB";
    }

    private static String oneDecimal(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
