/*
 * Keeps an integer count in a private SharedPreferences file named data_cache, behind one instance
 * per application context.
 */
package com.gardavan.app.ecdict.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across restarts, in SharedPreferences.
 */
public class DataCachePreference {
    private static final String KEY_COUNT = "count";
    private static DataCachePreference instance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private DataCachePreference(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static synchronized DataCachePreference getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Holding only the application context keeps activities out of the static field.
        if (instance == null || instance.mContext != app) {
            instance = new DataCachePreference(app);
        }
        return instance;
    }

    /** The launch count, 0 when nothing is stored. */
    public int getCount() {
        return mPrefs.getInt(KEY_COUNT, 0);
    }

    public void setCount(int count) {
        // apply writes to disk in the background, but getCount sees the new value at once.
        mPrefs.edit().putInt(KEY_COUNT, count).apply();
    }
}
