/*
 * Opens ecdict.db at version 1 through one helper per application context. onCreate runs only when
 * the database does not exist yet, so the asset is imported once, and onUpgrade does nothing. Each
 * dictionary line is inserted twice: once into the English table picked by the word's lowercased
 * first letter, and once into the Chinese table picked by the first letter of its pinyin.
 */
package com.gardavan.app.ecdict.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardavan.app.ecdict.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The dictionary tables etcdict_a..z (enWord, chWord) and ctedict_a..z (chSimWord, enWord),
 * filled from assets/dict.txt on creation, and the bookmarks table. Rows are read by rowid.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ecdict.db";
    private static final int DB_VERSION = 1;
    private static final String DICT_FILE = "dict.txt";
    private static DbOpenHelper instance;

    private final Context mContext;

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Only the application context is stored, so the static field holds no activity. A
        // different application context gets a fresh helper.
        if (instance == null || instance.mContext != app) {
            instance = new DbOpenHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (char ch = 'a'; ch <= 'z'; ch++) {
            db.execSQL("CREATE TABLE etcdict_" + ch + " (enWord TEXT, chWord TEXT)");
            db.execSQL("CREATE TABLE ctedict_" + ch + " (chSimWord TEXT, enWord TEXT)");
        }
        db.execSQL("CREATE TABLE bookmarks (original TEXT, translation TEXT, type INTEGER, tid INTEGER, tname TEXT)");
        // One entry a line: english<TAB>中文
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(mContext.getAssets().open(DICT_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] entry = line.split("\t");
                // Blank lines and lines without exactly one tab are skipped.
                if (entry.length != 2) {
                    continue;
                }
                ContentValues etc = new ContentValues();
                etc.put("enWord", entry[0]);
                etc.put("chWord", entry[1]);
                // Only words whose first letter lowercases to a-z have a table. For "1st", the
                // insert fails, SQLiteDatabase.insert returns -1, and that row is stored in no
                // English table.
                db.insert("etcdict_" + Character.toLowerCase(entry[0].charAt(0)), null, etc);
                ContentValues cte = new ContentValues();
                cte.put("chSimWord", entry[1]);
                cte.put("enWord", entry[0]);
                // getPinYin keeps non-Chinese characters, so "学生" goes to ctedict_x, while text
                // starting with a digit names no created table.
                db.insert("ctedict_" + Utils.getPinYin(entry[1]).charAt(0), null, cte);
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + DICT_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
