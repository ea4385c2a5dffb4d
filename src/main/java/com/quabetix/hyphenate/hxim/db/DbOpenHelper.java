/*
 * Opens the SQLite database of the chat user currently logged in, named after that user, e.g.
 * "u1_hxim.db", or "hxim.db" when there is no user. getInstance compares the current user with the
 * owner of the open helper. When they differ, it closes that helper and opens another, so every
 * DAO call reaches the right user's file.
 */
package com.quabetix.hyphenate.hxim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * One database a chat user; reopened when the logged-in user changes.
 */
class DbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    static final String INVITE_TABLE = "new_friends_msgs";
    static final String UNREAD_TABLE = "unread_count";
    static final String CONTACT_TABLE = "contacts";

    private static DbOpenHelper instance;
    /**
     * The user the open helper was built for; null pairs with the file that has no user prefix.
     */
    private static String owner;

    private DbOpenHelper(Context context, String user) {
        super(context, (user == null ? "" : user + "_") + "hxim.db", null, DATABASE_VERSION);
    }

    static synchronized DbOpenHelper getInstance(Context context) {
        String user = EMClient.getInstance().getCurrentUser();
        if (instance == null || (user == null ? owner != null : !user.equals(owner))) {
            if (instance != null) {
                instance.close();
            }
            instance = new DbOpenHelper(context.getApplicationContext(), user);
            owner = user;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; the three tables are shared by ContactDao and
        // InviteMessageDao.
        db.execSQL("CREATE TABLE " + INVITE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT, groupid TEXT, groupinviter TEXT, reason TEXT, time INTEGER, status INTEGER)");
        db.execSQL("CREATE TABLE " + UNREAD_TABLE + " (id INTEGER PRIMARY KEY, count INTEGER)");
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (username TEXT PRIMARY KEY, nick TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
