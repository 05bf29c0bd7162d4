package com.pelvaren.town.util;

public class GlideCatchConfig {

    /**
     * 150000000 bytes, about 150 MB.
     */
    public static final int GLIDE_CATCH_SIZE = 150000000; //目录缓存大小
    public static final String GLIDE_CARCH_DIR = "image_catch"; //缓存地址
}
