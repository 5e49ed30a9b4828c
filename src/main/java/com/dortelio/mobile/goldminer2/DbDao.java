/*
 * Stores level layouts as rows of integer codes in one SQLite table and turns the rows of a level
 * into game target objects. populate reads comma-separated lines from a stream and inserts them in
 * one transaction, and truncate empties the table. queryTargetsByLevel selects a level's rows and
 * hands each one to createTarget, which converts the raw codes through NativeLib and picks the
 * target class from the type code. setDb must be called before any instance method, since every
 * one of them uses the db field directly.
 */
package com.dortelio.mobile.goldminer2;

import android.app.Activity;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dortelio.mobile.goldminer2.targets.Bag;
import com.dortelio.mobile.goldminer2.targets.Diamond;
import com.dortelio.mobile.goldminer2.targets.Gold;
import com.dortelio.mobile.goldminer2.targets.Mouse;
import com.dortelio.mobile.goldminer2.targets.Skull;
import com.dortelio.mobile.goldminer2.targets.Stone;
import com.dortelio.mobile.goldminer2.targets.Target;
import com.dortelio.mobile.goldminer2.targets.Tnt;
import com.dortelio.mobile.goldminer2.targets.TntMouse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbDao {
  public static final String TABLE_DATA = "data";

  public static final String COL_ID = "_id";
  public static final String COL_LEVEL = "level";
  public static final String COL_TYPE = "type";
  public static final String COL_SRCX = "srcx";
  public static final String COL_SRCY = "srcy";
  public static final String COL_DESTX = "destx";
  public static final String COL_DESTY = "desty";

  /**
   * Set only through setDb; stays null until then.
   */
  private SQLiteDatabase db;

  public void setDb(SQLiteDatabase db) {
    this.db = db;
  }

  /**
   * destx and desty are the only nullable columns, matching populate, which binds them only for
   * lines with six fields.
   */
  public static String getCreateTableScript() {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TABLE ").append(TABLE_DATA).append(" (")
      .append(COL_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
      .append(COL_LEVEL).append(" INTEGER NOT NULL,")
      .append(COL_TYPE).append(" INTEGER NOT NULL,")
      .append(COL_SRCX).append(" INTEGER NOT NULL,")
      .append(COL_SRCY).append(" INTEGER NOT NULL,")
      .append(COL_DESTX).append(" INTEGER,")
      .append(COL_DESTY).append(" INTEGER")
      .append(");");
    return sb.toString();
  }

  /**
   * Sizes the array from the cursor's row count, then fills one slot per row; the first moveToNext
   * steps from before the first row onto it. A row with an unknown type code leaves null in its
   * slot. The cursor is closed in finally even if createTarget throws.
   */
  public Target[] queryTargetsByLevel(int level, NativeLib nativeLib, Activity context) {
    Cursor c = db.rawQuery("SELECT _id, level, type, srcx, srcy, destx, desty " +
      "FROM " + TABLE_DATA + " " +
      "WHERE level = ? ",
      new String[]{Integer.toString(level)});
    int count = c.getCount();
    Target[] targetArray = new Target[count];
    try {
      c.moveToNext();
      for (int i = 0; i < count; i++) {
        targetArray[i] = createTarget(c, nativeLib, context);
        c.moveToNext();
      }
      return targetArray;
    } finally {
      c.close();
    }
  }

  /**
   * Reads columns by position in the SELECT order of queryTargetsByLevel (2 type, 3 srcx, 4 srcy,
   * 5 destx, 6 desty), so changing that column list means changing these indexes.
   */
  private Target createTarget(Cursor c, NativeLib nativeLib, Activity context) {
    int type = nativeLib.getPosition(context, c.getInt(2));
    // The converted value is multiplied by 8 (800 times 0.01), so a result of 50 gives x = 400.
    float srcX = nativeLib.getPosition(context, c.getInt(3)) * 800f*0.01f;
    // y is flipped against 480: a result of 25 gives 480 * (1 - 0.25) = 360, so larger values land
    // lower.
    float srcY = 480f*(1 - nativeLib.getPosition(context, c.getInt(4))*0.01f);
    float destX = 0;
    float destY = 0;
    // mice and the TNT mouse move towards a destination
    if (type == 41 || type == 42 || type == 43 ||
            type == 44 || type == 52) {
      destX = nativeLib.getPosition(context, c.getInt(5)) * 800f * 0.01f;
      destY = 480f * (1 - nativeLib.getPosition(context, c.getInt(6)) * 0.01f);
    }

    // Each listed code gives one target kind and variant; any other code gives null, which the
    // caller stores unchanged.
    return type == 11 ? new Gold(srcX, srcY).makeLarge()
      : type == 12 ? new Gold(srcX, srcY).makeMedium()
      : type == 13 ? new Gold(srcX, srcY).makeSmall()
      : type == 21 ? new Stone(srcX, srcY).makeLarge()
      : type == 22 ? new Stone(srcX, srcY).makeMedium()
      : type == 31 ? new Diamond(srcX, srcY).makeBlue()
      : type == 32 ? new Diamond(srcX, srcY).makeRed()
      : type == 33 ? new Diamond(srcX, srcY).makeGreen()
      : type == 34 ? new Diamond(srcX, srcY).makeCyan()
      : type == 35 ? new Diamond(srcX, srcY).makeYellow()
      : type == 36 ? new Diamond(srcX, srcY).makePurple()
      : type == 41 ? new Mouse(srcX, srcY, destX, destY).makeNormMouse()
      : type == 42 ? new Mouse(srcX, srcY, destX, destY).makeBlueDiamondMouse()
      : type == 43 ? new Mouse(srcX, srcY, destX, destY).makeRedDiamondMouse()
      : type == 44 ? new Mouse(srcX, srcY, destX, destY).makeHungryMouse()
      : type == 51 ? new Tnt(srcX, srcY)
      : type == 52 ? new TntMouse(srcX, srcY, destX, destY)
      : type == 61 ? new Bag(srcX, srcY)
      : type == 71 ? new Skull(srcX, srcY)
      : null;
  }

  /**
   * Deletes every row; returns true only when delete returned without throwing.
   */
  public boolean truncate() {
    boolean ok = false;
    try {
      db.delete(TABLE_DATA, null, null);
      ok = true;
    } catch (Exception ex) {
    }
    return ok;
  }

  /**
   * Each line is level,type,srcx,srcy with optional destx,desty; for example "2,41,10,20,30,40"
   * becomes a level 2 row of type 41 with destination 30,40. All inserts share one transaction, so
   * an IOException returns false and nothing from that call is committed.
   */
  public boolean populate(InputStream is) {
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    String strLine = null;

    DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(db, TABLE_DATA);
    final int levelColIdx = insertHelper.getColumnIndex(COL_LEVEL);
    final int typeColIdx = insertHelper.getColumnIndex(COL_TYPE);
    final int srcxColIdx = insertHelper.getColumnIndex(COL_SRCX);
    final int srcyColIdx = insertHelper.getColumnIndex(COL_SRCY);
    final int destxColIdx = insertHelper.getColumnIndex(COL_DESTX);
    final int destyColIdx = insertHelper.getColumnIndex(COL_DESTY);
    try {
      db.beginTransaction();
      while ((strLine = br.readLine()) != null) {
        String[] rawData = strLine.split(",");
        insertHelper.prepareForInsert();
        insertHelper.bind(levelColIdx, Integer.parseInt(rawData[0]));
        insertHelper.bind(typeColIdx, Integer.parseInt(rawData[1]));
        insertHelper.bind(srcxColIdx, Integer.parseInt(rawData[2]));
        insertHelper.bind(srcyColIdx, Integer.parseInt(rawData[3]));
        // Lines with any other field count leave the destination columns unbound, so those rows
        // keep NULL there.
        if (rawData.length == 6) {
          insertHelper.bind(destxColIdx, Integer.parseInt(rawData[4]));
          insertHelper.bind(destyColIdx, Integer.parseInt(rawData[5]));
        }
        insertHelper.execute();
      }
      // Only reached when the whole stream was read; endTransaction in finally then commits, and
      // without this call it rolls back.
      db.setTransactionSuccessful();
    } catch (IOException ioe) {
      return false;
    } finally {
      db.endTransaction();
      insertHelper.close();
      try {
        br.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return true;
  }
}
