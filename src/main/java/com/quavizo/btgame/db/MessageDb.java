package com.quavizo.btgame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavizo.btgame.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储（SQLite），每个 mid 一行
 */
public class MessageDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "btgame_message.db";
    private static final String TABLE = "message";
    private MessageDb(Context context) {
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
            db.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    /**
     * 全部消息，新的在前
     */
    public static List<MessageBean> getMessageList() {
        List<MessageBean> list = new ArrayList<>();
        MessageDb db = open();
        Cursor c = db.getReadableDatabase().query(TABLE, null, null, null, null, null, "add_time DESC, rowid DESC");
        try {
            while (c.moveToNext()) {
                MessageBean bean = new MessageBean();
                bean.setMid(c.getString(c.getColumnIndex("mid")));
                bean.setGameid(c.getString(c.getColumnIndex("gameid")));
                bean.setNewsid(c.getString(c.getColumnIndex("newsid")));
                bean.setAdd_time(c.getLong(c.getColumnIndex("add_time")));
                bean.setMsg(c.getString(c.getColumnIndex("msg")));
                bean.setTitle(c.getString(c.getColumnIndex("title")));
                bean.setPage_type(c.getInt(c.getColumnIndex("page_type")));
                bean.setRead(c.getInt(c.getColumnIndex("read")));
                list.add(bean);
            }
        } finally {
            c.close();
            db.close();
        }
        return list;
    }
}
