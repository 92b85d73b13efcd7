/*
 * Stand-in for media3 (androidx.media3), which is not served here: a database of its own, in the
 * app's databases folder, for media3's components.
 */
package androidx.media3.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StandaloneDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {
  public static final String DATABASE_NAME = "exoplayer_internal.db";

  public StandaloneDatabaseProvider(Context context) {
    super(context.getApplicationContext(), DATABASE_NAME, null, 1);
  }

  /** Each component that uses the database makes its own tables. */
  @Override
  public void onCreate(SQLiteDatabase db) {}

  /** There is only version 1. */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
