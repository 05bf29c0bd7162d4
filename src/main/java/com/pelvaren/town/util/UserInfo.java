package com.pelvaren.town.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved login data, such as the access token. Kept in its own file so clear() leaves the other
 * settings alone.
 */
public class UserInfo {

    private static final String NAME = "user_info";

    private final SharedPreferences preferences;

    public UserInfo(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setUserInfo(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns the saved value, or "" when there is none.
     */
    public String getUserInfo(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Removes all saved login data.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
