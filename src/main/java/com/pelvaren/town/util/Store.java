package com.pelvaren.town.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Saved app settings: the chosen language ("zh" or "en").
 */
public class Store {

    private static final String NAME = "store";
    private static final String LANGUAGE = "language";

    /**
     * Returns the stored language, or when none is stored yet "zh" for a Chinese device and
     * "en" otherwise. Never null.
     */
    public static String getLanguageLocal(Context context) {
        String language = prefs(context).getString(LANGUAGE, null);
        if (language == null) {
            String device = Resources.getSystem().getConfiguration().locale.getLanguage();
            language = "zh".equals(device) ? "zh" : "en";
        }
        return language;
    }

    /**
     * Stores the language, "zh" or "en".
     */
    public static void setLanguageLocal(Context context, String language) {
        prefs(context).edit().putString(LANGUAGE, language).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
