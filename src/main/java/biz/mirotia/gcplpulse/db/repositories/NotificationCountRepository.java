package biz.mirotia.gcplpulse.db.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import biz.mirotia.gcplpulse.models.NotificationCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The unread badges: new items per user, country and pulse section, kept in SQLite on the device.
 * An empty list of ISO codes stands for all of the user's countries.
 */
public class NotificationCountRepository {
    private static final String TABLE = "notification_count";
    private final SQLiteOpenHelper helper;

    public NotificationCountRepository(Context context) {
        helper = new SQLiteOpenHelper(context, "gcpl_pulse.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " user_id TEXT, country TEXT, pulse_section TEXT, count INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The id of the row for this user, country and section, or 0 when there is none. */
    public int isNotificationCountExists(String userId, String country, String pulseSection) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT id FROM " + TABLE + " WHERE user_id = ? AND country = ? AND pulse_section = ?",
                new String[]{userId, country, pulseSection})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void addNotificationCount(NotificationCount notificationCount) {
        ContentValues values = new ContentValues();
        values.put("user_id", notificationCount.userId);
        values.put("country", notificationCount.country);
        values.put("pulse_section", notificationCount.pulseSection);
        values.put("count", notificationCount.count);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** Adds the new items to the row with the count's id. */
    public void updateNotificationCount(NotificationCount notificationCount) {
        helper.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET count = count + ? WHERE id = ?",
                new Object[]{notificationCount.count, notificationCount.id});
    }

    /** The sum of the counts of this section in those countries. */
    public int getNotificationCounts(String userId, List<String> isoCodes, String pulseSection) {
        List<String> args = new ArrayList<>();
        String where = where(userId, isoCodes, pulseSection, args);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT TOTAL(count) FROM " + TABLE + " WHERE " + where, args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Sets the counts of this section in those countries to 0. */
    public void resetNotificationCount(String userId, List<String> isoCodes, String pulseSection) {
        List<String> args = new ArrayList<>();
        String where = where(userId, isoCodes, pulseSection, args);
        ContentValues values = new ContentValues();
        values.put("count", 0);
        helper.getWritableDatabase().update(TABLE, values, where, args.toArray(new String[0]));
    }

    private static String where(String userId, List<String> isoCodes, String pulseSection, List<String> args) {
        args.add(userId);
        args.add(pulseSection);
        String where = "user_id = ? AND pulse_section = ?";
        if (!isoCodes.isEmpty()) {
            args.addAll(isoCodes);
            where += " AND country IN (" + TextUtils.join(",", Collections.nCopies(isoCodes.size(), "?")) + ")";
        }
        return where;
    }
}
