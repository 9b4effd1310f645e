package com.norrilia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language chosen in the app and applies it to a context. It reads its own
 * SharedPreferences, because BaseApplication builds it in attachBaseContext, before
 * UserPreferences.init has run.
 */
public class LocaleManager {

    private static final String LANGUAGE_KEY = "language_key";

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns a context whose resources use the saved language.
     */
    public Context setLocale(Context c) {
        return updateResources(c, getLanguage());
    }

    /**
     * Saves the language code, e.g. "en", and returns the context with it applied; screens already
     * shown pick it up when they are recreated.
     */
    public Context setNewLocale(Context c, String language) {
        prefs.edit().putString(LANGUAGE_KEY, language).apply();
        return updateResources(c, language);
    }

    /**
     * The saved language code, or the device language while none has been chosen.
     */
    public String getLanguage() {
        return prefs.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // The default locale also drives the date formats of the visible dates.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
