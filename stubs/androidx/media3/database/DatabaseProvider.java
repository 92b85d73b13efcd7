/*
 * Stand-in for media3 (androidx.media3), which is not served here: where media3's components keep
 * their tables.
 */
package androidx.media3.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
  SQLiteDatabase getWritableDatabase();

  SQLiteDatabase getReadableDatabase();
}
