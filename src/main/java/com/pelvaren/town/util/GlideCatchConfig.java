/*
 * Glide module that moves Glide's disk cache into a named folder inside the app's internal cache
 * directory with a size cap, and adds no components of its own.
 */
package com.pelvaren.town.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideCatchConfig implements GlideModule {

    /**
     * Cap in bytes: 150000000 bytes is about 143 MiB.
     */
    public static final int GLIDE_CATCH_SIZE = 150000000; //目录缓存大小
    public static final String GLIDE_CARCH_DIR = "image_catch"; //缓存地址

    /**
     * Puts Glide's disk cache in the app cache dir under GLIDE_CARCH_DIR.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, GLIDE_CARCH_DIR, GLIDE_CATCH_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
