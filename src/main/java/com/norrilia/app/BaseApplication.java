/*
 * Application subclass that builds the single Room database, sets up UserPreferences and applies
 * the chosen locale, then exposes itself and the database through static and instance accessors.
 * Android calls the constructor, then attachBaseContext, then onCreate, so getAppContext only
 * works once the base context has been attached.
 */
package com.norrilia.app;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.norrilia.db.AppDatabase;
import com.norrilia.util.LocaleManager;
import com.norrilia.util.UserPreferences;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    private final String TAG = "App";
    public static LocaleManager localeManager;


    /**
     * Android creates one Application object per process, so this static field holds that object
     * for getInstance and getAppContext.
     */
    public BaseApplication() {
        instance = BaseApplication.this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public AppDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
        initAppDatabase();
        //---custom class for shared preferences
        UserPreferences.init(getAppContext());
        localeManager = new LocaleManager(this);
        localeManager.setLocale(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        localeManager = new LocaleManager(base);
        // The base context is wrapped with the chosen locale before it is attached; onCreate later
        // builds a new LocaleManager and applies the locale again.
        super.attachBaseContext(localeManager.setLocale(base));//---set locale if chosen
        Log.d(TAG, "attachBaseContext");
    }

    public void initAppDatabase(){
      // Main-thread queries are allowed. The migrations chain in order, so a version 3 file runs
      // both steps to reach 5, while a file at a version with no path, such as 2, is dropped and
      // rebuilt empty by the destructive fallback.
      db=  Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "checklist")
                .allowMainThreadQueries().fallbackToDestructiveMigration()
        .addMigrations(new Migration(3,4) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
               database.execSQL("ALTER TABLE inspection_task  ADD COLUMN severity VARCHAR");
            }
        },new Migration(4,5) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE template  ADD COLUMN status_fields VARCHAR");
            }
        }).build();
    }

    public AppDatabase getAppDatabase() {
        return db;
    }
}
