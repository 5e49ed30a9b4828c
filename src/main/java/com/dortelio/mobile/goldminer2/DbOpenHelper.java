/*
 * Keeps one process-wide SQLiteOpenHelper for the level database, opening a writable connection at
 * construction and wrapping it in the DbDao exposed as dbDao. init replaces the instance on every
 * call, initOrSingleton creates it only when none exists, and singleton() returns null until one
 * of them has run.
 */
package com.dortelio.mobile.goldminer2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
  private final static int DB_VERSION = 10;
  SQLiteDatabase db;
  public final DbDao dbDao;
  private static DbOpenHelper singleton;

  private DbOpenHelper(Context context) {
    super(context, "mg2.db", null, DB_VERSION);
    // getWritableDatabase runs onCreate when the file is new, so the table exists before dbDao
    // receives the connection.
    db = getWritableDatabase();
    dbDao = new DbDao();
    dbDao.setDb(db);
  }

  public static void init(Context context) {
    synchronized (DbOpenHelper.class) {
      singleton = new DbOpenHelper(context);
    }
  }

  public static DbOpenHelper singleton() {
    return singleton;
  }

  /**
   * The null check holds the same lock as init, so two threads calling at once share one helper.
   */
  public static synchronized DbOpenHelper initOrSingleton(Context context) {
    if (singleton == null) {
      init(context);
    }
    return singleton;
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL(DbDao.getCreateTableScript());
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
  }
}
