/*
 * Wraps one JDBC connection to a MySQL server and reports every failure as an "adoconnectionerror"
 * event on the registered BA object instead of throwing. The caller sets the connection parts with
 * ConnectionString and the timeouts with their setters, then calls Open, which builds the final
 * URL and sets mState to 1. Execute, ExecuteInsertCommand, ExecuteQuerySingleResult and the
 * transaction methods each check mState before using mConn, and return a default value when the
 * check or the SQL fails. AdoRecordset reads the live Connection through getConnection.
 */
package pellerel.b4a.mysql;

import anywheresoftware.b4a.BA;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Database Connection
 */
@BA.ShortName("AdoConnection")
@BA.Version(1.0f)
public class AdoConnection {

	/**
	 * Default class constructor
	 */
	public AdoConnection() {
		mState = 0;
	}
	
	/**
	 * Null until Open succeeds, and set back to null by Close.
	 */
	Connection mConn = null;
	/**
	 * Loaded by name in Open so that DriverManager can find the driver.
	 */
	String mDriverName = "com.mysql.jdbc.Driver";
	String mUserName = "";
	String mPassword = "";
	/**
	 * Built by ConnectionString, without the timeout parameters that Open appends.
	 */
	String mUrl = "";
	String mDatabase = "";
	String mHostIP = "";
	String mHostPortNumber = "";
	String mCharacterEncoding = "";
	/**
	 * The socket and connect timeouts are in milliseconds and go into the URL. The login timeout
	 * is in seconds. Each is read only by the next Open.
	 */
	int mSocketTimeout = 0;
	int mConnectTimeout = 0;
	int mLoginTimeout = 0;
	/**
	 * Set to 1 only by a successful Open. Close, a failed Open and a failed or negative getState
	 * set it to 0. Each operation refuses to run while it is 0.
	 */
	int mState = 0;
	/**
	 * While this is null, errors are dropped silently and methods just return their default
	 * results.
	 */
	BA mdb_ba = null;

	public String getUsername() {
		return mUserName;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getHostIP() {
		return mHostIP;
	}

	public String getHostPortNumber() {
		return mHostPortNumber;
	}

	public String getCharacterEncoding() {
		return mCharacterEncoding;
	}

	public int getSocketTimeout() {
		return mSocketTimeout;
	}

	public void setSocketTimeout(int milliseconds) {
		mSocketTimeout = milliseconds;
	}

	public int getLoginTimeout() {
		return mLoginTimeout;
	}

	/**
	 * Open passes this to DriverManager.setLoginTimeout, a setting shared by the whole JVM.
	 */
	public void setLoginTimeout(int Seconds) {
		mLoginTimeout = Seconds;
	}

	public int getConnectionTimeout() {
		return mConnectTimeout;
	}

	public void setConnectionTimeout(int msec) {
		mConnectTimeout = msec;
	}

	public void ConnectionString(String HostIP, String HostPortNumber,
			String CharacterEncoding, String DatabaseName, String UserName,
			String Password) {
		mUserName = UserName;
		mPassword = Password;
		mDatabase = DatabaseName;
		mHostIP = HostIP;
		mHostPortNumber = HostPortNumber;
		mCharacterEncoding = CharacterEncoding;

		mUrl = "jdbc:mysql://" + mHostIP + ":" + mHostPortNumber + "/"
				+ mDatabase + "?useUnicode=true&characterEncoding="
				+ mCharacterEncoding + "&autoReconnect=false";
	}

	public String getDatabase() {
		return mDatabase;
	}

	/**
	 * Returns 1 when the connection answers, 0 when it has stopped answering, and -1 when it was
	 * never opened or the check threw.
	 */
	public int getState() {
		int Result = -1;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"State", 9999);
			} else {
				// isValid waits up to 3 seconds for the server to answer.
				if (mConn.isValid(3)) {
					Result = 1;
				} else {
					Result = 0;
					// Marking the connection closed makes later calls raise error 9999 instead of
					// using a dead connection.
					mState = 0;
				}
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
			mState = 0;
		}

		return Result;
	}

	/**
	 * Protected so that AdoRecordset, in the same package, can create statements on this
	 * connection.
	 */
	protected Connection getConnection() {
		return mConn;
	}

	/**
	 * Until this is called, no error events are raised.
	 */
	public void InitializeEvent(BA Activity) {
		mdb_ba = Activity;
	}
	
	/**
	 * Open connection
	 */
	public void Open() {
		// Open a connection

		try {
			// A second Open drops the previous connection first, so only one connection is held at
			// a time.
			if (mConn != null) {
				Close();
			}
			Class.forName(mDriverName);

			DriverManager.setLoginTimeout(mLoginTimeout);

			// The timeouts are read here, so they hold whether set before or after ConnectionString.
			mConn = DriverManager.getConnection(mUrl + "&connectTimeout="
					+ Integer.toString(mConnectTimeout) + "&socketTimeout="
					+ Integer.toString(mSocketTimeout), mUserName, mPassword);
			mState = 1;
		} catch (SQLException e) {
			// The previous connection was already released by Close, so a failed reopen leaves the
			// object closed.
			mState = 0;
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		} catch (Exception ex) {
			// Non-SQL failures, such as the driver class not being found, are reported with the
			// code 9997.
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", ex.getMessage(),
						"Open", 9997);
			}
		}
	}
	
	/**
	 * Close connection
	 */
	public void Close() {
		// Calling Close while already closed does nothing.
		if (mConn != null) {
			try {
				mConn.close();
			} catch (SQLException e) {
				if (mdb_ba != null) {
					mdb_ba.raiseEvent(this, "adoconnectionerror",
							e.getMessage(), e.getSQLState(), e.getErrorCode());
				}
			}
			// The reference and the state are cleared even if close threw, so the object always
			// ends up closed.
			mConn = null;
			mState = 0;
		}
	}
	
	/**
	 * Begin a transaction for this connection.
	 */
	public void BeginTrans() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"BeginTrans", 9999);
			} else {
				// From now on, Execute calls are held until CommitTrans or RollbackTrans.
				mConn.setAutoCommit(false);
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}
	
	/**
	 * Commit a transaction for this connection.
	 */
	public void CommitTrans() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"CommitTrans", 9999);
			} else {
				// The commit runs before auto-commit is switched back on, so the pending work is
				// saved explicitly.
				mConn.commit();
				mConn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}
	
	/**
	 * Rollback a transaction for this connection.
	 */
	public void RollbackTrans() {
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(this, "adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"RollbackTrans", 9999);
			} else {
				// The rollback must run before setAutoCommit(true), because turning auto-commit on
				// during a transaction commits that transaction.
				mConn.rollback();
				mConn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
	}
	
	/**
	 * Execute SQL statement
	 * @param SqlStatement
	 * 			The SqlStatement  
	 * @return The number of affected rows
	 */
	public int Execute(String SqlStatement) {
		// -1 means the connection was closed or the statement failed. Otherwise the result is the
		// driver's count of affected rows.
		int Result = -1;
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(
						this,
						"adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"Execute", 9999);
			} else {
				// try-with-resources closes the statement even when executeUpdate throws.
				try (Statement Stmt = mConn.createStatement()) {
					Result = Stmt.executeUpdate(SqlStatement);
				}
			}

		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}
	
	/**
	 * Execute SQL INSERT statement
	 * @param SqlStatement
	 * 			The SqlStatement  Insert Statement
	 * @return The key value of if this row is autoincrement 
	 */
	public int ExecuteInsertCommand(String SqlStatement) {
		// returns autoinc primary key if SqlStatement is insert command or-1
		// incase error

		int _autoInc = -1;

		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(
						this,
						"adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"ExecuteInsertCommand", 9999);
			} else {
				// Returns the first generated key. It stays -1 when the insert generated no key,
				// the connection is closed, or the SQL failed.
				try (Statement Stmt = mConn.createStatement(
						ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)) {
					Stmt.executeUpdate(SqlStatement,
							Statement.RETURN_GENERATED_KEYS);

					// The generated keys hold one row per inserted row, and only the first key is
					// read.
					ResultSet Rs = Stmt.getGeneratedKeys();
					if (Rs.next()) {
						_autoInc = Rs.getInt(1);
					}
					Rs.close();
				}
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return _autoInc;
	}
	
	/**
	 * Execute SQL Select statement that returns the first field of first row.
	 * @param SqlStatement
	 * 			The SqlStatement 
	 * @return The value of the first field of first row.
	 */
	public String ExecuteQuerySingleResult(String SqlStatement) {
		// "-1" is returned when the connection is closed or the query fails.
		String Result = "-1";
		try {
			if (mState == 0) {
				if (mdb_ba != null) mdb_ba.raiseEvent(
						this,
						"adoconnectionerror",
						"Connection with database has closed or it did not opened",
						"ExecuteQuerySingleResult", 9999);
			} else {
				try (Statement Stmt = mConn.createStatement()) {
					ResultSet Rs = Stmt.executeQuery(SqlStatement);

					// An empty result gives "". A SQL NULL in the first column gives null from
					// getString.
					if (!Rs.next()) {
						Result = "";
					} else {
						Result = Rs.getString(1);
					}
					Rs.close();
				}
			}
		} catch (SQLException e) {
			if (mdb_ba != null) {
				mdb_ba.raiseEvent(this, "adoconnectionerror", e.getMessage(),
						e.getSQLState(), e.getErrorCode());
			}
		}
		return Result;
	}
}
