/*
 * Keeps notifications in one SQLite table. insertNotification adds a message with its read flag
 * off, getNotification lists the rows newest first, updateNotification marks one row read and
 * deleteNotification removes it. The last two match rows by id.
 */
package vwi.phonepaymoney.com.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the notifications shown in the notification list. Ids are 35 characters long,
 * the length NotificationAdapter cuts out of its rows.
 */
public class MyNotificationDataBase extends SQLiteOpenHelper {

    public MyNotificationDataBase(Context context) {
        super(context, "notification.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (id TEXT PRIMARY KEY, message TEXT, is_read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MyNotificationDataBase myDataBaseObject() {
        return this;
    }

    /** Stores a message once; its id is derived from the message text. */
    public void insertNotification(String message) {
        ContentValues values = new ContentValues();
        // The masked 32-bit hash gives at most 8 hex digits, and zero-padding widens it to 35. For
        // example, a hash of 255 becomes 33 zeros followed by "ff", so identical messages always
        // produce the same id.
        values.put("id", String.format("%035x", message.hashCode() & 0xffffffffL));
        values.put("message", message);
        values.put("is_read", 0);
        // CONFLICT_IGNORE skips an insert whose id already exists, so storing the same message
        // again keeps the first row and its read flag.
        getWritableDatabase().insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List<Notification> getNotification() {
        List<Notification> list = new ArrayList<>();
        // Ordering by rowid descending puts the most recently inserted notifications first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, message, is_read FROM notification ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            Notification note = new Notification();
            note.setId(cursor.getString(0));
            note.setMessage(cursor.getString(1));
            // The flag is stored as 0 or 1, and only 1 reads as true.
            note.setRead(cursor.getInt(2) == 1);
            list.add(note);
        }
        cursor.close();
        return list;
    }

    /** Marks the notification as read. */
    public void updateNotification(Notification note) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        getWritableDatabase().update("notification", values, "id = ?", new String[]{note.getId()});
    }

    public void deleteNotification(Notification note) {
        getWritableDatabase().delete("notification", "id = ?", new String[]{note.getId()});
    }
}
