/*
 * Stores contact invitations and a single unread counter in the current chat user's database.
 * saveMessage writes rows, deleteMessage clears a sender's earlier rows, updateStatus changes them
 * and getInviteMessages reads them back by status. The counter lives in one row with id 1, which
 * setUnreadCount overwrites and getUnreadMessagesCount reads.
 */
package com.quabetix.hyphenate.hxim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quabetix.hyphenate.hxim.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class InviteMessageDao {
    private final Context context;

    public InviteMessageDao(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase db() {
        return DbOpenHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Stores the invitation and returns its id.
     */
    public synchronized int saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("groupid", message.getGroupId());
        values.put("groupinviter", message.getGroupInviter());
        values.put("reason", message.getContent());
        values.put("time", message.getTime());
        // The status is stored as its enum ordinal, so reordering the enum changes the meaning of
        // rows already stored.
        values.put("status", message.getStatus().ordinal());
        // insert returns the new row id, or -1 when the row could not be written; that value is
        // also set on the message.
        int id = (int) db().insert(DbOpenHelper.INVITE_TABLE, null, values);
        message.setId(id);
        return id;
    }

    public synchronized void deleteMessage(String from) {
        db().delete(DbOpenHelper.INVITE_TABLE, "username = ?", new String[]{from});
    }

    /**
     * The caller supplies the column values; only the row with this id changes.
     */
    public synchronized void updateStatus(int id, ContentValues values) {
        db().update(DbOpenHelper.INVITE_TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Newest first.
     */
    public synchronized List<InviteMessage> getInviteMessages(InviteMessage.InviteMessageStatus status) {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        // Rows with equal times come with the newest id first.
        Cursor cursor = db().query(DbOpenHelper.INVITE_TABLE, null, "status = ?",
                new String[]{String.valueOf(status.ordinal())}, null, null, "time DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
                message.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
                message.setGroupInviter(cursor.getString(cursor.getColumnIndex("groupinviter")));
                message.setContent(cursor.getString(cursor.getColumnIndex("reason")));
                message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                // The status is taken from the argument, which every returned row matches through
                // the query.
                message.setStatus(status);
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public synchronized void setUnreadCount(int count) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("count", count);
        // replace on the fixed id 1 creates the row the first time and overwrites it after that.
        db().replace(DbOpenHelper.UNREAD_TABLE, null, values);
    }

    public synchronized int getUnreadMessagesCount() {
        Cursor cursor = db().query(DbOpenHelper.UNREAD_TABLE, new String[]{"count"}, "id = 1", null, null, null, null);
        try {
            // Returns 0 when setUnreadCount has never run for this user's database.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
