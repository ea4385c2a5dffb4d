/*
 * Reads and writes the contacts table in the current chat user's database, opened through
 * DbOpenHelper on every call. Each row holds a username and the value of getNick, which is the
 * username itself when no nick is set. Avatars are not stored, so loaded users have none.
 */
package com.quabetix.hyphenate.hxim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabetix.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class ContactDao {
    private final Context context;

    public ContactDao(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(context).getWritableDatabase();
    }

    public synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        // replace keys on the username primary key, so saving an existing contact overwrites its
        // row.
        db().replace(DbOpenHelper.CONTACT_TABLE, null, values);
    }

    /**
     * Replaces the stored contacts with these.
     */
    public synchronized void saveContactList(List<EaseUser> users) {
        SQLiteDatabase db = db();
        // The delete and the inserts share one transaction. If any step throws, endTransaction
        // without setTransactionSuccessful rolls back and the old list stays.
        db.beginTransaction();
        try {
            db.delete(DbOpenHelper.CONTACT_TABLE, null, null);
            for (EaseUser user : users) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("nick", user.getNick());
                db.replace(DbOpenHelper.CONTACT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<EaseUser> getContactList() {
        List<EaseUser> users = new ArrayList<EaseUser>();
        // Reads all rows, in no stated order.
        Cursor cursor = db().query(DbOpenHelper.CONTACT_TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(cursor.getColumnIndex("username")));
                user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
                users.add(user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    public synchronized void deleteContact(String username) {
        // Deleting a missing username changes nothing.
        db().delete(DbOpenHelper.CONTACT_TABLE, "username = ?", new String[]{username});
    }
}
