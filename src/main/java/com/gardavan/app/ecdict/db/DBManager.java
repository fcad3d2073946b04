/*
 * Singleton access layer over the app's SQLite database. It does prefix lookups in per-letter
 * English-to-Chinese and Chinese-to-English dictionary tables and adds, removes, lists and checks
 * rows in a bookmarks table. Each dictionary and bookmark method first calls onInit with the
 * caller's context to fetch the DbOpenHelper, so the helper is set before any query. Suggestions
 * are routed by Utils.isChinese to the Chinese or English lookup. Both lookups pick the table by a
 * lowercased first letter and return an empty list when that letter is outside a to z. Bookmarks
 * are matched on type, tid and tname together.
 */
package com.gardavan.app.ecdict.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardavan.app.ecdict.model.BookMark;
import com.gardavan.app.ecdict.model.Word;
import com.gardavan.app.ecdict.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DBManager dbMgr = new DBManager();
    private DbOpenHelper dbHelper;

    private Context mContext;

    // dictionary tables are split by initial letter, e.g. etcdict_a
    private String TABLE_ETC = "etcdict_";
    private String TABLE_CTE = "ctedict_";

    private String TABLE_BOOKMARKS = "bookmarks";

    /**
     * Replaces the helper with the one DbOpenHelper.getInstance returns for the given context.
     */
    void onInit(Context context){
        dbHelper = DbOpenHelper.getInstance(context);
    }
    public synchronized static DBManager getInstance() {
        return dbMgr;
    }

    public synchronized List<Word> getListETC(Context context, String word){
        // Empty input returns null rather than an empty list, so callers must handle null.
        if(word.length()<=0){return null;}
        onInit(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Word> list = new ArrayList<>();
        char ch = Character.toLowerCase(word.charAt(0));
        // Only a to z have a table, so any other first character finds no words.
        if (db.isOpen() && ch >= 'a' && ch <= 'z') {
            // The trailing % makes LIKE a prefix match, e.g. "app" matches "apple" and
            // "application"; SQLite LIKE ignores ASCII case.
            String[] arr = new String[]{word + "%"};
            // The table name is built from the first character of the input, e.g. "apple" reads
            // etcdict_a.
            Cursor cursor = db.rawQuery("select *,rowid as rowid from " + TABLE_ETC + ch + " where enWord like ?", arr);
            while (cursor.moveToNext()) {
                String name_en = cursor.getString(cursor.getColumnIndex("enWord"));
                String name_ch = cursor.getString(cursor.getColumnIndex("chWord"));
                // The dictionary rowid becomes the Word id and later the bookmark tid.
                int id = cursor.getInt(cursor.getColumnIndex("rowid"));

                Word w = new Word();
                w.setId(id);
                // Type 0 marks an English-to-Chinese result, so name is the English word.
                w.setType(0);
                w.setName(name_en);
                w.setNameEn(name_en);
                w.setNameCh (name_ch);
                list.add(w);
            }
            cursor.close();
        }
        return list;
    }

    public synchronized List<Word> getListCTE(Context context,String word){
        // Same empty-input rule as getListETC: null, not an empty list.
        if(word.length()<=0){return null;}
        onInit(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Word> list = new ArrayList<>();
        String pinyin = Utils.getPinYin(word);
        // The table letter comes from the first character of the input's pinyin, but the query
        // below still prefix-matches the Chinese text in chSimWord.
        char ch = Character.toLowerCase(pinyin.charAt(0));
        if (db.isOpen() && ch >= 'a' && ch <= 'z') {
            String[] arr = new String[]{word + "%"};
            Cursor cursor = db.rawQuery("select *,rowid as rowid from " + TABLE_CTE + ch + " where chSimWord like ?", arr);
            while (cursor.moveToNext()) {
                String name_en = cursor.getString(cursor.getColumnIndex("enWord"));
                String name_ch = cursor.getString(cursor.getColumnIndex("chSimWord"));
                int id = cursor.getInt(cursor.getColumnIndex("rowid"));

                Word w = new Word();
                w.setId(id);
                // Type 1 marks a Chinese-to-English result, so name is the Chinese word.
                w.setType(1);
                w.setName(name_ch);
                w.setNameEn(name_en);
                w.setNameCh (name_ch);
                list.add(w);
            }
            cursor.close();
        }
        return list;
    }

    public List<Word> getSuggestList(Context context, String word){
        // Chinese input goes to the ctedict tables and anything else to the etcdict tables; both
        // return null for an empty string.
        return Utils.isChinese(word)?getListCTE(context,word):getListETC(context,word);
    }

    public long addToBookMarks(Context context, BookMark mark){
       onInit(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("original", mark.getOriginal());
        values.put("translation", mark.getTranslation());
        values.put("type", mark.getType());
        values.put("tid", mark.getTid());
        values.put("tname", mark.getTname());

        // Returns the new row id, or -1 on error. No duplicate check is made here, so callers
        // consult isMarked first.
        return db.insert(TABLE_BOOKMARKS, null, values);
    }

    public boolean removeMark(Context context, BookMark mark){
        String type = String.valueOf(mark.getType());
        String tid = String.valueOf(mark.getTid());
        String tname = mark.getTname();

        onInit(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // True only if the database is open and at least one row matched; every row with the same
        // type, tid and tname is deleted.
        return db.isOpen() && db.delete(TABLE_BOOKMARKS, "type=? and tid=? and tname=?",new String[]{type,tid,tname}) > 0;

    }
    public List<BookMark> getBookMarks(Context context){
        onInit(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<BookMark> list = new ArrayList<>();
        if(db.isOpen()){
            // Reads every bookmark row; the table's own rowid becomes the BookMark id, separate
            // from tid.
            String query = "SELECT  *, rowid as rowid FROM " + TABLE_BOOKMARKS;
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String original = cursor.getString(cursor.getColumnIndex("original"));
                String translation = cursor.getString(cursor.getColumnIndex("translation"));
                int rowid = cursor.getInt(cursor.getColumnIndex("rowid"));
                String tname = cursor.getString(cursor.getColumnIndex("tname"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int tid = cursor.getInt(cursor.getColumnIndex("tid"));

                BookMark w = new BookMark();
                w.setId(rowid);
                w.setType(type);
                w.setTid(tid);
                w.setTname(tname);
                w.setOriginal(original);
                w.setTranslation(translation);
                list.add(w);
            }
            cursor.close();
        }
        return list;
    }

    public boolean isMarked(Context context, BookMark mark){
        String type = String.valueOf(mark.getType());
        String tid = String.valueOf(mark.getTid());
        String tname = mark.getTname();

        onInit(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean marked = false;
        if(db.isOpen()){
            // Counts the rows with the same three-part key; any count above zero means marked.
            String query = "SELECT  count(*) FROM " + TABLE_BOOKMARKS+" where type=? and tid=? and tname=?";
            Cursor cursor = db.rawQuery(query, new String[]{type,tid,tname});
            if(cursor.moveToFirst()){
                if(cursor.getLong(0)>0){
                    marked = true;
                }
            }
            cursor.close();
        }
        return marked;
    }


}
