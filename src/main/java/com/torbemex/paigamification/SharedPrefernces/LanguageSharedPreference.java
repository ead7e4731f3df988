package com.torbemex.paigamification.SharedPrefernces;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app language, "ar" or "en", in a preferences file of its own so that logging out keeps it.
 * Arabic is the default.
 */
public class LanguageSharedPreference {
    private static final String PREF_NAME = "PaiGamificationLanguage";
    private static final String KEY_LANGUAGE = "language";

    private SharedPreferences pref;

    public LanguageSharedPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getSharedPreferencesLangauge() {
        // Arabic whenever no language has been stored yet.
        return pref.getString(KEY_LANGUAGE, "ar");
    }

    public void setSharedPreferences(String language) {
        // commit() writes synchronously, so the new language is on disk before this returns.
        pref.edit().putString(KEY_LANGUAGE, language).commit();
    }
}
