/*
 * Holds the base addresses that other classes append relative paths to, e.g. the adapters join
 * IMAGE_URL with an item's pic path.
 */
package com.pelvaren.town.util;

public class HttpUtil {
    public static String URL = "http://club-app.example/";
    public static String APP_URL = "https://town-api.example/app/";
    public static String API_URL = "https://town-api.example/api/";
    public static String IMAGE_URL = "https://town-api.example/uploads/";
    public static String APPURL = "https://town-api.example/";
}
