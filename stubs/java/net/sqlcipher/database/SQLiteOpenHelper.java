// Stand-in for SQLCipher's open helper (its native libraries cannot load on the JVM).
// Declares only the members that ChapterDatabase overrides; ChapterDatabase opens the file itself.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract SQLiteDatabase getReadableDatabase(String password);

    public abstract SQLiteDatabase getWritableDatabase(String password);

    public abstract void close();
}
