// Stand-in for SQLCipher's open helper (its native libraries cannot load on the JVM).
// Opens a plain Android SQLite file; the password is taken and not used.
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database == null) {
            String path = ":memory:";
            if (name != null) {
                File file = context.getDatabasePath(name);
                file.getParentFile().mkdirs();
                path = file.getPath();
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, password, factory);
            int current = db.getVersion();
            if (current != version) {
                if (current == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, current, version);
                }
                db.setVersion(version);
            }
            database = db;
        }
        return database;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
