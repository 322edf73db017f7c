/*
 * Keeps the query history in one SQLite table as a process-wide single helper that init must
 * create before getInstance is used. Saves replace any row with the same post_id, reads return
 * rows newest first, and deletes go by post_id.
 */
package com.melmebex.shanchaexpress.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmebex.shanchaexpress.database.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved query history, one row per tracking number. Readied once by the Application.
 */
public class DataManager extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    /**
     * Null until init runs; each init call replaces it with a new helper.
     */
    private static DataManager instance;

    private DataManager(Context context) {
        super(context, "shancha.db", null, 1);
    }

    public static void init(Context context) {
        // The application context keeps this long-lived helper from holding on to an activity.
        instance = new DataManager(context.getApplicationContext());
    }

    public static DataManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns in History's constructor order; saving a post_id again replaces its row.
        db.execSQL("CREATE TABLE " + TABLE + " (post_id TEXT PRIMARY KEY, company_param TEXT,"
                + " company_name TEXT, company_icon TEXT, is_check TEXT, remark TEXT,"
                + " last_info TEXT, query_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return every saved query, newest first; empty, never null, when there is none.
     */
    public List<History> getHistoryList() {
        List<History> list = new ArrayList<>();
        // A null column list selects all columns in table order, which the index reads below rely
        // on.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "query_time DESC");
        while (cursor.moveToNext()) {
            // query_time comes back as a long, the epoch milliseconds that were saved; the other
            // columns come back as text, null where null was saved.
            list.add(new History(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getLong(7)));
        }
        cursor.close();
        return list;
    }

    public void saveHistory(History history) {
        // REPLACE removes any row with the same post_id before inserting this one, so querying a
        // number again moves it to the top with fresh data.
        getWritableDatabase().execSQL("REPLACE INTO " + TABLE + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                history.getPost_id(), history.getCompany_param(), history.getCompany_name(), history.getCompany_icon(),
                history.getIs_check(), history.getRemark(), history.getLast_info(), history.getQuery_time()});
    }

    public void deleteById(String postId) {
        getWritableDatabase().delete(TABLE, "post_id = ?", new String[]{postId});
    }
}
