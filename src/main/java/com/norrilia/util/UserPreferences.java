package com.norrilia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrilia.modal.Settings;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's SharedPreferences. Settings and the lists are kept as Gson JSON strings; every getter
 * returns null while nothing has been stored under its key. init must run first, which
 * BaseApplication does in onCreate.
 */
public class UserPreferences {

    private static final String SETTINGS = "settings";
    private static final String ICON_LIST = "icon_list";
    private static final String AUDIT_MANAGERS_LIST = "audit_managers_list";
    private static final String AUDIT_COMPANIES_LIST = "audit_companies_list";

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call builds a new Settings from the stored JSON, so changes reach the store only
     * through setSettings.
     */
    public static Settings getSettings() {
        return new Gson().fromJson(sharedPreferences.getString(SETTINGS, null), Settings.class);
    }

    public static void setSettings(Settings settings) {
        sharedPreferences.edit().putString(SETTINGS, new Gson().toJson(settings)).apply();
    }

    public static List<Integer> getIconList() {
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return new Gson().fromJson(sharedPreferences.getString(ICON_LIST, null), listType);
    }

    public static void setIconList(List<Integer> iconList) {
        sharedPreferences.edit().putString(ICON_LIST, new Gson().toJson(iconList)).apply();
    }

    public static List<String> getAuditManagersList() {
        return getStringList(AUDIT_MANAGERS_LIST);
    }

    public static void setAuditManagersList(List<String> auditManagersList) {
        sharedPreferences.edit().putString(AUDIT_MANAGERS_LIST, new Gson().toJson(auditManagersList)).apply();
    }

    public static List<String> getAuditCompaniesList() {
        return getStringList(AUDIT_COMPANIES_LIST);
    }

    public static void setAuditCompaniesList(List<String> auditCompaniesList) {
        sharedPreferences.edit().putString(AUDIT_COMPANIES_LIST, new Gson().toJson(auditCompaniesList)).apply();
    }

    private static List<String> getStringList(String key) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(sharedPreferences.getString(key, null), listType);
    }

    /**
     * -1 while nothing is stored under the key.
     */
    public int read(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public void write(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
