/*
 * Gives a cursor-style view of a query result, backed by a scroll-sensitive, updatable JDBC
 * ResultSet created on an AdoConnection's connection. The caller sets the connection, the SQL and
 * optionally MaxRecords, then calls Open. Open runs the query and moves the cursor to the first
 * row if there is one. The navigation methods, Field/FieldSet, AddNew, Update and Delete all act
 * on that one shared cursor, and each checks mState first. Public methods report failures as
 * "adorecordseterror" events and return defaults. The protected typed getters throw SQLException
 * instead and skip the state check.
 */
package pellerel.b4a.mysql;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

/**
 * Scrollable, updatable recordset over an AdoConnection. mState 1 means open; mIsAddNewState 1
 * means the cursor is on the insert row.
 */
@BA.ShortName("AdoRecordset")
public class AdoRecordset {
	public AdoRecordset() {
		mState = 0;
		mIsAddNewState = 0;		
	}

	/**
	 * Must be set before Open, which reads its connection on each call.
	 */
	AdoConnection mSQLConnection = null;
	/**
	 * Owns mRecordset. Closing it in Close also closes the recordset.
	 */
	Statement mStmtRs = null;
	ResultSet mRecordset = null;
	String mSqlStamement = "";
	/**
	 * Passed to setMaxRows on Open. 0 means no row limit.
	 */
	int mMaxRecords = 0;
	int mState = 0;
	int mIsAddNewState=0;
	/**
	 * While this is null, errors are dropped silently.
	 */
	BA mdb_ba = null;

	public void setConnection(AdoConnection ADOconnection) {
		mSQLConnection = ADOconnection;
	}

	public AdoConnection getConnection() {
		return mSQLConnection;
	}

	public void setSqlStatement(String SqlStamement) {
		mSqlStamement = SqlStamement;
	}

	public String getSqlStatement() {
		return mSqlStamement;
	}
	
	/**
	 * When the recordset was never opened or has been closed by Close, this raises error 9999 and
	 * returns false.
	 */
	public boolean isClosed(){
		boolean Result=false;
		try{
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "isClosed",
						9999);				
			}else{
				Result=mRecordset.isClosed();
			}
		}catch(SQLException e){
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}

	public void setMaxRecords(int MaxRecords) {
		mMaxRecords = MaxRecords;
	}

	public int getMaxRecords() {
		return mMaxRecords;
	}

	/**
	 * Copies the whole blob into memory in 1 KB chunks. For example, a 2500-byte blob is read as
	 * 1024, 1024 and 452 bytes, and then read returns -1. Returns null on failure.
	 */
	byte[] ConvertBlob2Array(Blob data) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try (InputStream in = data.getBinaryStream()) {
			while (true) {
				int n = in.read(buf);
				if (n < 0)
					break;
				baos.write(buf, 0, n);
			}
			return baos.toByteArray();
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		} catch (IOException ex) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", ex.getMessage(),
						"ConvertBlob2Array", 9999);
			}

		}

		return null;
	}

	/**
	 * Also returns false for an empty result, because isBeforeFirst is false when there are no
	 * rows.
	 */
	public boolean BOF() {
		boolean Result = false;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "BOF",
						9999);
			} else {
				Result = mRecordset.isBeforeFirst();
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}

	/**
	 * isAfterLast is also false when the result has no rows, so on an empty recordset both BOF and
	 * EOF are false.
	 */
	public boolean EOF() {
		boolean Result = false;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "EOF",
						9999);
			} else {
				Result = mRecordset.isAfterLast();
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}

	/**
	 * Changes the value on the current row or on the insert row only. Nothing reaches the database
	 * until Update.
	 */
	public void FieldSet(String columnLabel, Object Value) {

		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Field",
						9999);
			} else {
				mRecordset.updateObject(columnLabel, Value);
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	/**
	 * Columns are numbered from 1.
	 */
	public void FieldSetIndex(int columnNumber, Object Value) {

		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Field",
						9999);
			} else {
				mRecordset.updateObject(columnNumber, Value);
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public Object Field(String columnLabel) {
		// Boolean false is returned when the recordset is closed or the read fails. A SQL NULL
		// comes back as null.
		Object o = false;

		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Field",
						9999);
			} else {
				o = mRecordset.getObject(columnLabel);
				
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return o;
	}

	public Object FieldIndex(int columnNumber) {
		Object o = false;

		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Field",
						9999);
			} else {
				o = mRecordset.getObject(columnNumber);
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return o;
	}
	
	public void InitializeEvent(BA Activity) {
		mdb_ba = Activity;
	}
	
	/**
	 * Each Open creates a new statement and reruns mSqlStamement, so a reopen picks up the current
	 * SQL and MaxRecords.
	 */
	public void Open() {

		try {
			// A statement left by an earlier Open, even a failed one, is closed first.
			if (mStmtRs != null) {
				Close();
			}
			// This checks the connection object itself rather than its state flag.
			if (mSQLConnection.getConnection() == null) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror", "AdoConnection has closed or it did not opened",
						"Open", 9999);
			} else {
				// The scroll-sensitive, updatable type is what allows previous, absolute, last and
				// the row updates used below.
				mStmtRs = mSQLConnection.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_SENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				
				// setMaxRows must be applied before executeQuery to limit this result.
				mStmtRs.setMaxRows(mMaxRecords);
				mRecordset = mStmtRs.executeQuery(mSqlStamement);				
				// The state is set before RecordCount, because RecordCount refuses to run while
				// mState is 0.
				mState=1;
				// With rows, the cursor starts on row 1. Without rows, it stays before the first
				// row.
				if (RecordCount()>0) {
					mRecordset.first();
				}else{
					mRecordset.beforeFirst();
				}
			}
		} catch (SQLException e) {
			mState = 0;
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	/**
	 * Does nothing if Open never created a statement. Otherwise it resets the open and add-new
	 * flags even if close threw.
	 */
	public void Close() {
		if (mStmtRs != null) {
			try {
				// Closing the statement closes its recordset too.
				mStmtRs.close();
			} catch (SQLException e) {
				if (mdb_ba != null) {
					mdb_ba.raiseEvent(this, "adorecordseterror",
							e.getMessage(), e.getSQLState(), e.getErrorCode());
				}
			}
			mStmtRs = null;
			mRecordset = null;
			mState = 0;
			mIsAddNewState = 0;
		}
	}

	public void MovePrevious() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened",
						"MovePrevious", 9999);
			} else {
				// The boolean result is ignored. Moving past the first row leaves the cursor
				// before the first row, which BOF then reports.
				mRecordset.previous();
			}
	
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void MoveNext() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "MoveNext",
						9999);
			}else{
				// Moving past the last row leaves the cursor after the last row, which EOF then
				// reports.
				mRecordset.next();
			}
			
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void MoveFirst() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened",
						"MoveFirst", 9999);
			} else {
				mRecordset.first();
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void MoveLast() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened",
						"MoveLast", 9999);
			} else {
				mRecordset.last();
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void MoveTo(int row) {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "MoveTo",
						9999);
			} else {
				// Rows are numbered from 1. A negative row counts from the end, so -1 is the last
				// row, and 0 moves before the first row.
				mRecordset.absolute(row);
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void AddNew() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "AddNew",
						9999);
			} else {
				// The cursor moves to a blank insert row. Fill it with FieldSet, then call Update
				// to write it.
				mRecordset.moveToInsertRow();
				
				mIsAddNewState = 1;
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void Update() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Update",
						9999);
			} else {
				// In add-new mode the insert row is written. Otherwise the FieldSet changes to the
				// current row are saved.
				if (mIsAddNewState==1){
					mRecordset.insertRow();
					// The cursor leaves the insert row for row 1, not the row it was on before
					// AddNew. The flag is cleared only after the insert succeeds.
					mRecordset.first();
					mIsAddNewState=0;
				} else {
					mRecordset.updateRow();
				}
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	public void Delete() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened", "Delete",
						9999);
			} else {
				// Delete is refused with error 9998 while the cursor is on the insert row.
				if (mIsAddNewState==1){
					if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
							"Cannot delete a record when it is on addnew state", "Delete",
							9998);
				
				}else{
					
					mRecordset.deleteRow();
					// After a delete, the cursor goes back to row 1, or before the first row if no
					// rows remain.
					if (RecordCount()>0) {
						mRecordset.first();
					}else{
						mRecordset.beforeFirst();
					}
					mState = 1;
				}
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}

	/**
	 * Returns -1 when closed or on error. It finds the count by jumping to the last row and
	 * reading its number, then puts the cursor back.
	 */
	public int RecordCount() {
		int Result = -1;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened",
						"RecordCount", 9999);
			} else {
				
				int currentRow = mRecordset.getRow(); // save the current position
				int rowCount = 0;
				// last returns false when there are no rows, so the count stays 0.
				if (mRecordset.last()) {
				    rowCount = mRecordset.getRow(); // retrieve the number of rows
				}
				// getRow gives 0 when the cursor is on no row, so a cursor that was after the last
				// row comes back before the first. Example: from row 3 of 10, last gives 10, then
				// absolute(3) restores the position.
				if (currentRow== 0) { // the cursor was not set on a row
				    mRecordset.beforeFirst();
				} else { // the cursor was originally set on a particular row
					mRecordset.absolute(currentRow);
				}
				Result = rowCount;
			}
		} catch (SQLException e) {			
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}

		return Result;
	}
	
	public int RowNumber(){
		int Result = -1;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adorecordseterror",
						"Recordset has closed or it did not opened",
						"RowNumber", 9999);
			} else {
				// Returns the 1-based number of the current row, 0 when the cursor is on no row,
				// and -1 when closed or on error.
				Result=mRecordset.getRow();
			}
		} catch (SQLException e) {
			
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adorecordseterror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}

	/**
	 * The typed getters read the current row directly. The plain forms take a 1-based index, and
	 * the "2" forms take a column label. Numeric forms return 0 for SQL NULL.
	 */
	protected int GetInt(int columnIndex) throws SQLException {
		return mRecordset.getInt(columnIndex);
	}

	protected int GetInt2(String columnLabel) throws SQLException {
		return mRecordset.getInt(columnLabel);
	}

	protected String GetString(int columnIndex) throws SQLException {
		return mRecordset.getString(columnIndex);
	}

	protected String GetString2(String columnLabel) throws SQLException {
		return mRecordset.getString(columnLabel);
	}

	protected double GetDouble(int columnIndex) throws SQLException {
		return mRecordset.getDouble(columnIndex);
	}

	protected double GetDouble2(String columnLabel) throws SQLException {
		return mRecordset.getDouble(columnLabel);
	}

	protected long GetLong(int columnIndex) throws SQLException {
		return mRecordset.getLong(columnIndex);
	}

	protected long GetLong2(String columnLabel) throws SQLException {
		return mRecordset.getLong(columnLabel);
	}

	protected byte GetByte(int columnIndex) throws SQLException {
		return mRecordset.getByte(columnIndex);
	}

	protected byte GetByte2(String columnLabel) throws SQLException {
		return mRecordset.getByte(columnLabel);
	}

	protected short GetShort(int columnIndex) throws SQLException {
		return mRecordset.getShort(columnIndex);
	}

	protected short GetShort2(String columnLabel) throws SQLException {
		return mRecordset.getShort(columnLabel);
	}

	protected float GetFloat(int columnIndex) throws SQLException {
		return mRecordset.getFloat(columnIndex);
	}

	protected float GetFloat2(String columnLabel) throws SQLException {
		return mRecordset.getFloat(columnLabel);
	}

	/**
	 * The blob is copied in full into a byte array by ConvertBlob2Array.
	 */
	protected byte[] GetBlob(int columnIndex) throws SQLException {
		return ConvertBlob2Array(mRecordset.getBlob(columnIndex));
	}

	protected byte[] GetBlob2(String columnLabel) throws SQLException {
		return ConvertBlob2Array(mRecordset.getBlob(columnLabel));
	}

	/**
	 * Returns the java.sql.Date from the driver, typed as its superclass java.util.Date.
	 */
	protected Date GetDate(int columnIndex) throws SQLException {
		return mRecordset.getDate(columnIndex);
	}

	protected Date GetDate2(String columnLabel) throws SQLException {
		return mRecordset.getDate(columnLabel);
	}

	/**
	 * A java.sql.Timestamp keeps the time of day, which the date-only GetDate result does not.
	 */
	protected Date GetTimestamp(int columnIndex) throws SQLException {
		return mRecordset.getTimestamp(columnIndex);
	}

	protected Date GetTimestamp2(String columnLabel) throws SQLException {
		return mRecordset.getTimestamp(columnLabel);
	}
}
