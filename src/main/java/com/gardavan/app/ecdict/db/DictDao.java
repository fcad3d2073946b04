/*
 * Holds table and column name constants for an English dictionary table, and each construction
 * points DBManager's helper at the given context.
 */
package com.gardavan.app.ecdict.db;

import android.content.Context;

public class DictDao {
    public static final String TABLE_NAME_EN = "dict_en";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_EN = "name_en";
    public static final String COLUMN_NAME_CH = "name_ch";

    public DictDao(Context context){
        DBManager.getInstance().onInit(context);
    }
}
