/*
 * Drives the houseinfo members screen through its UI as a user would, reading results from the
 * on-screen b4xtable and from the app's SQLite file. Members go into the working table tdtldata.
 * Next (menu("")) saves the record into basedata and dtldata under datalst._newrecordid, which is
 * how the tests find what was saved. Every test begins with toMembers: it chooses the user, starts
 * a new record from the list, fills the head's screen and moves to houseinfo, where the member
 * helpers expect to be.
 */
package prism.basedata;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The members screen (houseinfo) and utils' save (_savebasedata, _createbasedatatables). */
public class MembersTest extends AppTest {

  /** Members as a new user tries them: three members (a blank name refused first), edit one, remove one, Next. */
  @Test
  public void membersAddEditRemoveNext() throws Exception {
    toMembers("Head One");
    click("btnsave");
    // A save with a blank name shows a message and stores nothing, as the count of 0 below shows.
    assertEquals(asList("Cannot save !!!"), messages(top()));
    press(BUTTON_POSITIVE);
    assertEquals("0", local("select count(*) from tdtldata").get(0).get(0));
    member("Asha Devi", "Female", "34");
    member("Bina", "Female", "12");
    member("Chotu", "Male", "8");
    // The table shows a serial number, name, sex and age for each member, in the order they were
    // entered.
    assertEquals(asList("1 Asha Devi Female 34", "2 Bina Female 12", "3 Chotu Male 8"), rows());

    // Tapping a member's cell loads that member into the form for editing.
    cell("Bina").performClick();
    runFor(50);
    assertEquals("Bina", text("txtname"));
    type("txtname", "Bina Kumari");
    type("txtage", "13");
    click("btnsave");
    // The edited member moves to the end and the serials are renumbered; tdtldata still holds 3
    // rows, so the edit replaces the member instead of adding one.
    assertEquals(asList("1 Asha Devi Female 34", "2 Chotu Male 8", "3 Bina Kumari Female 13"), rows());
    assertEquals("3", local("select count(*) from tdtldata").get(0).get(0));

    assertEquals("Remove Selected Row of Chotu", longTap("Chotu", BUTTON_NEGATIVE));
    assertEquals(3, rows().size());
    // An answer of 0, the back key, closes the dialog without removing the member.
    assertEquals("Remove Selected Row of Chotu", longTap("Chotu", 0)); // the back key leaves it too
    assertEquals(3, rows().size());
    // Only the positive answer removes the member; a "Done" message follows.
    assertEquals("Remove Selected Row of Chotu", longTap("Chotu", BUTTON_POSITIVE));
    assertEquals(asList("Done"), messages(top()));
    press(BUTTON_POSITIVE);
    assertEquals(asList("1 Asha Devi Female 34", "2 Bina Kumari Female 13"), rows());

    menu("");
    waitUntil("housing", () -> top() instanceof housing, 10000);
    String id = String.valueOf((long) datalst._newrecordid);
    // The removed member stays in dtldata with deltag 1 while the others have 0; the edited member
    // comes after it in iddtldata order.
    assertEquals(asList(asList("Asha Devi", "34", "0"), asList("Chotu", "8", "1"), asList("Bina Kumari", "13", "0")),
        local("select name, cast(age as int), cast(deltag as int) from dtldata where idbasedata=? order by iddtldata", id));
    assertEquals(asList(asList("Head One")), local("select name from basedata where idbasedata=?", id));
  }

  /** The members form's rules: "Others" enables its text field, the checkboxes, what a save stores, the reset, Home. */
  @Test
  public void memberFormRules() throws Exception {
    toMembers("Head Two");
    pick(top(), "cmbrel", "Others");
    // Choosing "Others" enables the matching free-text field.
    assertTrue(view(top(), "txtreloth").isEnabled());
    type("txtreloth", "Cousin");
    pick(top(), "cmbpoccu", "Others");
    assertTrue(view(top(), "txtpocuoth").isEnabled());
    type("txtpocuoth", "Potter");
    tick("chkdiffable", true);
    assertEquals(View.VISIBLE, view(top(), "cmbdiffable").getVisibility());
    pick(top(), "cmbdiffable", "Physical");
    tick("chkcontedu", true);
    // Continuing education hides the dropout-reason spinner.
    assertNotEquals(View.VISIBLE, view(top(), "cmbedudrop").getVisibility());
    type("txtname", "Ravi Kumar");
    click("btnsave");
    assertEquals(asList(asList("Ravi Kumar", "Others", "Cousin", "Yes", "", "1", "Physical", "Others", "Potter", "0", "0")),
        local("select name, rel, reloth, educont, dropoutreas, cast(divyang as int), divyangtype,"
            + " primoccu, primoccuoth, cast(age as int), cast(annuinc as int) from tdtldata"));
    // A successful save clears the form fields.
    assertEquals("", text("txtreloth"));
    assertEquals("", text("txtname"));
    pick(top(), "cmbrel", "Self");
    assertFalse(view(top(), "txtreloth").isEnabled());
    pick(top(), "cmbpoccu", "Agriculture");
    assertFalse(view(top(), "txtpocuoth").isEnabled());
    tick("chkdiffable", false);
    assertNotEquals(View.VISIBLE, view(top(), "cmbdiffable").getVisibility());
    tick("chkcontedu", false); // a dropout: its reason and other text come back on a tap
    pick(top(), "cmbedudrop", "Others");
    type("txtedudropoth", "Married young");
    type("txtname", "Sita");
    click("btnsave");
    cell("Sita").performClick();
    runFor(50);
    // Tapping the saved member restores its dropout reason and its other text.
    assertEquals("Others", String.valueOf(((Spinner) view(top(), "cmbedudrop")).getSelectedItem()));
    assertEquals("Married young", text("txtedudropoth"));
    menu("Home");
    // Home goes straight back to the record list.
    waitUntil("the record list", () -> top() instanceof datalst, 10000);
  }

  /** A record saved through pphead's, houseinfo's and housing's Next is in basedata once, with members. */
  @Test
  public void recordSavedThroughScreens() throws Exception {
    toMembers("Head Three");
    member("Kid", "Male", "5");
    menu("");
    waitUntil("housing", () -> top() instanceof housing, 10000);
    tick("chkownhouse", true);
    type("txtnoofrooms", "3");
    menu("");
    waitUntil("landagrioth", () -> top() instanceof landagrioth, 10000);
    String id = String.valueOf((long) datalst._newrecordid);
    // Three Nexts leave exactly one basedata row, with panchayat id 1 for the chosen panchayat,
    // ownhouse 1, 3 rooms and the user's name.
    assertEquals(asList(asList(id, "Head Three", "Father Three", "1", "1", "3", "Ravi")),
        local("select idbasedata, name, fathname, cast(idpanch as int), cast(ownhouse as int), noofrooms, uname from basedata"));
    assertEquals(asList(asList("Kid", "5")), local("select name, cast(age as int) from dtldata where idbasedata=?", id));
  }

  /** The save's rules: an edit copies the saved record (govt/pvt/ojha too) back, and is saved again under max+1. */
  @Test
  public void editCopiesBackAndSavesUnderNextId() throws Exception {
    toMembers("Head A");
    member("Amu", "Male", "9");
    menu("");
    waitUntil("housing", () -> top() instanceof housing, 10000);
    menu("Home");
    waitUntil("the list", () -> top() instanceof datalst, 10000);
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", "Head B");
    menu("");
    waitUntil("houseinfo", () -> top() instanceof houseinfo, 10000);
    menu("Home");
    waitUntil("the list", () -> top() instanceof datalst, 10000);
    assertEquals(asList(asList("1", "Head A"), asList("2", "Head B")), local("select idbasedata, name from basedata order by 1"));
    // Setting govt, pvt and ojha on record 1 directly lets the test check that an edit copies them
    // back.
    write("update basedata set govt=?, pvt=?, ojha=? where idbasedata=?", 1, 2, 3, 1);

    cell("Head A").performClick();
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    assertEquals("Head A", text("txtname"));
    // Opening record 1 copies it, including govt, pvt and ojha, into tbasedata, and its members
    // into tdtldata.
    assertEquals(asList(asList("1", "Head A", "1", "2", "3")),
        local("select idbasedata, name, cast(govt as int), cast(pvt as int), cast(ojha as int) from tbasedata"));
    assertEquals(asList(asList("Amu", "1")), local("select name, idbasedata from tdtldata"));
    type("txtname", "Head A2");
    menu("");
    waitUntil("houseinfo", () -> top() instanceof houseinfo, 10000);
    // Saving the edit uses the largest id plus one: ids 1 and 2 exist, so the new id is 3.
    assertEquals(3.0, datalst._newrecordid, 0);
    assertEquals(asList(asList("2", "Head B", "0", "Ravi"), asList("3", "Head A2", "1", "Ravi")),
        local("select idbasedata, name, cast(govt + pvt + ojha = 6 as int), uname from basedata order by 1"));
    // The member moved with the record to id 3.
    assertEquals(asList(asList("Amu", "3")), local("select name, idbasedata from dtldata"));
    assertEquals(asList("1 Amu Male 9"), rows());
    assertEquals("3", text("txtid"));
  }

  // ---- helpers ----

  /** New record from the list as Ravi, the head's name (and father's name, panchayat Rampur), Next: houseinfo. */
  private void toMembers(String head) throws Exception {
    proceed("Ravi");
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", head);
    // The father's name follows the head's, so "Head One" gives "Father One".
    type("txtfathname", head.replace("Head", "Father"));
    pick(top(), "cmbpanch", "Rampur");
    menu("");
    waitUntil("houseinfo", () -> top() instanceof houseinfo, 10000);
  }

  private void member(String name, String sex, String age) {
    type("txtname", name);
    pick(top(), "cmbsex", sex);
    type("txtage", age);
    click("btnsave");
  }

  /** Long-taps the member's row, answers the Msgbox2 with which, and returns the message it showed. */
  private String longTap(String name, int which) {
    List<String> seen = new ArrayList<>();
    // Posted rather than called now: the dialog exists only after performLongClick, and the
    // runnable runs when runFor turns the main looper.
    new Handler(Looper.getMainLooper()).post(() -> seen.addAll(messages(top())));
    // The answer is set up before the long click that raises the dialog.
    answerNext(which);
    cell(name).performLongClick();
    runFor(50);
    // The messages are joined with "|", so a second message would show up in the returned text.
    return String.join("|", seen);
  }

  /** The data rows of the b4xtable on the top activity (HorizontalScrollView > table > ScrollView > rows). */
  private ViewGroup tableRows() {
    // The first HorizontalScrollView in the window is the table; the first child of its ScrollView
    // holds one ViewGroup per data row.
    HorizontalScrollView h = find(top().getWindow().getDecorView(), HorizontalScrollView.class);
    return (ViewGroup) find(h, ScrollView.class).getChildAt(0);
  }

  /** Each row as "Srl Name Sex Age". */
  private List<String> rows() {
    List<String> out = new ArrayList<>();
    ViewGroup rs = tableRows();
    for (int r = 0; r < rs.getChildCount(); r++) {
      ViewGroup row = (ViewGroup) rs.getChildAt(r);
      StringBuilder sb = new StringBuilder();
      // Only the first four cells are read: serial, name, sex and age.
      for (int c = 0; c < 4; c++) sb.append(c > 0 ? " " : "").append(((TextView) row.getChildAt(c)).getText());
      out.add(sb.toString());
    }
    return out;
  }

  /** The cell showing this text in the table on the top activity. */
  private TextView cell(String text) {
    ViewGroup rs = tableRows();
    for (int r = 0; r < rs.getChildCount(); r++) {
      ViewGroup row = (ViewGroup) rs.getChildAt(r);
      for (int c = 0; c < row.getChildCount(); c++) {
        TextView t = (TextView) row.getChildAt(c);
        // The first match in row order is returned; no match at all throws.
        if (t.getText().toString().equals(text)) return t;
      }
    }
    throw new AssertionError("no cell " + text);
  }

  /**
   * A depth-first search that checks v itself first and returns null when nothing matches.
   */
  private static <T extends View> T find(View v, Class<T> cls) {
    if (cls.isInstance(v)) return cls.cast(v);
    if (v instanceof ViewGroup) {
      for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
        T t = find(((ViewGroup) v).getChildAt(k), cls);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Writes to the app's SQLite file (test setup). */
  private static void write(String sql, Object... args) {
    // This is the app's own database file, opened read-write, so the app sees the change on its
    // next read.
    File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "appuser.db");
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
      db.execSQL(sql, args);
    }
  }
}
