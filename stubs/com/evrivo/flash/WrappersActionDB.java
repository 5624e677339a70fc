package com.evrivo.flash;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the flash-card app's database: the SQLite database "flash.db" with one table
 * facts(_id, dict_id, catalog, queue, front, back_uri, back_text), where queue is one of
 * play, weak, memory, shortterm.
 */
public class WrappersActionDB
{
    private static final String[] QUEUES = {"play", "weak", "memory", "shortterm"};

    private static Context context;
    private static SQLiteOpenHelper helper;

    /** Opens (creating when needed) the database of the context's application. */
    public static synchronized void init(Context ctx)
    {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (helper != null && context == app)
        {
            return;
        }
        context = app;
        helper = new SQLiteOpenHelper(app, "flash.db", null, 1)
        {
            public void onCreate(SQLiteDatabase db)
            {
                db.execSQL("CREATE TABLE facts (_id INTEGER PRIMARY KEY AUTOINCREMENT, dict_id INTEGER,"
                    + " catalog INTEGER, queue TEXT, front TEXT, back_uri TEXT, back_text TEXT)");
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
            }
        };
    }

    /** Adds a card; backUri may be null when the back is a text. Returns its row id. */
    public static long addFact(int dictId, int catalog, String queue, String front, String backUri, String backText)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO facts (dict_id, catalog, queue, front, back_uri, back_text) VALUES (?, ?, ?, ?, ?, ?)",
            new Object[] {dictId, catalog, queue, front, backUri, backText});
        return DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
    }

    public static int getFactCount()
    {
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(), "SELECT COUNT(*) FROM facts", null);
    }

    private static int count(int queue, int dictId, int catalog)
    {
        return (int) DatabaseUtils.longForQuery(helper.getReadableDatabase(),
            "SELECT COUNT(*) FROM facts WHERE queue = ? AND dict_id = ? AND catalog = ?",
            new String[] {QUEUES[queue], String.valueOf(dictId), String.valueOf(catalog)});
    }

    /** The oldest card of the queue, or null when it is empty. */
    private static CardFact fact(int queue, int dictId, int catalog)
    {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
            "SELECT front, back_uri, back_text FROM facts WHERE queue = ? AND dict_id = ? AND catalog = ? ORDER BY _id LIMIT 1",
            new String[] {QUEUES[queue], String.valueOf(dictId), String.valueOf(catalog)});
        try
        {
            if (!cursor.moveToFirst())
            {
                return null;
            }
            Uri uri = cursor.isNull(1) ? null : Uri.parse(cursor.getString(1));
            return new CardFact(new CardFact.EntryItem(cursor.getString(0)),
                new CardFact.EntryItem(uri, cursor.getString(2)), queue);
        }
        finally
        {
            cursor.close();
        }
    }

    public static int getPlayCount(int dictId, int catalog)
    {
        return count(0, dictId, catalog);
    }

    public static int getWeakCount(int dictId, int catalog)
    {
        return count(1, dictId, catalog);
    }

    public static int getMemoryCount(int dictId, int catalog)
    {
        return count(2, dictId, catalog);
    }

    public static int getShortTermCount(int dictId, int catalog)
    {
        return count(3, dictId, catalog);
    }

    public static CardFact getPlayFact(int dictId, int catalog)
    {
        return fact(0, dictId, catalog);
    }

    public static CardFact getWeakFact(int dictId, int catalog)
    {
        return fact(1, dictId, catalog);
    }

    public static CardFact getMemoryFact(int dictId, int catalog)
    {
        return fact(2, dictId, catalog);
    }

    public static CardFact getShortTermFact(int dictId, int catalog)
    {
        return fact(3, dictId, catalog);
    }
}
