/*
 * Stores search history names in the history table through SQLHelper. Each method opens its own
 * database, does one insert, delete or query, and closes it in finally, so no connection is held
 * between calls. Any exception is caught and dropped, so a failure shows only as a false result or
 * an empty list.
 */
package com.alsania.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryDao implements SearchHistoryInface {

    private SQLHelper helper;

    public SearchHistoryDao(Context context) {
        helper = new SQLHelper(context);
    }

    /**
     * 添加一条数据
     *
     * @param name 名称
     * @return true:成功，false:失败
     */
    @Override
    public boolean addCache(String name) {
        // Stays false if getWritableDatabase or insert throws, since the catch below is empty.
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(SQLHelper.NAME, name);
            // insert returns the new row id or -1 on failure; name has no unique constraint, so
            // adding the same keyword twice gives two rows.
            result = db.insert(SQLHelper.TABLE_SEARCH_HISTORY, null, values) != -1;
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 删除所有数据
     *
     * @return true:成功，否则失败
     */
    @Override
    public boolean deleteAllCache() {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            int rowCount = db.delete(SQLHelper.TABLE_SEARCH_HISTORY, null, null);
            // An already empty table deletes 0 rows, so this returns false even though nothing
            // failed.
            result = rowCount > 0;
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * @param name 删除选中的数据
     * @return
     */
    @Override
    public boolean deleteCache(String name) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Removes every row whose name equals the argument, so all duplicates of one keyword
            // go at once; the ? binding passes the text as a value, not as SQL.
            int rowCount = db.delete(SQLHelper.TABLE_SEARCH_HISTORY, "name =? ", new String[]{name});
            result = rowCount > 0;
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 判断是否存在该条数据
     *
     * @param name
     * @return
     */
    @Override
    public boolean listCache(String name) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Fetches all columns of rows whose name matches exactly; the rows are copied into
            // maps only so the list size can be checked.
            Cursor cursor = db.query(false, SQLHelper.TABLE_SEARCH_HISTORY, null, "name=?", new String[]{name}, null, null, null, null);
            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> item = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(columnName));
                    if (value == null)
                        value = "";
                    item.put(columnName, value);
                }
                list.add(item);
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // True when at least one row matched; a query error also leaves the list empty and yields
        // false.
        return list.size()>0;
    }

    /**
     * 获取缓存的数据
     *
     * @param selection     select string
     * @param selectionArgs select value
     * @return 已缓存的数据
     */
    @Override
    public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Rows come newest first by _id descending with a limit of 5, so passing a null
            // selection and null args returns the five latest entries of the whole table.
            Cursor cursor = db.query(false,
                    SQLHelper.TABLE_SEARCH_HISTORY, null, selection, selectionArgs, null,
                    null, "_id desc", "5");
            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> item = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = cursor.getColumnName(i);
                    // Each row becomes a map from column name (_id, name) to text, with a SQL NULL
                    // stored as an empty string.
                    String value = cursor.getString(cursor.getColumnIndex(columnName));
                    if (value == null)
                        value = "";
                    item.put(columnName, value);
                }
                result.add(item);
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Always a non-null list, empty when no rows match or on any error.
        return result;
    }


}
