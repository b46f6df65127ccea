package com.kwai.dracarys.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.database.entity.SearchHistoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The search history: newest first, one entry per distinct query. The list lives in memory and in
 * a small database; saving writes at once, removing and clearing are written by RemoveHistoryTask
 * and ClearHistoryTask in the background after the callers changed the list.
 */
public final class SearchManager {
    private static final String TABLE = "search_history";
    private static final String CONTENT = "content";
    private static SearchManager instance;

    public final List<SearchHistoryItem> histories = new ArrayList<>();
    private final SQLiteOpenHelper database;

    private SearchManager(Context context) {
        database = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + CONTENT + " TEXT PRIMARY KEY)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // A replaced row gets a new rowid, so the newest query has the largest one.
        try (Cursor cursor = database.getReadableDatabase().query(TABLE, new String[]{CONTENT}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                SearchHistoryItem item = new SearchHistoryItem();
                item.content = cursor.getString(0);
                histories.add(item);
            }
        }
    }

    public static synchronized SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager(KwaiApp.getAppContext());
        }
        return instance;
    }

    /**
     * Puts the query first; an earlier entry with the same content is dropped.
     */
    public void saveHistory(SearchHistoryItem item) {
        for (Iterator<SearchHistoryItem> it = histories.iterator(); it.hasNext(); ) {
            SearchHistoryItem old = it.next();
            if (old == item || old.content.equals(item.content)) {
                it.remove();
            }
        }
        histories.add(0, item);
        ContentValues values = new ContentValues();
        values.put(CONTENT, item.content);
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void deleteHistory(SearchHistoryItem item) {
        database.getWritableDatabase().delete(TABLE, CONTENT + " = ?", new String[]{item.content});
    }

    void clearHistories() {
        database.getWritableDatabase().delete(TABLE, null, null);
    }
}
