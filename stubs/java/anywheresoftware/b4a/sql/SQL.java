// Stand-in for the runtime class anywheresoftware.b4a.sql.SQL (an SQLite database over android.database.sqlite).
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQL {
  private SQLiteDatabase db;

  public void Initialize(String dir, String fileName, boolean createIfNecessary) {
    if (db != null) db.close();
    db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
        SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
  }

  public void ExecNonQuery(String statement) { db.execSQL(statement); }

  /** Runs the statement with args bound to its ? placeholders. */
  public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
    db.execSQL(statement, args.getObject().toArray());
  }

  public Cursor ExecQuery(String query) { return db.rawQuery(query, null); }

  public static class CursorWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Cursor> {
    public void setPosition(int row) { getObject().moveToPosition(row); }

    public int getRowCount() { return getObject().getCount(); }

    public String GetString(String col) { return getObject().getString(getObject().getColumnIndexOrThrow(col)); }

    public double GetDouble(String col) { return getObject().getDouble(getObject().getColumnIndexOrThrow(col)); }

    public int GetInt(String col) { return getObject().getInt(getObject().getColumnIndexOrThrow(col)); }

    public void Close() { getObject().close(); }
  }
}
