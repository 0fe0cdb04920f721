/*
 * Walks the record list (datalst) end to end: it creates records through the screens, reopens them
 * and syncs them to the MySQL server. It then compares what the list shows, the app's local tables
 * and the server's tables. The step helpers (newRecord, open, back, sync) each wait for the screen
 * they expect and check datalst's _action and _newrecordid, so each must be called from the right
 * screen. Server rows come back as lists of strings, so they compare directly with rows(...) built
 * from "|"-separated literals.
 */
package prism.basedata;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The record list (datalst), New, opening a record, Sync to the survey server. */
public class RecordListTest extends AppTest {

  /** Two records saved through the screens, one with two members and every screen; Sync, change one, Sync again;
   *  server away. */
  @Test
  public void twoRecordsSyncChangeSyncAgain() throws Exception {
    proceed("Ravi");
    assertEquals(List.of(), tableRows());

    newRecord(1, "Head O'Neil");
    next(houseinfo.class);
    for (String m : new String[] {"Member A", "Member B"}) {
      type("txtname", m);
      type("txtage", "30");
      click("btnsave");
    }
    // Next through every screen to misc's Done, the defaults left as they are (words in renthouse, washhand)
    for (Class<? extends Activity> c : List.of(housing.class, landagrioth.class, schemes.class, migemp.class, health.class,
        misc.class, datalst.class)) next(c);
    // misc's Done returns to the list and shows "Done" there, which must be closed before New
    // works.
    waitUntil("Done over the list", () -> messages(top()).contains("Done"), 5000);
    press(DialogInterface.BUTTON_POSITIVE);
    newRecord(2, "Head Two");
    next(houseinfo.class);
    back(pphead.class); // Back, twice: the list under the screens shows again
    back(datalst.class);
    assertEquals(List.of(List.of("Head O'Neil", "1"), List.of("Head Two", "2")), tableRows());

    open("Head O'Neil", 1);
    home();
    open("Head Two", 2);
    home();

    sync("Sync complete");
    // The record that passed every screen stores words for renthouse and washhand; record 2 never
    // reached those screens and stores "0.0".
    assertEquals(rows("1|Head O'Neil|NA|With Soap Cake", "2|Head Two|0.0|0.0"),
        server("select idbasedata, name, renthouse, washhand from basedata where uname='Ravi' order by 2"));
    assertEquals(rows("1|Member A|No", "1|Member B|No"),
        server("select idbasedata, name, educont from dtldata where uname='Ravi' order by 2"));

    // the change: the record is stored again under the next free id (utils._savebasedata)
    open("Head O'Neil", 1);
    type("txtname", "Head One Changed");
    next(houseinfo.class);
    home();
    // The edited record now has id 3, so the list shows it after record 2.
    assertEquals(List.of(List.of("Head Two", "2"), List.of("Head One Changed", "3")), tableRows());
    sync("Sync complete");
    List<List<String>> heads = rows("2|Head Two", "3|Head One Changed");
    List<List<String>> members = rows("3|Member A|No", "3|Member B|No");
    // The server holds only ids 2 and 3: the sync replaced this user's earlier rows.
    assertEquals(heads, server("select idbasedata, name from basedata order by 1"));
    assertEquals(members, server("select idbasedata, name, educont from dtldata order by 2"));

    // server out of reach (nothing listens on 127.0.0.2): says so, local data stays, server copy too
    main._serverhost = "127.0.0.2";
    sync("Could not reach the server");
    // A sync that fails leaves the local tables as they were.
    assertEquals(rows("2|Head Two", "3|Head One Changed"), local("select idbasedata, name from basedata order by 1"));
    assertEquals(2, local("select * from dtldata where idbasedata=3").size());
    assertEquals(heads, server("select idbasedata, name from basedata order by 1"));
    assertEquals(members, server("select idbasedata, name, educont from dtldata order by 2"));
  }

  /** A failed Sync rolls back and leaves the server's earlier copy; a good Sync replaces only this user's rows. */
  @Test
  public void failedSyncKeepsServerCopyAndOtherUsersStay() throws Exception {
    try (Connection c = server(); Statement s = c.createStatement()) {
      // A second user's rows, plus an old row for this user, show what a sync replaces and what it
      // keeps.
      s.execute("insert into basedata (uname, idbasedata, name) values ('Asha', 1, 'Asha Head'), ('Ravi', 1, 'Old Head')");
      s.execute("insert into dtldata (uname, iddtldata, idbasedata, name) values ('Asha', 1, 1, 'Asha Member'),"
          + " ('Ravi', 7, 1, 'Old Member')");
    }
    proceed("Ravi");
    newRecord(1, "Head Long");
    next(houseinfo.class);
    type("txtname", "M".repeat(300)); // longer than the server's VARCHAR(245): the server refuses the row
    click("btnsave");
    next(housing.class);
    home();

    sync("Sync failed");
    List<List<String>> before = rows("Asha|1|Asha Head", "Ravi|1|Old Head");
    // Both users' earlier server rows are still there, so the failed sync changed nothing.
    assertEquals(before, server("select uname, idbasedata, name from basedata order by 1"));
    assertEquals(rows("Asha|1|Asha Member", "Ravi|1|Old Member"), server("select uname, idbasedata, name from dtldata order by 1"));

    open("Head Long", 1);
    next(houseinfo.class);
    // The member with the long name is found by its cell text and opened for editing.
    find(top(), "M".repeat(300)).performClick();
    runFor(50);
    type("txtname", "Short Member");
    click("btnsave");
    next(housing.class);
    home();
    sync("Sync complete");
    // This user's old row is replaced, and the other user's row is left as it was.
    assertEquals(rows("Asha|1|Asha Head", "Ravi|1|Head Long"), server("select uname, idbasedata, name from basedata order by 1"));
    assertEquals(rows("Asha|1|Asha Member", "Ravi|1|Short Member"), server("select uname, idbasedata, name from dtldata order by 1"));
  }

  // --- steps as a user takes them

  /** New on the list: an empty pphead for the next id. */
  private void newRecord(int id, String head) {
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    assertEquals("add", datalst._action);
    assertEquals(id, datalst._newrecordid, 0);
    // tbasedata holds only the new id, with a single space as its name.
    assertEquals(List.of(List.of(String.valueOf(id), " ")), local("select idbasedata, name from tbasedata"));
    assertEquals("", ((TextView) view(top(), "txtname")).getText().toString());
    type("txtname", head);
  }

  /** Taps the row of the head's name: pphead shows that record. */
  private void open(String head, int id) {
    find(top(), head).performClick();
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    assertEquals("edit", datalst._action);
    assertEquals(id, datalst._newrecordid, 0);
    assertEquals(head, ((TextView) view(top(), "txtname")).getText().toString());
  }

  private void back(Class<? extends Activity> screen) {
    top().onBackPressed();
    waitUntil(screen.getSimpleName(), () -> screen.isInstance(top()), 10000);
    // The short run lets the screen that returns finish settling before the next step.
    runFor(50);
  }

  /** Presses Sync, checks the message that follows and closes it. */
  private void sync(String says) {
    click("btnsync");
    List<String> m = messages(top());
    // Exactly one message is allowed, and it must start with the expected text.
    assertTrue(m.toString(), m.size() == 1 && m.get(0).startsWith(says));
    press(DialogInterface.BUTTON_POSITIVE);
  }

  // --- what the screen and the databases hold

  /** The rows the record list's table shows, each as its cells' texts. */
  private List<List<String>> tableRows() {
    List<List<String>> out = new ArrayList<>();
    collectRows(top().getWindow().getDecorView(), out);
    // The first collected row must be the header "Name, id"; it is dropped, and without it the
    // test fails.
    if (!out.isEmpty() && out.get(0).equals(List.of("Name", "id"))) out.remove(0);
    else fail("no table header on " + describe(top()));
    return out;
  }

  private static void collectRows(View v, List<List<String>> out) {
    // Hidden groups are skipped along with everything under them.
    if (!(v instanceof ViewGroup) || v.getVisibility() != View.VISIBLE) return;
    ViewGroup g = (ViewGroup) v;
    List<String> cells = new ArrayList<>();
    for (int k = 0; k < g.getChildCount(); k++) {
      if (g.getChildAt(k) instanceof TextView) cells.add(((TextView) g.getChildAt(k)).getText().toString());
    }
    // A row is a LinearLayout whose children are all TextViews, at least two of them.
    if (g instanceof LinearLayout && cells.size() > 1 && cells.size() == g.getChildCount()) out.add(cells);
    for (int k = 0; k < g.getChildCount(); k++) collectRows(g.getChildAt(k), out);
  }

  private static TextView find(Activity a, String text) {
    List<TextView> hits = new ArrayList<>();
    findText(a.getWindow().getDecorView(), text, hits);
    if (hits.isEmpty()) fail("no \"" + text + "\" on " + describe(a));
    // The first match in depth-first order is returned.
    return hits.get(0);
  }

  private static void findText(View v, String text, List<TextView> hits) {
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) hits.add((TextView) v);
    if (v instanceof ViewGroup) {
      for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) findText(((ViewGroup) v).getChildAt(k), text, hits);
    }
  }

  private static List<List<String>> rows(String... rows) {
    List<List<String>> out = new ArrayList<>();
    // The pipe is escaped because split takes a regex; trailing empty fields are dropped by split.
    for (String r : rows) out.add(Arrays.asList(r.split("\\|")));
    return out;
  }

  private static List<List<String>> server(String sql) throws Exception {
    List<List<String>> out = new ArrayList<>();
    try (Connection c = server(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
      while (rs.next()) {
        List<String> r = new ArrayList<>();
        // Each column is read as text, so a NULL comes back as null.
        for (int k = 1; k <= rs.getMetaData().getColumnCount(); k++) r.add(rs.getString(k));
        out.add(r);
      }
    }
    return out;
  }
}
