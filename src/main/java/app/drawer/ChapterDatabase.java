/*
 * Wraps an encrypted SQLCipher database kept as the file icon_fonts.ttf under the app's files
 * directory, copied from the app's assets when absent. The constructor builds the key from a
 * string resource, loads the native libraries, resolves the files directory and calls
 * initDatabase, which opens the file and replaces it from assets if its version is not 1.
 * getReadableDatabase caches one open connection in the database field and restores the file from
 * assets once if opening fails; getWritableDatabase hands back the same connection. getChapters
 * and getChapter read rows of the chapters table into UserProfile objects.
 */
package app.drawer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Build;

import app.store.UserProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import dalderel.com.riazi_question8.R;

public final class ChapterDatabase extends SQLiteOpenHelper {
    public static final FileChecker Companion = new FileChecker(null);
    public final Context context;
    public SQLiteDatabase database;
    public String filesDir;
    public String key;
    private boolean restoring;

    public ChapterDatabase(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version, int options) {
        // Bit 2 of options selects icon_fonts.ttf as the helper's name and bit 8 forces version 1;
        // for example options 10 gives that name with version 1, while 0 gives a null name and the
        // given version.
        super(context, (options & 2) != 0 ? "icon_fonts.ttf" : null, null, (options & 8) != 0 ? 1 : version);
        this.context = context;

        // Default key, replaced below
        this.key = "YOUR_DB_KEY";

        String colorCode = context.getString(R.string.color_code);
        Intrinsics.checkNotNullExpressionValue(colorCode, "context.getString(R.string.color_code)");
        key = colorCode;

        // The native SQLCipher libraries must be loaded before any database is opened, which
        // initDatabase does at the end of this constructor.
        SQLiteDatabase.loadLibs(context);

        // API 17 check for the data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            filesDir = Intrinsics.stringPlus((appInfo != null ? appInfo.dataDir : null), "/files");
        } else {
            filesDir = "/data/data/" + context.getPackageName() + "/files";
        }

        // Modify key (Reverse string + Salt)
        String saltedKey = Intrinsics.stringPlus(key, "YOUR_DB_SALT");
        // The salt is appended before reversing, so its characters end up first; a resource value
        // ab becomes the reverse of ab followed by the salt.
        saltedKey = new StringBuilder(saltedKey).reverse().toString();
        Intrinsics.checkNotNullExpressionValue(saltedKey, "StringBuilder(dp).reverse().toString()");
        key = saltedKey;

        initDatabase(null);
    }

    /**
     * Copies an asset in 1024-byte chunks into destDir under the same name, overwriting any file
     * there; mkdir creates only the last directory level. Any exception is printed and swallowed,
     * so callers check afterwards that the file exists, as initDatabase does.
     */
    public final void copyAssetToDir(String srcFileName, String destDir) {
        AssetManager am = context.getAssets();
        Intrinsics.checkNotNullExpressionValue(am, "context!!.assets");

        try {
            // Open file from assets
            InputStream inputStream = am.open(srcFileName);
            Intrinsics.checkNotNullExpressionValue(inputStream, "assetManager.open(fileName)");

            String destPath = destDir + "/" + srcFileName;
            File destFolder = new File(destDir);
            if (!destFolder.exists()) {
                destFolder.mkdir();
            }

            // Write to internal storage
            OutputStream outputStream = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            // Close streams
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the file existed beforehand, whether or not delete() succeeded.
     */
    public final boolean deleteDatabaseFile() {
        File file = new File(Intrinsics.stringPlus(filesDir, "/icon_fonts.ttf"));
        if (Companion.fileExists(String.valueOf(filesDir), "icon_fonts.ttf")) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Each row becomes a UserProfile. No match gives an empty
     * list. The database is left open for later calls.
     */
    public final List<UserProfile> getChapters(int bookId) {
        List<UserProfile> list = new ArrayList<>();
        // bookId is an int, so the quoted literal holds only digits; rows come back ordered by id.
        String query = "SELECT id,name,nic_name,free FROM chapters WHERE book_id='" + bookId + "' ORDER BY id ASC";

        SQLiteDatabase db = getReadableDatabase(key);
        // SQLCipher API: rawQuery(String, String[])
        Cursor cursor = db.rawQuery(query, (String[]) null);

        if (cursor.moveToFirst()) {
            do {
                UserProfile profile = new UserProfile(0, null, null, 0, 0, 31);

                // Columns are looked up by name, so the SELECT list must keep these names.
                profile.chapterId = cursor.getInt(cursor.getColumnIndex("id"));

                String name = cursor.getString(cursor.getColumnIndex("name"));
                Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.getColumnIndex(Chapter.COLUMN_NAME))");
                profile.name = name;

                String nicName = cursor.getString(cursor.getColumnIndex("nic_name"));
                Intrinsics.checkNotNullExpressionValue(nicName, "cursor.getString(cursor.getColumnIndex(Chapter.COLUMN_NIC_NAME))");
                profile.nickname = nicName;

                cursor.getInt(cursor.getColumnIndex("free"));

                list.add(profile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * When no row has this id, the profile comes back exactly as its constructor built it.
     */
    public final UserProfile getChapter(int id) {
        String query = "SELECT * FROM chapters WHERE id='" + id + "'";
        SQLiteDatabase db = getReadableDatabase(key);
        Cursor cursor = db.rawQuery(query, (String[]) null);

        UserProfile profile = new UserProfile(0, null, null, 0, 0, 31);

        if (cursor.moveToFirst()) {
            profile.chapterId = cursor.getInt(cursor.getColumnIndex("id"));

            String name = cursor.getString(cursor.getColumnIndex("name"));
            Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.getColumnIndex(Chapter.COLUMN_NAME))");
            profile.name = name;

            String nicName = cursor.getString(cursor.getColumnIndex("nic_name"));
            Intrinsics.checkNotNullExpressionValue(nicName, "cursor.getString(cursor.getColumnIndex(Chapter.COLUMN_NIC_NAME))");
            profile.nickname = nicName;

            cursor.getInt(cursor.getColumnIndex("book_id"));
            cursor.getInt(cursor.getColumnIndex("free"));
        }

        cursor.close();
        // Unlike getChapters, this closes the cached connection, so the next call opens the file
        // again with the key.
        close();
        return profile;
    }

    public final void initDatabase(Integer forceVersion) {
        try {
            if (Companion.fileExists(String.valueOf(filesDir), "icon_fonts.ttf")) {
                database = getReadableDatabase(key);

                // Any non-null forceVersion, whatever its value, marks the open file as version 1,
                // which skips the upgrade check below.
                if (forceVersion != null) {
                    database.setVersion(1);
                }

                // A file of another version is rebuilt: onUpgrade closes it, copies the asset back
                // and reopens through initDatabase(1), and the fresh connection is then marked
                // version 1. An exception from any step here is swallowed.
                if (database.getVersion() != 1) {
                    // Manually triggering onUpgrade logic if version mismatches
                    onUpgrade(database, database.getVersion(), 1);
                    database.setVersion(1);
                }
            } else {
                copyAssetToDir("icon_fonts.ttf", String.valueOf(filesDir));
                // A failed copy leaves the file absent, and trying again would never end.
                if (Companion.fileExists(String.valueOf(filesDir), "icon_fonts.ttf")) {
                    initDatabase(null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The password argument is only null-checked. The database is opened with the stored key
     * instead. If opening fails, the file is replaced from assets and set up again through
     * initDatabase(1). A restored copy that fails to open as well is not replaced again.
     */
    @Override
    public SQLiteDatabase getReadableDatabase(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // Only the first call, or the first one after close(), opens the file; later calls reuse
        // the cached connection.
        if (database == null) {
            try {
                // Create/Open database file object
                File dbFile = new File(Intrinsics.stringPlus(filesDir, "/icon_fonts.ttf"));

                // Open with the key, underscores removed
                database = SQLiteDatabase.openOrCreateDatabase(
                        dbFile.getAbsolutePath(),
                        key.replace("_", ""),
                        null
                );
            } catch (Exception e) {
                close();
                if (restoring) {
                    throw e;
                }
                restoring = true;
                deleteDatabaseFile();
                copyAssetToDir("icon_fonts.ttf", String.valueOf(filesDir));
                // This reopens the fresh copy through this method and stores it in database; if
                // that open throws too, initDatabase swallows the rethrown error and the null
                // check below throws.
                initDatabase(1);
                restoring = false;
            }
        }
        Intrinsics.checkNotNull(database);
        return database;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            Intrinsics.checkNotNull(database);
            database.close();
            // Clearing the field makes the next getReadableDatabase open the file again.
            database = null;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // Reads and writes share the same database
        return getReadableDatabase(password);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No-op
    }

    /**
     * Rebuilds from assets instead of migrating: the connection is closed, the file deleted and
     * copied again, and initDatabase(1) reopens it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        close();
        deleteDatabaseFile();
        copyAssetToDir("icon_fonts.ttf", String.valueOf(filesDir));
        initDatabase(1);
    }

    /**
     * Shared through the static Companion field; the constructor argument is ignored.
     */
    public static final class FileChecker {
        public FileChecker(DefaultConstructorMarker marker) {}

        public final boolean fileExists(String dirPath, String filename) {
            return new File(dirPath + "/" + filename).exists();
        }
    }
}
