/*
 * Checks main's start-up by launching it through AppTest and reading main's static fields, the
 * lstuser spinner, the shown messages and the local master tables. restart() destroys the activity
 * stack and clears statics while the local database stays, so a later launch acts like a new
 * process on the same device. Server rows are changed over JDBC before a restart, offline() and
 * answering() steer the internet check, and locations are simulated through Robolectric's shadow
 * LocationManager. The GPS test drives permission requests by pausing and resuming main and
 * handing back the answer itself.
 */
package prism.basedata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;
import com.sun.net.httpserver.HttpsServer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Start-up and main's internet check through httpjob. */
public class StartupTest extends AppTest {
  /**
   * Expected as the first permission of main's request.
   */
  private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

  /** Start-up as a new user would see it: online twice, offline once, a location update, the second user, Proceed. */
  @Test
  public void startSyncListLocateProceed() throws Exception {
    grantLocation();
    main m = launch();
    assertTrue(main._internetavailable);
    assertEquals("Proceed", ((TextView) view(m, "btnproc")).getText().toString());
    assertEquals(Arrays.asList("Asha", "Ravi"), users(m));
    // A second online start still lists two users, so syncing again does not add duplicate rows.
    m = restart();
    assertEquals(Arrays.asList("Asha", "Ravi"), users(m));
    assertMasters(Arrays.asList("Asha", "Ravi"), "Rampur", "Sonpur", "Tola East");

    // Without the internet, the check fails and both messages show, but the users already stored
    // locally stay in the list.
    offline();
    m = restart();
    assertFalse(main._internetavailable);
    assertEquals(Arrays.asList("No internet", "Could not Sync using local Data"), messages(m));
    assertEquals(Arrays.asList("Asha", "Ravi"), users(m));

    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(22.5);
    fix.setLongitude(88.35);
    shadowOf(locations()).simulateLocation(fix);
    runFor(50);
    // Coordinates are stored as degrees:minutes, e.g. 22.5 gives 22 degrees and 0.5 × 60 = 30
    // minutes, "22:30"; 88.35 gives 0.35 × 60 = 21, "88:21".
    assertEquals("22:30", main._latitude);
    assertEquals("88:21", main._longitude);

    pick(m, "lstuser", "Ravi");
    click("btnproc");
    waitUntil("the record list", () -> top() instanceof datalst, 10000);
    // Proceed opens the record list and leaves the chosen user in main._selecteduser.
    assertEquals("Ravi", main._selecteduser);
  }

  /** A later start takes the server's changes (renamed, added rows) without doubling, and lists users by name. */
  @Test
  public void secondStartUpdatesWithoutDoubling() throws Exception {
    // A first launch fills the local tables; the server rows are changed afterwards.
    launch();
    // try-with-resources closes the connection before the restart syncs.
    try (Connection c = server()) {
      c.createStatement().execute("insert into usermast (idusermast, uname, upass) values (3, 'Bina', 'b')");
      c.createStatement().execute("update panchayat set panchayat = 'Rampur Kalan' where idpanchayat = 1");
      c.createStatement().execute("insert into villmast (idvillmast, village) values (2, 'Amlori')");
      c.createStatement().execute("update hamlet set hamlet = 'Tola West' where idhamlet = 1");
    }
    main m = restart();
    assertEquals(Arrays.asList("Asha", "Bina", "Ravi"), users(m));
    // The renamed panchayat and hamlet replace their old names instead of adding rows, and the new
    // village sits beside the existing one; assertMasters splits "Amlori,Sonpur" and compares it
    // with the sorted column.
    assertMasters(Arrays.asList("Asha", "Bina", "Ravi"), "Rampur Kalan", "Amlori,Sonpur", "Tola West");
    // The password column is synced along with the name.
    assertEquals(Arrays.asList(Arrays.asList("Bina", "b")), local("select uname, upass from usermast where uname = 'Bina'"));
  }

  /** The survey server refuses the login while the internet is on: the start says so and keeps the local lists. */
  @Test
  public void serverRefusesLogin() throws Exception {
    launch();
    // Changing the password makes the server login fail while the internet check still passes;
    // finally changes it back so later tests can connect.
    password("DB_PASSWORD_PLACEHOLDER", "changed");
    try {
      main m = restart();
      // Only the sync message shows, not "No internet", because the check itself succeeded.
      assertEquals(Arrays.asList("Could not Sync using local Data"), messages(m));
      assertEquals(Arrays.asList("Asha", "Ravi"), users(m));
      assertTrue(view(m, "btnproc").isEnabled());
    } finally {
      password("changed", "DB_PASSWORD_PLACEHOLDER");
    }
  }

  /** Changes the server password of appuser (its own account). */
  private static void password(String from, String to) throws Exception {
    // Connects as appuser with its current password, and the statement then sets a new password
    // for that same account.
    try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/appuser?useSSL=false", "appuser", from)) {
      c.createStatement().execute("set password = password('" + to + "')");
    }
  }

  /** The internet check fails on an answer that is not 2xx: a first start then syncs nothing, lists no user and
   *  still enables Proceed. */
  @Test
  public void internetCheckFailsOnErrorAnswer() throws Exception {
    offline();
    // With offline() in force, the internet check reaches this server, which answers every request
    // with 503.
    HttpsServer s = answering(503);
    try {
      main m = launch();
      assertFalse(main._internetavailable);
      assertEquals(Arrays.asList("No internet", "Could not Sync using local Data"), messages(m));
      // This is a first start with no local data, so nothing fills the user list.
      assertEquals(0, users(m).size());
      assertTrue(view(m, "btnproc").isEnabled());
      assertTrue(local("select * from usermast").isEmpty());
    } finally {
      // stop(0) closes the server without waiting, so later tests are not served 503.
      s.stop(0);
    }
  }

  /** https://www.google.com answering every request with this status. */
  private static HttpsServer answering(int status) throws Exception {
    return InternetResponder.serve(ex -> {
      // A length of -1 sends the status with no body.
      ex.sendResponseHeaders(status, -1);
      ex.close();
    });
  }

  /** GPS off: the message and the location settings, no permission asked; on but permission denied: no GPS start;
   *  granted on the next resume: updates requested. */
  @Test
  public void gpsNeedsProviderAndPermission() throws Exception {
    LocationManager lm = locations();
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    main m = launch();
    assertTrue(messages(m).contains("Please enable GPS."));
    // The location settings screen was opened, seen among the intents main started.
    assertTrue(otherIntents.stream().anyMatch(i -> Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.getAction())));
    // No permission is asked while GPS is off.
    assertNull(shadowOf(m).getLastRequestedPermission());

    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    answerPermission(m, PackageManager.PERMISSION_DENIED);
    // A denied permission leaves no location listener registered.
    assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    answerPermission(m, PackageManager.PERMISSION_GRANTED);
    // Once granted, exactly one listener is registered for GPS.
    assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
  }

  /** Back to main (as from the settings): it asks for the location permission; the user answers. */
  private void answerPermission(main m, int answer) {
    // The last controller belongs to main; pausing and resuming it runs onResume again, which is
    // where the permission request is made.
    ActivityController<?> c = screens.get(screens.size() - 1);
    c.pause().resume();
    runFor(50);
    ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
    assertNotNull(r);
    assertEquals(FINE, r.requestedPermissions[0]);
    // The test hands the answer back itself, as the platform would after the dialog.
    m.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {answer});
    runFor(50);
  }

  /** The app is closed and started again as a new process; the app's files stay. */
  private main restart() throws Exception {
    // The stack is torn down from the top screen down before being forgotten.
    for (int k = screens.size() - 1; k >= 0; k--) screens.get(k).pause().stop().destroy();
    screens.clear();
    // Clears static fields such as main._internetavailable, as a new process would start without
    // them.
    resetStatics();
    return launch();
  }

  private static LocationManager locations() {
    return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Reads every item the user spinner offers, in display order.
   */
  private static List<String> users(main m) {
    Spinner s = (Spinner) view(m, "lstuser");
    List<String> out = new ArrayList<>();
    for (int k = 0; k < s.getCount(); k++) out.add(String.valueOf(s.getItemAtPosition(k)));
    return out;
  }

  /**
   * Each comma-separated expected list is compared with its master table's column sorted by name.
   */
  private static void assertMasters(List<String> users, String panchayats, String villages, String hamlets) {
    assertEquals(users, column("select uname from usermast order by uname"));
    assertEquals(Arrays.asList(panchayats.split(",")), column("select panchayat from panchayat order by panchayat"));
    assertEquals(Arrays.asList(villages.split(",")), column("select village from villmast order by village"));
    assertEquals(Arrays.asList(hamlets.split(",")), column("select hamlet from hamlet order by hamlet"));
  }

  /**
   * Collects the first column of every row of a local query.
   */
  private static List<String> column(String sql) {
    List<String> out = new ArrayList<>();
    for (List<String> r : local(sql)) out.add(r.get(0));
    return out;
  }
}
