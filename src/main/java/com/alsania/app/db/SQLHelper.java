/*
 * Opens or creates the SQLite database alsania.db at version 1, holding one history table with an
 * autoincrement _id and a text name column; getContext hands the stored context to
 * SearchHistoryManage.
 */
package com.alsania.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

    public static final String NAME = "name";
    /**
     * 数据库名
     */
    public static final String DB_NAME = "alsania.db";
    /**
     * 数据库版本
     */
    public static final int VERSION = 1;
    /**
     * 搜索历史表名
     */
    public static final String TABLE_SEARCH_HISTORY = "history";

    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String tbHistory = "create table if not exists " + TABLE_SEARCH_HISTORY +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " name TEXT)";

        db.execSQL(tbHistory);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Because onCreate uses create table if not exists, rerunning it here keeps an existing
        // history table and its rows as they are and only adds the table when absent.
        onCreate(sqLiteDatabase);

    }
}
