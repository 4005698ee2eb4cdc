/*
 * SQLite store for push messages, with one table keyed by mid. Each saveMessage call builds a
 * fresh helper on the application Context, writes one row with replace-on-conflict, and closes the
 * helper in finally, so no connection is held between calls.
 */
package com.quavizo.btgame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavizo.btgame.AppApplication;

/**
 * 推送消息的本地存储（SQLite），每个 mid 一行
 */
public class MessageDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "btgame_message.db";
    private static final String TABLE = "message";
    private MessageDb(Context context) {
        // Version 1; raising it triggers onUpgrade.
        super(context, DB_NAME, null, 1);
    }

    /**
     * Opened per call on the current application, so nothing stale is kept between processes/tests.
     */
    private static MessageDb open() {
        return new MessageDb(AppApplication.getContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (mid TEXT PRIMARY KEY, gameid TEXT, newsid TEXT, add_time INTEGER,"
                + " msg TEXT, title TEXT, page_type INTEGER, read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it, so stored messages are lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 保存一条消息，同一 mid 覆盖旧行
     */
    public static void saveMessage(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("mid", bean.getMid());
        values.put("gameid", bean.getGameid());
        values.put("newsid", bean.getNewsid());
        values.put("add_time", bean.getAdd_time());
        values.put("msg", bean.getMsg());
        values.put("title", bean.getTitle());
        values.put("page_type", bean.getPage_type());
        values.put("read", bean.getRead());
        MessageDb db = open();
        try {
            // CONFLICT_REPLACE deletes an existing row with the same mid and inserts this one.
            // Saving a message again, for example to set read to 1, therefore updates it in place.
            db.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }
}
