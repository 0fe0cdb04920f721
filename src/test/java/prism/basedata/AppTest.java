/*
 * Gives each test a fresh app and drives it as a user would. freshApp runs before every test: it
 * restores the app's static fields, makes sure the server is up, reloads its rows and starts the
 * internet responder. launch and followScreens keep the screens list in step with the activities
 * Robolectric records as started or finishing. waitUntil, runFor and step pump the main looper so
 * that posted work, screen changes and background threads all move on between checks. The view
 * helpers find widgets through each activity's public "_name" fields and act on the top screen;
 * saved and local read the app's own SQLite file.
 */
package prism.basedata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests and the start: a fresh app per test (the app's static fields restored), the survey server
 * with the sample rows of src/test/resources/testdata.sql, the internet stand-in (on by default), and a launcher that
 * starts main, runs its looper and background work, and follows the activities it starts and finishes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * The target/classes scan, scripts/server.sh and testdata.sql all resolve against this
   * directory: the prism.basedir property if it is set, otherwise the working directory.
   */
  public static final String BASEDIR = System.getProperty("prism.basedir", System.getProperty("user.dir"));
  /** Initial values of the app's static fields; this class is loaded once per Robolectric sandbox, like the app. */
  private static Map<Field, Object> initial;
  /** The activities started so far, the last one on top (what the screen shows). */
  protected final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
  /** Intents the app started that name no activity of the app (e.g. the location settings). */
  protected final List<Intent> otherIntents = new ArrayList<>();

  @Before
  public void freshApp() throws Exception {
    // the generated code leaves cursors open: no warning for each one
    dalvik.system.CloseGuard.setReporter(new dalvik.system.CloseGuard.Reporter() {
      @Override public void report(String message, Throwable where) {}
      @Override public void report(String message) {}
    });
    // Comes first so that fields such as main.mostCurrent and starter.processBA are back to their
    // start values. starter.onCreate then sees processBA as null and builds a new BA, as it would
    // in a new process.
    resetStatics();
    // The server starts only once per JVM, but its rows are wiped and reloaded before every test.
    startServer();
    loadTestData();
    InternetResponder.start();
  }

  /** Puts back the initial value of every static field of the app's classes (target/classes), as a new process. */
  protected static void resetStatics() throws Exception {
    // The first call scans and snapshots; every later call only restores from the map.
    if (initial == null) {
      initial = new HashMap<>();
      Path root = Paths.get(BASEDIR, "target/classes");
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) {
        files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
      }
      for (Path f : files) {
        // Turns a file path into a class name, e.g. target/classes/prism/basedata/main$1.class
        // becomes "prism.basedata.main$1".
        String n = root.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
        try {
          // Passing true runs each class's static initialiser, so the snapshot holds the values as
          // initialised, before any app code has run in this sandbox.
          for (Field fl : Class.forName(n, true, AppTest.class.getClassLoader()).getDeclaredFields()) {
            if (!Modifier.isStatic(fl.getModifiers()) || fl.isSynthetic()) continue;
            fl.setAccessible(true);
            Object v = fl.get(null);
            boolean empty = v instanceof Collection && ((Collection<?>) v).isEmpty() || v instanceof Map && ((Map<?, ?>) v).isEmpty();
            // Non-final fields are recorded with their value. Final fields are recorded only when
            // they hold an empty collection or map, because those cannot be reassigned but can be
            // emptied again.
            if (!Modifier.isFinal(fl.getModifiers()) || empty) initial.put(fl, v);
          }
        } catch (Throwable notLoadable) {
          // a class that cannot be initialised here keeps its state
        }
      }
    }
    // Restoring empties every recorded collection or map object and then puts the recorded object
    // back into each non-final field. Final fields keep their object, now emptied.
    for (Map.Entry<Field, Object> e : initial.entrySet()) {
      Object v = e.getValue();
      if (v instanceof Collection) ((Collection<?>) v).clear();
      if (v instanceof Map) ((Map<?, ?>) v).clear();
      if (!Modifier.isFinal(e.getKey().getModifiers())) e.getKey().set(null, v);
    }
  }

  /** Starts the survey server (scripts/server.sh start) once per JVM. */
  public static void startServer() throws Exception {
    // A system property marks the start, so later test classes in the same JVM skip the script.
    if (System.getProperty("prism.server.started") != null) return;
    Process p = new ProcessBuilder("bash", BASEDIR + "/scripts/server.sh", "start").redirectErrorStream(true).start();
    // All output is read before waitFor, so a full pipe cannot block the script. Since stderr is
    // merged into it, the failure message carries both streams.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new IllegalStateException("scripts/server.sh start failed:\n" + out);
    System.setProperty("prism.server.started", "true");
  }

  /** A connection to the survey server's database appuser, to set up or check rows. */
  public static Connection server() throws Exception {
    // Loads the MySQL driver class by name. allowMultiQueries in the URL lets loadTestData send
    // the whole SQL file in one execute.
    Class.forName("com.mysql.jdbc.Driver");
    return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/appuser?useSSL=false&allowMultiQueries=true"
        + "&useUnicode=true&characterEncoding=UTF-8", "appuser", "DB_PASSWORD_PLACEHOLDER");
  }

  /** Empties every table on the server, then loads src/test/resources/testdata.sql. */
  public static void loadTestData() throws Exception {
    try (Connection c = server(); Statement s = c.createStatement()) {
      List<String> tables = new ArrayList<>();
      // Lists only base tables of the appuser schema; views are left alone.
      try (ResultSet rs = s.executeQuery("select table_name from information_schema.tables"
          + " where table_schema = 'appuser' and table_type = 'BASE TABLE'")) {
        while (rs.next()) tables.add(rs.getString(1));
      }
      // With foreign key checks off, the truncates can run in any order. Checks are back on before
      // the file runs, so testdata.sql must insert parent rows before the rows that refer to them.
      s.execute("set foreign_key_checks = 0");
      for (String t : tables) s.execute("truncate table `" + t + "`");
      s.execute("set foreign_key_checks = 1");
      s.execute(new String(Files.readAllBytes(Paths.get(BASEDIR, "src/test/resources/testdata.sql")), StandardCharsets.UTF_8));
    }
  }

  /** No internet: https://www.google.com refuses connections. */
  protected static void offline() {
    // Stays off only for the current test, because freshApp starts the responder again before the
    // next one.
    InternetResponder.stop();
  }

  /** The user allows the location permissions (before launch: the app's request is then answered yes). */
  protected static void grantLocation() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
  }

  /** Starts main as a launcher does and runs it until its start-up is over (Proceed enabled). */
  protected main launch() {
    Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), main.class));
    ActivityController<main> c = Robolectric.buildActivity(main.class, i);
    screens.add(c);
    // setup takes main through create, start and resume.
    c.setup();
    // Start-up counts as done only when main has a current instance and its btnproc view exists
    // and is enabled. The 60000 ms limit is real time.
    waitUntil("main's start-up", () -> main.mostCurrent != null && view(main.mostCurrent, "btnproc") != null
        && view(main.mostCurrent, "btnproc").isEnabled(), 60000);
    return (main) top();
  }

  /** The activity on top. */
  protected Activity top() {
    return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
  }

  /** Runs what is due on the main looper. */
  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Runs the app until cond holds: the main looper's due and delayed work (its clock moves 10 ms a round), the
   * activities it starts or finishes, and its background threads (real time passes too). Fails after timeoutMs.
   */
  protected void waitUntil(String what, BooleanSupplier cond, long timeoutMs) {
    // Each round first runs due work and follows screen changes, and only then tests cond. The
    // deadline is checked after cond, so a condition that holds at the deadline still passes.
    long end = System.currentTimeMillis() + timeoutMs;
    while (true) {
      idle();
      followScreens();
      if (cond.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      step();
    }
  }

  private void step() {
    idle();
    followScreens();
    // Moves the looper clock on by 10 ms so delayed work falling due runs. The 2 ms sleep gives
    // background threads real time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    try {
      Thread.sleep(2);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** Lets the app run for ms of its clock (posted and delayed work, screens; real time passes a fifth as fast). */
  protected void runFor(long ms) {
    // For example, runFor(50) takes 5 steps: 50 ms of looper clock and about 10 ms of real sleep.
    for (long t = 0; t < ms; t += 10) step();
    idle();
    followScreens();
  }

  /** Does what Android does with the activities the app started or finished since the last call. */
  protected void followScreens() {
    Intent i;
    // Takes every started intent in order until Robolectric has none left.
    while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      ComponentName cn = i.getComponent();
      Class<?> cls = null;
      try {
        // Only components in the app's package are loaded; an intent with no component, or with
        // another package's component, goes to otherIntents.
        if (cn != null && cn.getPackageName().equals("prism.basedata")) cls = Class.forName(cn.getClassName());
      } catch (ClassNotFoundException e) {
        // not one of ours
      }
      if (cls == null || !Activity.class.isAssignableFrom(cls)) {
        otherIntents.add(i);
        continue;
      }
      // Follows Android's order: the covered activity pauses, the new one is created and resumed,
      // and only then is the covered one stopped.
      ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
      if (below != null) below.pause();
      screens.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), i).setup());
      if (below != null) below.stop();
    }
    // Walks from the top down, so removing entry k does not shift the entries still to be visited.
    for (int k = screens.size() - 1; k >= 0; k--) {
      ActivityController<? extends Activity> c = screens.get(k);
      if (!c.get().isFinishing()) continue;
      boolean onTop = k == screens.size() - 1;
      // Only the top activity is still resumed; the ones below were already paused and stopped
      // when they were covered, so they only need destroy.
      if (onTop) c.pause().stop();
      c.destroy();
      screens.remove(k);
      // The activity that is uncovered now gets restart and resume, as it would on the device.
      if (onTop && !screens.isEmpty()) screens.get(screens.size() - 1).restart().resume();
    }
  }

  /** The view bound to the activity's field _name (a view wrapper or a view), or null. */
  protected static View view(Activity a, String name) {
    try {
      // getField sees only public fields, inherited ones included. A missing field gives null and
      // no exception.
      return asView(a.getClass().getField("_" + name).get(a));
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }

  private static View asView(Object o) {
    if (o instanceof View || o == null) return (View) o;
    // Looks for a declared getObject, non-public ones too, from the class upward. The first one
    // found decides: a non-View result or a failing call gives null.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Method m = c.getDeclaredMethod("getObject");
        m.setAccessible(true);
        Object v = m.invoke(o);
        return v instanceof View ? (View) v : null;
      } catch (NoSuchMethodException e) {
        // look in the superclass
      } catch (ReflectiveOperationException | RuntimeException e) {
        return null;
      }
    }
    return null;
  }

  /** The dialogs showing now over the activity a (Msgbox, Msgbox2, progress dialogs), oldest first. */
  protected static List<Dialog> dialogs(Activity a) {
    // getShownDialogs also keeps dialogs that were dismissed, so the list is narrowed to those
    // still showing whose owning activity is a itself.
    return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && ownerOf(d) == a).collect(Collectors.toList());
  }

  private static Context ownerOf(Dialog d) {
    Context c = d.getContext();
    while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
    return c;
  }

  /** Presses a button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL; 0 is the back key) of the newest dialog over the top activity. */
  protected void press(int which) {
    List<Dialog> d = dialogs(top());
    // The newest dialog is the last in the list. If that dialog is not an AlertDialog, any which
    // other than 0 fails on the cast.
    if (which == 0) d.get(d.size() - 1).onBackPressed();
    else ((AlertDialog) d.get(d.size() - 1)).getButton(which).performClick();
    // Runs the click handlers the press posted.
    idle();
  }

  /** What the screen shows: each visible view (class, name, text) as an indented tree, then the open dialogs. */
  protected static String describe(Activity a) {
    // Views are keyed by identity, so a view named by two fields keeps only the name read last.
    Map<View, String> names = new IdentityHashMap<>();
    for (Field f : a.getClass().getFields()) {
      // Only public instance fields whose names start with "_" count; the name shown drops the
      // underscore.
      if (Modifier.isStatic(f.getModifiers()) || !f.getName().startsWith("_")) continue;
      try {
        View v = asView(f.get(a));
        if (v != null) names.put(v, f.getName().substring(1));
      } catch (ReflectiveOperationException e) {
        // unreadable field: no name
      }
    }
    StringBuilder sb = new StringBuilder(a.getClass().getSimpleName() + "\n");
    describe(a.getWindow().getDecorView(), names, 1, sb);
    for (Dialog d : dialogs(a)) {
      sb.append("dialog ").append(d.getClass().getSimpleName()).append("\n");
      describe(d.getWindow().getDecorView(), names, 1, sb);
    }
    return sb.toString();
  }

  private static void describe(View v, Map<View, String> names, int depth, StringBuilder sb) {
    // A view that is invisible or gone is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
    // Only named views and text, image or spinner views get a line. Other containers add no line
    // and no indent, e.g. an unnamed layout holding a TextView leaves that TextView at the
    // layout's own depth.
    if (names.containsKey(v) || v instanceof TextView || v instanceof ImageView || v instanceof Spinner) {
      sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
      if (names.containsKey(v)) sb.append(" ").append(names.get(v));
      if (text != null) sb.append(" \"").append(text).append("\"");
      if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
      if (v instanceof Spinner) {
        Spinner s = (Spinner) v;
        sb.append(" selected=\"").append(s.getSelectedItem()).append("\" items=").append(s.getCount());
      }
      if (!v.isEnabled()) sb.append(" (disabled)");
      sb.append("\n");
      depth++;
    }
    // A spinner's child views are not walked; its line already sums up the selection and the item
    // count.
    if (v instanceof ViewGroup && !(v instanceof Spinner)) {
      ViewGroup g = (ViewGroup) v;
      for (int k = 0; k < g.getChildCount(); k++) describe(g.getChildAt(k), names, depth, sb);
    }
  }

  /** Draws the activity and its open dialogs into a PNG (real pixels need @GraphicsMode(NATIVE)). */
  protected static File screenshot(Activity a, String path) throws Exception {
    View root = a.getWindow().getDecorView();
    // createBitmap rejects a width or height of 0, so a view that has not been laid out still gets
    // a 1×1 bitmap.
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    // The backdrop under any open dialog is a translucent black wash.
    if (!dialogs(a).isEmpty()) canvas.drawColor(0x99000000);
    for (Dialog d : dialogs(a)) {
      View dv = d.getWindow().getDecorView();
      canvas.save();
      // Centres each dialog's decor view on the activity's area.
      canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
      dv.draw(canvas);
      canvas.restore();
    }
    File f = new File(path);
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      // PNG is lossless, so the quality value 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  /** Launches main, picks the user in its list and presses Proceed: the record list (datalst) is on top. */
  protected datalst proceed(String user) {
    launch();
    pick(top(), "lstuser", user);
    click("btnproc");
    // proceed waits up to 30 s of real time for datalst to be on top and to have a current
    // instance.
    waitUntil("the record list", () -> top() instanceof datalst && datalst.mostCurrent != null, 30000);
    return (datalst) top();
  }

  /** Clicks the view bound to _name on the top activity, then lets the app run. */
  protected void click(String name) {
    view(top(), name).performClick();
    // Gives the click's posted handling 50 ms of looper clock.
    runFor(50);
  }

  /** Types text into the EditText bound to _name on the top activity. */
  protected void type(String name, String text) {
    ((TextView) view(top(), name)).setText(text);
  }

  /** Ticks or unticks the CheckBox bound to _name on the top activity. */
  protected void tick(String name, boolean checked) {
    ((CompoundButton) view(top(), name)).setChecked(checked);
  }

  /** Picks an item by its text in the spinner bound to _name, as a user does (the itemclick event follows). */
  protected static void pick(Activity a, String name, String item) {
    Spinner s = (Spinner) view(a, name);
    for (int k = 0; k < s.getCount(); k++) {
      // Items are compared by their String.valueOf text and the first match wins. The idle after
      // setSelection lets the selection listener run.
      if (String.valueOf(s.getItemAtPosition(k)).equals(item)) {
        s.setSelection(k);
        idle();
        return;
      }
    }
    throw new AssertionError(name + " has no item " + item);
  }

  /** Presses the top activity's menu item with this title ("" is Next, "Home" is Home), then lets the app run. */
  protected void menu(String title) throws Exception {
    Activity a = top();
    Menu m = shadowOf(a).getOptionsMenu();
    for (int k = 0; k < m.size(); k++) {
      MenuItem it = m.getItem(k);
      if (String.valueOf(it.getTitle()).equals(title)) {
        // Calls the item's own invoke method by reflection, which runs the activity's menu
        // handling as a tap would; the MenuItem interface does not offer it.
        it.getClass().getMethod("invoke").invoke(it);
        runFor(50);
        return;
      }
    }
    throw new AssertionError(a.getClass().getSimpleName() + " has no menu item \"" + title + "\"");
  }

  /** Presses Next and waits for the screen that follows. */
  protected void next(Class<? extends Activity> to) throws Exception {
    menu("");
    waitUntil(to.getSimpleName(), () -> to.isInstance(top()), 10000);
  }

  /** Presses Home and waits for the record list, whose resume comes posted. */
  protected void home() throws Exception {
    menu("Home");
    waitUntil("the record list", () -> top() instanceof datalst, 10000);
    // Lets the posted resume of the record list run before the test reads it.
    runFor(50);
  }

  /** The shown TextView under v with exactly this text, or null. */
  protected static TextView find(View v, String text) {
    // isShown also needs every ancestor to be visible. The search goes depth-first, so the first
    // match in child order is returned.
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
    for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
      TextView t = find(((ViewGroup) v).getChildAt(k), text);
      if (t != null) return t;
    }
    return null;
  }

  /**
   * If name has no bound view, view returns null and the cast or call throws.
   */
  protected String text(String name) {
    return ((TextView) view(top(), name)).getText().toString();
  }

  protected boolean ticked(String name) {
    return ((CompoundButton) view(top(), name)).isChecked();
  }

  protected boolean shown(String name) {
    return view(top(), name).isShown();
  }

  /** The only basedata row, the given columns as strings (numbers without ".0"). */
  protected static List<String> saved(String cols) {
    List<List<String>> rows = local("select " + cols + " from basedata");
    org.junit.Assert.assertEquals("one saved record", 1, rows.size());
    // Strips a trailing ".0" that SQLite gives for whole REAL values, e.g. "12.0" becomes "12"
    // while "12.05" stays as it is.
    return rows.get(0).stream().map(s -> s.replaceAll("\\.0$", "")).collect(Collectors.toList());
  }

  /** Answers the next Msgbox2 (which waits for a button) with DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
  protected void answerNext(int which) {
    // Posts the press, so it runs the next time the main looper handles messages, after the code
    // that is about to show the dialog.
    new Handler(Looper.getMainLooper()).post(() -> press(which));
  }

  /** The messages of the AlertDialogs showing over the activity a, oldest first. */
  protected static List<String> messages(Activity a) {
    List<String> out = new ArrayList<>();
    for (Dialog d : dialogs(a)) {
      // Dialogs without a view under android.R.id.message add nothing to the list.
      TextView t = d.findViewById(android.R.id.message);
      if (t != null) out.add(t.getText().toString());
    }
    return out;
  }

  /** Rows of a query on the app's own SQLite file (appuser.db), each a list of strings. */
  protected static List<List<String>> local(String sql, String... args) {
    List<List<String>> rows = new ArrayList<>();
    // Opens the file read-only in the app's files directory. Every column is read with getString,
    // so SQL NULL comes back as a null entry.
    File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "appuser.db");
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, args)) {
      while (c.moveToNext()) {
        List<String> r = new ArrayList<>();
        for (int k = 0; k < c.getColumnCount(); k++) r.add(c.getString(k));
        rows.add(r);
      }
    }
    return rows;
  }
}
