/*
 * Tests the AdoConnection and AdoRecordset MySQL wrappers against a live server, and the
 * xuiviewsutils helpers on Robolectric views. Each test starts from a newly created libscratch
 * table with rows a/1, b/2 and c/null at ids 1 to 3. It also gets a BA bound to datalst, whose
 * error subs log every raised event under the tag B4A. events() drains those log lines, and the
 * @After hook fails any test that left an event unchecked. Server state is read back over a
 * separate JDBC connection from server(), so assertions see only what the wrapper committed.
 */
package prism.basedata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.view.View;
import android.widget.*;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4a.example3.customlistview;
import java.sql.*;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import pellerel.b4a.mysql.AdoConnection;
import pellerel.b4a.mysql.AdoRecordset;

/** pellerel.b4a.mysql against the survey server (scratch table libscratch), and xuiviewsutils on real views. */
public class LibraryTest extends AppTest {
  /** datalst's process BA: its _adoconnectionerror / _adorecordseterror subs log "name: message (state, code)". */
  private BA ba;

  @Before
  public void scratch() throws Exception {
    // "create or replace" removes any table left from an earlier run, so auto-increment restarts
    // and the tests can rely on ids 1, 2 and 3.
    sql("create or replace table libscratch (id int auto_increment primary key, name varchar(40), qty int) engine=InnoDB",
        "insert into libscratch (name, qty) values ('a', 1), ('b', 2), ('c', null)");
    ba = new BA(RuntimeEnvironment.getApplication(), null, null, "prism.basedata", "prism.basedata.datalst");
    // Registering datalst's subs is what lets connection and recordset errors reach its
    // _adoconnectionerror and _adorecordseterror subs.
    ba.loadHtSubs(datalst.class);
    // Clearing after setup drops any log lines written while the BA was built, so events() returns
    // only what the test itself raised.
    ShadowLog.clear();
  }

  @After
  public void noOtherEvents() throws Exception {
    // The tables are dropped before the check, so they are gone even when the assertion below
    // fails; libnokey is dropped here because only insertWithGeneratedKey creates it.
    sql("drop table if exists libscratch", "drop table if exists libnokey");
    // Any event a test did not take through events() fails the test here.
    assertEquals(List.of(), events());
  }

  private static void sql(String... statements) throws Exception { // on the server
    // Every call opens its own connection, separate from the wrapper's, so these statements
    // auto-commit and are seen no matter what transaction the wrapper has open.
    try (Connection c = server(); Statement s = c.createStatement()) {
      for (String q : statements) s.execute(q);
    }
  }

  /** libscratch on the server: "id name qty" a row. */
  private static List<String> rows() throws Exception {
    List<String> out = new ArrayList<>();
    // Ordering by id keeps positions stable, so rows().get(3) is the fourth row inserted; a NULL
    // qty is concatenated as "null".
    try (Connection c = server(); ResultSet r = c.createStatement().executeQuery("select * from libscratch order by id")) {
      while (r.next()) out.add(r.getInt(1) + " " + r.getString(2) + " " + r.getString(3));
    }
    return out;
  }

  private AdoConnection open(String password) {
    AdoConnection c = new AdoConnection();
    c.InitializeEvent(ba);
    c.ConnectionString("127.0.0.1", "3306", "UTF-8", "appuser", "appuser", password);
    c.Open();
    return c;
  }

  private AdoConnection open() { return open("DB_PASSWORD_PLACEHOLDER"); }

  private AdoRecordset recordset(AdoConnection c, String query) {
    AdoRecordset rs = new AdoRecordset();
    rs.InitializeEvent(ba);
    rs.setConnection(c);
    rs.setSqlStatement(query);
    rs.Open(); // lands on the first row
    return rs;
  }

  /** The recordset's statement (test access to its package-private field). */
  private static Statement statement(AdoRecordset rs) throws Exception {
    // Reflection reads the private mStmtRs, so a test can keep the old statement and later check
    // that a reopen closed it.
    java.lang.reflect.Field f = AdoRecordset.class.getDeclaredField("mStmtRs");
    f.setAccessible(true);
    return (Statement) f.get(rs);
  }

  /** The events raised since the last call, as datalst's subs logged them. */
  private static List<String> events() {
    // Only messages that start with "ado" count, which filters out other B4A log lines; clearing
    // afterwards makes each call return only newer events.
    List<String> out = ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg)
        .filter(m -> m.startsWith("ado")).collect(Collectors.toList());
    ShadowLog.clear();
    return out;
  }

  @Test
  public void connectAndState() throws Exception {
    AdoConnection c = open();
    // A state of 1 means the connection is open.
    assertEquals(1, c.getState());
    String first = c.ExecuteQuerySingleResult("select connection_id()");
    c.Open(); // a reopen closes the previous connection
    String second = c.ExecuteQuerySingleResult("select connection_id()");
    // A different connection_id shows that the reopen started a new server session.
    assertNotEquals(first, second);
    Thread.sleep(300);
    // The pause gives the server time to drop the old session from the processlist; "" is what
    // ExecuteQuerySingleResult returns when there is no row.
    assertEquals("", c.ExecuteQuerySingleResult("select id from information_schema.processlist where id = " + first));
    sql("kill " + second); // the server drops it: the check fails once, then it counts as closed
    // After the kill, the first check returns 0 and raises the single event checked below, and
    // later checks return -1 with no new event.
    assertEquals(0, c.getState());
    assertEquals(-1, c.getState());
    assertEquals(List.of("adoconnectionerror: Connection with database has closed or it did not opened (State, 9999)"), events());
    // A wrong password gives -1 and two events: access denied from Open, then the
    // closed-connection event from getState.
    assertEquals(-1, open("wrong").getState());
    String ev = String.join("\n", events());
    assertTrue(ev, ev.matches("adoconnectionerror: Access denied for user 'appuser'.* \\(28000, 1045\\)\n.*\\(State, 9999\\)"));
  }

  @Test
  public void execute() throws Exception {
    AdoConnection c = open();
    // Execute returns the number of affected rows: rows a and b; c's NULL qty fails the where
    // clause.
    assertEquals(2, c.Execute("update libscratch set qty = qty + 10 where qty is not null"));
    assertEquals(List.of("1 a 11", "2 b 12", "3 c null"), rows());
  }

  @Test
  public void insertWithGeneratedKey() throws Exception {
    AdoConnection c = open();
    // ExecuteInsertCommand returns the generated key, here 4 after ids 1 to 3.
    assertEquals(4, c.ExecuteInsertCommand("insert into libscratch (name, qty) values ('d', 4)"));
    assertEquals("4 d 4", rows().get(3));
    sql("create or replace table libnokey (name varchar(40))"); // no auto-increment column: no key, -1
    assertEquals(-1, c.ExecuteInsertCommand("insert into libnokey values ('x')"));
    // The insert still happened, even though there was no key to return.
    assertEquals("1", c.ExecuteQuerySingleResult("select count(*) from libnokey"));
  }

  @Test
  public void singleResult() {
    AdoConnection c = open();
    assertEquals("b", c.ExecuteQuerySingleResult("select name from libscratch where qty = 2"));
    assertEquals("", c.ExecuteQuerySingleResult("select name from libscratch where qty = 99"));
    // A SQL NULL comes back as Java null, unlike the "" returned for no row at all.
    assertNull(c.ExecuteQuerySingleResult("select qty from libscratch where name = 'c'"));
  }

  @Test
  public void transactions() throws Exception {
    AdoConnection c = open();
    c.BeginTrans();
    c.Execute("insert into libscratch (name) values ('d')");
    // rows() uses another connection, so it cannot see the uncommitted insert and still counts 3.
    assertEquals(3, rows().size()); // not yet seen by others
    c.CommitTrans();
    c.Execute("update libscratch set qty = 4 where name = 'd'"); // auto-commit is back on
    assertEquals("4 d 4", rows().get(3));
    c.BeginTrans();
    // Inside the transaction all 4 rows are deleted; the rollback below brings them back.
    assertEquals(4, c.Execute("delete from libscratch"));
    c.RollbackTrans();
    assertEquals(4, rows().size());
    c.Execute("delete from libscratch where name = 'd'");
    assertEquals(3, rows().size());
  }

  @Test
  public void recordsetWalk() throws Exception {
    AdoConnection c = open();
    AdoRecordset rs = recordset(c, "select id, name, qty from libscratch order by id");
    // After Open the recordset is on row 1 of 3, not at BOF.
    assertEquals(List.of(3, 1, false), List.of(rs.RecordCount(), rs.RowNumber(), rs.BOF()));
    // Moving back from row 1 leaves the rows and reaches BOF.
    rs.MovePrevious();
    assertTrue(rs.BOF());
    // From BOF the first MoveNext returns to row 1 and the second reaches row 2.
    rs.MoveNext();
    rs.MoveNext();
    assertEquals(List.of(2, 3, 2), List.of(rs.RowNumber(), rs.RecordCount(), rs.RowNumber())); // counting keeps the row
    rs.MoveLast();
    assertEquals(List.of(3, false), List.of(rs.RowNumber(), rs.EOF()));
    rs.MoveNext();
    // Moving past the last row gives row number 0 and EOF.
    assertEquals(List.of(0, true), List.of(rs.RowNumber(), rs.EOF()));
    rs.MoveFirst();
    assertEquals(1, rs.RowNumber());
    // MoveTo(-1) lands on the last row, row 3 here.
    rs.MoveTo(-1);
    assertEquals(3, rs.RowNumber());
    // MoveTo(0) puts the cursor at BOF.
    rs.MoveTo(0);
    assertTrue(rs.BOF());
    rs.setSqlStatement("select * from libscratch where 1 = 0"); // reopen: an empty result
    Statement first = statement(rs);
    rs.Open();
    assertTrue(first.isClosed());
    // An empty result has count 0 and row 0, and reports neither BOF nor EOF.
    assertEquals(List.of(0, 0, false, false), List.of(rs.RecordCount(), rs.RowNumber(), rs.BOF(), rs.EOF()));
    // MaxRecords caps the 3-row table at 2 records for the next Open.
    rs.setMaxRecords(2);
    rs.setSqlStatement("select * from libscratch");
    rs.Open();
    assertEquals(2, rs.RecordCount());
  }

  @Test
  public void readByNameAndIndex() throws Exception {
    sql("insert into libscratch (name, qty) values ('गाँव', 5)");
    AdoRecordset rs = recordset(open(), "select id, name, qty from libscratch order by id");
    // FieldIndex is 1-based: column 1 is id 1, column 2 is "a"; Field by name returns qty 1 as an
    // integer.
    assertEquals(1, rs.FieldIndex(1));
    assertEquals("a", rs.FieldIndex(2));
    assertEquals(1, rs.Field("qty"));
    rs.MoveTo(3);
    assertEquals("c", rs.Field("name"));
    assertNull(rs.Field("qty"));
    // Column 3 of row c is its NULL qty.
    assertNull(rs.FieldIndex(3));
    rs.MoveLast();
    // Text outside ASCII comes back intact through the UTF-8 connection.
    assertEquals("गाँव", rs.Field("name"));
  }

  @Test
  public void addUpdateDelete() throws Exception {
    AdoRecordset rs = recordset(open(), "select id, name, qty from libscratch order by id");
    rs.AddNew();
    rs.FieldSet("name", "d");
    rs.FieldSetIndex(3, 4);
    // Update on the AddNew row inserts it with id 4, then puts the recordset back on row 1 with a
    // count of 4.
    rs.Update();
    assertEquals("4 d 4", rows().get(3));
    assertEquals("a", rs.Field("name")); // back on the first row
    assertEquals(4, rs.RecordCount());
    rs.MoveTo(2);
    rs.FieldSet("qty", 20);
    // On an existing row, FieldSet followed by Update writes a change to that row: b's qty becomes
    // 20.
    rs.Update();
    assertEquals("2 b 20", rows().get(1));
    rs.MoveTo(2);
    // Deleting row 2 removes b; the count drops to 3 and the cursor returns to row 1.
    rs.Delete();
    assertEquals(List.of("1 a 1", "3 c null", "4 d 4"), rows());
    assertEquals(3, rs.RecordCount());
    assertEquals(1, rs.RowNumber());
    while (rs.RecordCount() > 0) rs.Delete(); // as datalst's sync clears a user's rows
    assertEquals(List.of(), rows());
    // Once the last row is deleted, the row number is 0.
    assertEquals(0, rs.RowNumber());
  }

  @Test
  public void errorsRaiseEvents() throws Exception {
    AdoConnection c = open();
    // Failures return -1 from Execute and ExecuteInsertCommand but the string "-1" from
    // ExecuteQuerySingleResult, and each one raises a connection event.
    assertEquals(-1, c.Execute("updat libscratch set qty = 1"));
    assertEquals(-1, c.ExecuteInsertCommand("insert into nosuch values (1)"));
    assertEquals("-1", c.ExecuteQuerySingleResult("select nosuch from libscratch"));
    // Opening a recordset on a missing table raises the recordset event instead of a connection
    // event.
    AdoRecordset rs = recordset(c, "select * from nosuch");
    Statement failed = statement(rs);
    String ev = String.join("\n", events()), conn = "adoconnectionerror: ", rse = "adorecordseterror: ";
    assertTrue(ev, ev.matches(conn + "You have an error in your SQL syntax.* \\(42000, 1064\\)\n"
        + conn + "Table 'appuser.nosuch' doesn't exist \\(42S02, 1146\\)\n" + conn + "Unknown column 'nosuch'.* \\(42S22, 1054\\)\n"
        + rse + "Table 'appuser.nosuch' doesn't exist \\(42S02, 1146\\)"));
    // datalst's error handling also keeps the syntax error's message in _syncerror.
    assertTrue(datalst._syncerror.startsWith("You have an error"));
    // Field on a recordset whose Open failed returns false and raises the Field event.
    assertEquals(false, rs.Field("name")); // a call before Open
    rs.setSqlStatement("select id, name from libscratch");
    rs.Open();
    rs.AddNew();
    // Delete while on the AddNew row is refused with the 9998 event.
    rs.Delete();
    rs.Open(); // reopened, it is off the insert row: row 1 goes
    // This removes id 1 ("a"); it is the only row this test removes, as the check of b and c
    // shows.
    rs.Delete();
    assertTrue(failed.isClosed());
    assertEquals(-1, new AdoConnection().getState()); // without InitializeEvent: no event, no failure
    AdoConnection never = new AdoConnection();
    never.InitializeEvent(ba);
    // BeginTrans on a connection that was never opened raises the BeginTrans event.
    never.BeginTrans();
    c.Close();
    // After Close, Execute returns -1 and the delete never reaches the server.
    assertEquals(-1, c.Execute("delete from libscratch"));
    rs.MoveNext(); // its connection closed under it
    rs.Open();
    String closed = "Connection with database has closed or it did not opened";
    assertEquals(List.of(rse + "Recordset has closed or it did not opened (Field, 9999)",
        rse + "Cannot delete a record when it is on addnew state (Delete, 9998)", conn + closed + " (BeginTrans, 9999)",
        conn + closed + " (Execute, 9999)", rse + "Operation not allowed after ResultSet closed (S1000, 0)",
        rse + "AdoConnection has closed or it did not opened (Open, 9999)"), events());
    // Only "a" is gone: the delete after Close had no effect.
    assertEquals(List.of("2 b 2", "3 c null"), rows());
    ba = new BA(RuntimeEnvironment.getApplication(), null, null, "prism.basedata", "prism.basedata.main");
    // Rebinding to main makes the next error event find no sub.
    ba.loadHtSubs(main.class); // main has no such subs: the event goes nowhere, without a failure
    // The failed delete still returns -1, and nothing is logged, so the @After check passes.
    assertEquals(-1, open().Execute("delete from nosuch"));
  }

  @Test
  public void viewHelpers() throws Exception {
    // _process_globals must run first: it sets up the helper's statics, including xuiHelper used
    // by panel().
    xuiviewsutils._process_globals();
    B4XViewWrapper v = xuiviewsutils._createlabelview(ba);
    TextView label = (TextView) v.getObject();
    // The whole-number double 12.0 is shown as "12", without a decimal part.
    xuiviewsutils._setviewtext(ba, v, 12.0);
    assertEquals("12", label.getText().toString());
    xuiviewsutils._setviewalpha(ba, v, 0.5f);
    assertEquals(0.5f, label.getAlpha(), 0);
    xuiviewsutils._performhaptic(ba, v);
    assertEquals(1, shadowOf(label).lastHapticFeedbackPerformed());
    assertTrue(xuiviewsutils.initialized);
    ImageView img = new ImageView(ba.context);
    B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
    bmp.setObject(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    // ConvertToWrapper puts the plain ImageView inside a B4XViewWrapper, so the helper can take
    // it.
    xuiviewsutils._setviewbitmap(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), img), bmp);
    // The helper sets the given bitmap itself, not a copy, and stretches it with FIT_XY.
    assertSame(bmp.getObject(), ((BitmapDrawable) img.getDrawable()).getBitmap());
    assertEquals(ImageView.ScaleType.FIT_XY, img.getScaleType());
    b4ximageview round = xuiviewsutils._createroundimageview(ba);
    java.lang.reflect.Field f = b4ximageview.class.getDeclaredField("iv");
    f.setAccessible(true);
    ImageView riv = (ImageView) f.get(round); // the stand-in's image view, filling the 100dip base panel
    // The round image view sits in a parent panel 100dip wide.
    assertEquals(Common.DipToCurrent(100), ((View) riv.getParent()).getLayoutParams().width);
    assertEquals(ImageView.ScaleType.FIT_CENTER, riv.getScaleType());
    assertEquals(0xffaaaaaa, ((GradientDrawable) riv.getBackground()).getColor().getDefaultColor());
    customlistview clv = new customlistview();
    clv._initialize(ba, null, "clv");
    clv._asview().SetLayoutAnimated(0, 0, 0, 300, 800);
    xuiviewsutils._addbottomfiller(ba, clv, 0xff00ff00); // empty list: nothing added
    assertEquals(0, clv._getsize());
    clv._add(panel(100), "");
    clv._add(panel(200), "");
    xuiviewsutils._addbottomfiller(ba, clv, 0xff00ff00);
    // The filler takes what the items leave of the 800 height: the first item with its divider,
    // the second, and 3dip; with a divider of 2 at density 1 that is 800 - 102 - 200 - 3 = 495.
    int d = (int) clv._getdividersize(), fill = 800 - (100 + d) - 200 - Common.DipToCurrent(3);
    View filler = (View) clv._getrawlistitem(2).Panel.getObject();
    // The filler is the third raw item, index 2, after the two panels.
    assertEquals(fill, filler.getLayoutParams().height);
    assertEquals(0xff00ff00, ((ColorDrawable) filler.getBackground()).getColor());
    // The content height is 300 for the two items, plus two dividers, plus the filler.
    assertEquals(300 + 2 * d + fill, clv._sv.getScrollViewContentHeight());
    // 100 + 200 + 600 already goes past the 800 height, so no filler is added and the size only
    // grows from 3 to 4.
    clv._add(panel(600), ""); // the list is full: no filler
    xuiviewsutils._addbottomfiller(ba, clv, 0xff00ff00);
    assertEquals(4, clv._getsize());
  }

  private B4XViewWrapper panel(int height) {
    // Each test item is a panel 300 wide with the given height, matching the list's width.
    B4XViewWrapper p = xuiviewsutils.xuiHelper.CreatePanel(ba, "");
    p.SetLayoutAnimated(0, 0, 0, 300, height);
    return p;
  }
}
