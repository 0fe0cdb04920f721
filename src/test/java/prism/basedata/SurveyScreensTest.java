/*
 * Checks the housing, landagrioth, schemes and health screens: what each screen saves on Next,
 * what it shows when the record is opened again, and how its widgets depend on each other. The
 * first test takes a record through all four screens with one saved() check per screen against the
 * column lists at the top of the class. It then reopens the record from the list, walks back
 * through every screen to compare the widgets, and saves again. The second test uses the helpers
 * others() and panel() to check that choices hide, clear, enable and disable the dependent fields,
 * and that what they clear is saved empty. fix() feeds simulated GPS locations, which housing
 * saves as lat and long.
 */
package prism.basedata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The screens housing, landagrioth, schemes and health. */
public class SurveyScreensTest extends AppTest {
  /**
   * Columns in the order of the matching expected rows below; several names differ from their
   * widgets' names, e.g. cmbaftertoilet's choice is stored in washhand.
   */
  static final String HOUSING = "ownhouse, familyhouse, renthouse, renthouseoth, housepattern, noofrooms, toilet, toilettype,"
      + " washhand, toiletwatersource, toiletwatersourceoth, drinkingsource, drainage, washbefmeal, washbefmealtype, washbefmealtypeoth, lat, long";
  static final String LAND = "ownland, landacre, croptype, nutgarden, gardfert, gardfertoth, cow, goat, mobile, computer, savings, debts";
  static final String SCHEMES = "bplcard, bpltag, kanyashree, mgnregs, mgnregsdays, voteridtag, voterid";
  static final String HEALTH = "waterdesease, watredeasoth, dysentry, worm, govt, treatplaceoth, awmask, mask, vaccinated, novacreas,"
      + " novacreasoth";

  /** As a new user would: a record taken from housing through health, then opened again from the list. */
  @Test
  public void housingToHealthSavedReopenedAndLinked() throws Exception {
    // Start-up gets 200 ms to settle and a first location before the user proceeds.
    grantLocation();
    launch();
    runFor(200);
    fix(22.5, 88.35);
    pick(top(), "lstuser", "Ravi");
    click("btnproc");
    waitUntil("the record list", () -> top() instanceof datalst, 30000);
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", "Survey Head");
    next(houseinfo.class);
    next(housing.class);
    fix(23.25, 87.75); // the last location before housing's Next

    // The pukka pattern label is read from housing's own options rather than written out here.
    String pukka = housing._patternoptions[2];
    tick("chkownhouse", true);
    tick("chktoilet", true);
    pick(top(), "cmbhousetype", "Others");
    type("txthousetypeoth", "Hut on loan");
    pick(top(), "cmbpattern", pukka);
    type("txtnoofrooms", "3");
    pick(top(), "cmbtoilettype", "Septic Tank");
    pick(top(), "cmbaftertoilet", "With soil");
    pick(top(), "cmbwash", "Others");
    type("txtwash", "Canal");
    pick(top(), "cmbdrinkwater", "Deep Tube Well");
    pick(top(), "cmbdrainage", "Kaccha");
    pick(top(), "cmbwashhand", "Sometimes"); // leaves the toilet water's "Canal" alone
    pick(top(), "cmbwashmethod", "Others");
    type("txtwashmethod", "Ash and water");
    next(landagrioth.class);
    // The house type goes to renthouse and its other text to renthouseoth, cmbwash to
    // toiletwatersource, and cmbwashhand to washbefmeal. lat and long come from the second fix:
    // 23.25 gives 0.25 × 60 = 15 minutes, "23:15", and 87.75 gives "87:45".
    List<String> housingRow = Arrays.asList("1", "0", "Others", "Hut on loan", pukka, "3", "1", "Septic Tank", "With soil",
        "Others", "Canal", "Deep Tube Well", "Kaccha", "Sometimes", "Others", "Ash and water", "23:15", "87:45");
    assertEquals(housingRow, saved(HOUSING));

    tick("chkownland", true);
    tick("chknutgard", true);
    tick("chkmob", true);
    tick("chkcomp", true);
    type("txtagrilandarea", "2.5");
    pick(top(), "cmbcroptype", "Pulses");
    pick(top(), "cmbgardfert", "Others");
    type("txtgardfert", "Neem cake");
    type("txtcow", "2");
    type("txtgoat", "4");
    type("txtsavings", "5000");
    type("txtdebt", "1200");
    next(schemes.class);
    // The ticked garden, mobile and computer boxes are stored as "1"; the area keeps its decimal
    // text "2.5".
    List<String> landRow = Arrays.asList("1", "2.5", "Pulses", "1", "Others", "Neem cake", "2", "4", "1", "1", "5000", "1200");
    assertEquals(landRow, saved(LAND));

    tick("chkbpl", true);
    tick("chkbpltag", true);
    tick("chkkanya", true);
    tick("chkmgnr", true);
    type("txtmgnr", "40");
    tick("chkvoterid", true);
    type("txtvoterid", "WB/07/123");
    next(migemp.class);
    List<String> schemesRow = Arrays.asList("1", "1", "1", "1", "40", "1", "WB/07/123");
    assertEquals(schemesRow, saved(SCHEMES));

    next(health.class);
    tick("chkwaterdesease", true);
    tick("chkdysentry", true);
    tick("chkworm", true);
    type("txtwaterdesease", "Cholera");
    tick("chkgovt", true);
    type("txttreatment", "Camp clinic");
    tick("chkawmask", true);
    tick("chkmask", true);
    pick(top(), "cmbnovac", "Others");
    type("txtnovac", "Fear of needles");
    next(misc.class);
    // The disease text is stored in watredeasoth and the treatment place in treatplaceoth;
    // vaccinated is "0" because its box was never ticked.
    List<String> healthRow = Arrays.asList("1", "Cholera", "1", "1", "1", "Camp clinic", "1", "1", "0", "Others", "Fear of needles");
    assertEquals(healthRow, saved(HEALTH));

    // Uses the options menu's Home rather than home(), then waits for the list.
    menu("Home");
    waitUntil("the record list", () -> top() instanceof datalst, 10000);
    TextView row = find(top().getWindow().getDecorView(), "Survey Head");
    assertNotNull("the list shows the record\n" + describe(top()), row);
    row.performClick();
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    next(houseinfo.class);
    next(housing.class);
    // Boxes that were never ticked must also come back unticked.
    assertTrue(ticked("chkownhouse") && !ticked("chkfamilyhouse") && ticked("chktoilet") && !ticked("chktoiletslipp"));
    assertEquals(Arrays.asList("Others", "Hut on loan", pukka, "3", "Septic Tank", "With soil", "Others", "Canal", "Deep Tube Well",
        "Kaccha", "Sometimes", "Others", "Ash and water"), values("cmbhousetype", "txthousetypeoth", "cmbpattern", "txtnoofrooms",
        "cmbtoilettype", "cmbaftertoilet", "cmbwash", "txtwash", "cmbdrinkwater", "cmbdrainage", "cmbwashhand", "cmbwashmethod", "txtwashmethod"));
    // The Others text field is visible again after reloading, because its spinner came back on
    // Others.
    assertTrue("the Others text shows\n" + describe(top()), shown("txtwashmethod"));
    next(landagrioth.class);
    assertTrue(ticked("chkownland") && ticked("chknutgard") && ticked("chkmob") && ticked("chkcomp") && !ticked("chktv"));
    assertEquals(Arrays.asList("2.5", "Pulses", "Others", "Neem cake", "2", "4", "5000", "1200"), values("txtagrilandarea",
        "cmbcroptype", "cmbgardfert", "txtgardfert", "txtcow", "txtgoat", "txtsavings", "txtdebt"));
    assertTrue("the Others text shows\n" + describe(top()), shown("txtgardfert"));
    next(schemes.class);
    assertTrue(ticked("chkbpl") && ticked("chkbpltag") && ticked("chkkanya") && ticked("chkmgnr") && ticked("chkvoterid"));
    assertFalse(ticked("chkiay") || ticked("chkkanyatag"));
    assertEquals(Arrays.asList("40", "WB/07/123"), values("txtmgnr", "txtvoterid"));
    next(migemp.class);
    next(health.class);
    assertTrue(ticked("chkwaterdesease") && ticked("chkdysentry") && ticked("chkworm") && ticked("chkgovt") && ticked("chkawmask")
        && ticked("chkmask"));
    assertFalse(ticked("chkskin") || ticked("chkvaccine") || ticked("chkpvt"));
    assertEquals(Arrays.asList("Cholera", "Camp clinic", "Others", "Fear of needles"),
        values("txtwaterdesease", "txttreatment", "cmbnovac", "txtnovac"));
    assertTrue("the Others text shows\n" + describe(top()), shown("txtnovac"));
    next(misc.class);
    // saved again through every Next: still one record with the same values
    assertEquals(housingRow, saved(HOUSING));
    assertEquals(landRow, saved(LAND));
    assertEquals(schemesRow, saved(SCHEMES));
    assertEquals(healthRow, saved(HEALTH));
  }

  /** "Others" shows its text field, another choice hides and empties it; the livestock list and the disease boxes
   *  enable or disable their panels, and what they empty is saved empty. */
  @Test
  public void othersFieldsAndPanelSwitches() throws Exception {
    // In others(), every spinner is left on a non-Others choice, so those text fields are saved
    // empty.
    proceed("Asha");
    click("btnnew");
    waitUntil("pphead", () -> top() instanceof pphead, 10000);
    type("txtname", "Rule Head");
    next(houseinfo.class);
    next(housing.class);
    others("cmbaftertoilet", "txtaftertoilet", "With water");
    others("cmbwash", "txtwash", "Pond");
    others("cmbdrinkwater", "txtdrinkwater", "Well");
    others("cmbwashmethod", "txtwashmethod", "With water");
    // Drinking water is set back to Others so that its text is the one kept.
    pick(top(), "cmbdrinkwater", "Others");
    type("txtdrinkwater", "Rain water");
    next(landagrioth.class);
    assertEquals(Arrays.asList("With water", "", "Pond", "", "Others", "Rain water", "With water", ""),
        saved("washhand, washtypeoth, toiletwatersource, toiletwatersourceoth, drinkingsource, drinkingsourceoth,"
            + " washbefmealtype, washbefmealtypeoth"));

    others("cmbgardfert", "txtgardfert", "Bio Compost");
    type("txtcow", "3");
    type("txtducks", "6");
    pick(top(), "cmbownlivestock", utils._dbname[1]); // the list has no "Yes": the panel closes, counts emptied
    // Both the panel and the counts inside it are disabled.
    assertFalse(view(top(), "panel11").isEnabled() || view(top(), "txtcow").isEnabled());
    assertEquals(Arrays.asList("", ""), values("txtcow", "txtducks"));
    next(schemes.class);
    // The emptied counts are saved as "0", and the livestock choice as "0".
    assertEquals(Arrays.asList("Bio Compost", "", "0", "0", "0"), saved("gardfert, gardfertoth, ownlivestock, cow, ducks"));
    next(migemp.class);
    next(health.class);

    others("cmbnovac", "txtnovac", "Waiting my turn");
    panel("chkwaterdesease", "pnlwater", "chkdysentry", "chkskin", "chkgastric", "chktyphoid", "chkjaundice", "chkworm");
    panel("chkvectordeasease", "pnlvector", "chkmalaria", "chkdengue", "chkchickg");
    // panel() unticked everything, so the water box and one child are ticked again to be saved.
    tick("chkwaterdesease", true);
    tick("chkskin", true);
    next(misc.class);
    // The vector box and its children were left unticked by panel(), so all four are saved as "0".
    assertEquals(Arrays.asList("Waiting my turn", "", "1", "1", "0", "0", "0", "0", "0"), saved("novacreas, novacreasoth,"
        + " waterdesease, skin, dysentry, vectordease, malaria, dengue, chikungunya"));
  }

  /** Others shows the field (enabled); another choice hides it and empties what was typed; Others shows it again. */
  private void others(String spinner, String field, String other) {
    // Leaves the spinner on the non-Others choice, with the field hidden and emptied.
    pick(top(), spinner, "Others");
    assertTrue(field + " shows for Others", shown(field) && view(top(), field).isEnabled());
    type(field, "typed");
    pick(top(), spinner, other);
    assertFalse(field + " hides for " + other, shown(field));
    assertEquals("", values(field).get(0));
    pick(top(), spinner, "Others");
    assertTrue(shown(field));
    pick(top(), spinner, other);
  }

  /** Ticking box enables the panel; unticking disables it and unticks every child box. */
  private void panel(String box, String panel, String... children) {
    // children[0] is read, so at least one child must be given.
    tick(box, true);
    assertTrue(view(top(), panel).isEnabled());
    for (String c : children) tick(c, true);
    tick(box, false);
    assertFalse(panel + " disabled", view(top(), panel).isEnabled() || view(top(), children[0]).isEnabled());
    for (String c : children) assertFalse(c + " unticked with " + box, ticked(c));
  }

  /**
   * Feeds one GPS location through the shadow LocationManager and gives the app 50 ms to take it.
   */
  private void fix(double lat, double lng) {
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(lat);
    l.setLongitude(lng);
    shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    runFor(50);
  }

  /**
   * Reads spinners as their selected item and everything else as TextView text, in the order the
   * names are given.
   */
  private List<String> values(String... names) {
    return Arrays.stream(names).map(n -> view(top(), n) instanceof Spinner ? String.valueOf(((Spinner) view(top(), n)).getSelectedItem())
        : ((TextView) view(top(), n)).getText().toString()).collect(Collectors.toList());
  }

}
