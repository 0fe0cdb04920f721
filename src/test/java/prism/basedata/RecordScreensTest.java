/*
 * Drives the record screens as a user would, through the shared AppTest helpers, and checks both
 * what the widgets show and what the stored record holds. Each test proceeds as a user, taps
 * btnnew to reach pphead, then presses Next screen by screen with next(...), and reads the stored
 * columns with saved(...) after a Next has written them. Reopening always goes home(), then
 * open(text) back to pphead, after which the test must press Next again to reach later screens,
 * now loaded from the store. walkTo covers the shared start of a new record.
 */
package prism.basedata;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The screens pphead, migemp and misc, and Home from every record screen. */
public class RecordScreensTest extends AppTest {

  /** Taps the record list's cell showing text, as a user opens a saved record; pphead follows. */
  private void open(String text) {
    // Searches the top activity's whole view tree for a TextView showing the text, so a row
    // anywhere in the list is found; a miss fails with the screen's description attached.
    TextView cell = find(top().getWindow().getDecorView(), text);
    assertNotNull("the list shows " + text + "\n" + describe(top()), cell);
    cell.performClick();
    // The click only starts the navigation, so this waits up to 10 seconds for pphead before
    // callers touch its widgets.
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
  }

  /**
   * Reads the named spinner's current choice as text; String.valueOf turns an empty selection into
   * "null" instead of throwing.
   */
  private String sel(String name) {
    return String.valueOf(((Spinner) view(top(), name)).getSelectedItem());
  }

  /**
   * Returns the first column of the first row of a local query and throws if the query finds no
   * row; a trailing ".0" is cut, so "3.0" becomes "3" and can be compared with the ids saved()
   * returns.
   */
  private static String id(String sql) {
    return local(sql).get(0).get(0).replaceAll("\\.0$", "");
  }

  @Test
  public void headIsListedReopenedAndOthersTogglesItsText() throws Exception {
    proceed("Ravi");
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", "Sita Devi");
    pick(top(), "cmbfthhusb", "Husband");
    type("txtfathname", "Ram Lal");
    tick("chkwomanhd", true);
    pick(top(), "cmbpanch", "Rampur");
    pick(top(), "cmbvill", "Sonpur");
    pick(top(), "cmbpara", "Tola East");
    // The other-religion field starts hidden and appears only once Others is picked.
    assertFalse(shown("txtreloth"));
    pick(top(), "cmbreligion", "Others");
    assertTrue("Others shows its text field", shown("txtreloth"));
    type("txtreloth", "Sarna");
    pick(top(), "cmbcaste", "ST");
    type("txtphno", "9876543210");
    next(houseinfo.class);
    // The father/husband choice is stored as its label, the ticked box as "1", and the three place
    // picks as ids looked up by name in the master tables. uname is the user who proceeded.
    assertEquals(Arrays.asList("Sita Devi", "Ram Lal", "Husband", "1", id("select idpanchayat from panchayat where panchayat='Rampur'"),
        id("select idvillmast from villmast where village='Sonpur'"), id("select idhamlet from hamlet where hamlet='Tola East'"),
        "Others", "Sarna", "ST", "9876543210", "Ravi"),
        saved("name, fathname, chkfthhusb, womanhd, idpanch, idvill, idpara, religion, reloth, caste, phno, uname"));

    home();
    // Going Home and opening the record reloads pphead from the store, so every widget below must
    // come back from the saved row.
    open("Sita Devi");
    assertEquals(Arrays.asList("Sita Devi", "Husband", "Ram Lal", "Rampur", "Sonpur", "Tola East", "Others", "Sarna", "ST", "9876543210"),
        Arrays.asList(text("txtname"), sel("cmbfthhusb"), text("txtfathname"), sel("cmbpanch"), sel("cmbvill"), sel("cmbpara"),
            sel("cmbreligion"), text("txtreloth"), sel("cmbcaste"), text("txtphno")));
    assertTrue(ticked("chkwomanhd"));
    assertTrue(shown("txtreloth"));
    pick(top(), "cmbreligion", "Hindu");
    // Picking another religion hides the field and also empties it, so a stale text can't be
    // saved; picking Others again shows it, still empty.
    assertFalse("another religion hides the text field", shown("txtreloth"));
    assertEquals("", text("txtreloth"));
    pick(top(), "cmbreligion", "Others");
    assertTrue(shown("txtreloth"));
  }

  /**
   * Starts a new record under the given name and presses Next along the fixed chain until last is
   * on top; if last is not in the chain, the walk ends on migemp.
   */
  private void walkTo(String name, Class<? extends Activity> last) throws Exception {
    proceed("Ravi");
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", name);
    // The order must match the app's own Next order, since next(c) expects c to be the screen that
    // opens.
    for (Class<? extends Activity> c : Arrays.asList(houseinfo.class, housing.class, landagrioth.class, schemes.class, migemp.class)) {
      next(c);
      if (c == last) return;
    }
  }

  @Test
  public void migrationIsSavedReopenedAndLeadsToHealth() throws Exception {
    walkTo("Mig Head", migemp.class);
    tick("chkmigratorylab", true);
    type("txtmigratmnth", "4");
    pick(top(), "cmbmigrareas", "Seasonal work");
    assertFalse(shown("txtmigrareasoth"));
    pick(top(), "cmbmigrareas", "Others");
    assertTrue(shown("txtmigrareasoth"));
    type("txtmigrareasoth", "Brick kiln");
    tick("chklocklostjob", true);
    next(health.class);
    // locklessincome is never ticked, so it must be saved as "0".
    String cols = "migratorylab, migratmnth, migrareas, migrareasoth, locklostjob, locklessincome";
    assertEquals(Arrays.asList("1", "4", "Others", "Brick kiln", "1", "0"), saved(cols));

    home();
    open("Mig Head");
    // Opening lands on pphead, so the walk to migemp is repeated to reach the reloaded migration
    // widgets.
    for (Class<? extends Activity> c : Arrays.asList(houseinfo.class, housing.class, landagrioth.class, schemes.class, migemp.class)) next(c);
    assertTrue(ticked("chkmigratorylab"));
    assertEquals(Arrays.asList("4", "Others", "Brick kiln"), Arrays.asList(text("txtmigratmnth"), sel("cmbmigrareas"), text("txtmigrareasoth")));
    assertTrue(shown("txtmigrareasoth"));
    assertTrue(ticked("chklocklostjob"));
    assertFalse(ticked("chklocklessincome"));
    // re-saving the opened record keeps one record (under a new id) with the same values
    next(health.class);
    assertEquals(Arrays.asList("1", "4", "Others", "Brick kiln", "1", "0"), saved(cols));
  }

  @Test
  public void lastScreenSavesSaysDoneAndListsTheRecord() throws Exception {
    // walkTo stops on housing so the room count can be typed there.
    walkTo("Full Record", housing.class);
    type("txtnoofrooms", "3");
    next(landagrioth.class);
    tick("chkownland", true);
    next(schemes.class);
    tick("chkbpl", true);
    next(migemp.class);
    next(health.class); // migemp left blank: months stored as 0
    tick("chkmask", true);
    next(misc.class);
    pick(top(), "cmbmensuse", "Cloth");
    pick(top(), "cmbmensdispos", "Others");
    assertTrue(shown("txtmensdisposoth"));
    type("txtmensdisposoth", "Composted");
    type("txtmensusedays", "5");
    pick(top(), "cmbdryplace", "Others");
    type("txtdryplaceoth", "Roof");
    pick(top(), "cmbdryplace", "In the sun"); // hides and clears the other place
    assertFalse(shown("txtdryplaceoth"));
    next(datalst.class);
    // Saving misc opens the record list with a Done message; this waits up to 5 seconds for it.
    waitUntil("Done over the list", () -> messages(top()).contains("Done"), 5000);
    assertNotNull("the list shows the record", find(top().getWindow().getDecorView(), "Full Record"));
    // idpanch is "0" because no panchayat was picked. migratmnth is "0" from the blank migemp,
    // mensuseoth stays empty because Others was not chosen for it, and dryplaceoth is empty
    // because the later pick cleared it.
    assertEquals(Arrays.asList("Full Record", "Ravi", "0", "3", "1", "1", "0", "0", "1",
        "Cloth", "", "Others", "Composted", "5", "In the sun", ""),
        saved("name, uname, idpanch, noofrooms, ownland, bplcard, migratorylab, migratmnth, mask,"
            + " mensuse, mensuseoth, mensdispos, mensdisposoth, mensusedays, dryplace, dryplaceoth"));
  }

  @Test
  public void homeFromEveryRecordScreenReturnsToTheList() throws Exception {
    proceed("Ravi");
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", "Home Walk");
    List<Class<? extends Activity>> chain = Arrays.asList(pphead.class, houseinfo.class, housing.class, landagrioth.class,
        schemes.class, migemp.class, health.class, misc.class);
    // For each screen in turn: press Home, check the list shows the record (skipped for pphead, k
    // = 0), press Back to return to that same screen, then press Next to the following one.
    for (int k = 0; k < chain.size(); k++) {
      Class<? extends Activity> screen = chain.get(k);
      home();
      if (k > 0) assertNotNull("the list shows the record after Home from " + screen.getSimpleName(),
          find(top().getWindow().getDecorView(), "Home Walk"));
      top().onBackPressed(); // back to the record screen under the list
      waitUntil(screen.getSimpleName(), () -> screen.isInstance(top()), 10000);
      // misc is the last screen, so no Next follows it.
      if (k + 1 < chain.size()) next(chain.get(k + 1));
    }
  }
}
