package prism.basedata;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's setup: manifest and assets through the resource apk, SQLite, the survey server, the internet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfraTest {
  public static class Probe extends Activity {}

  @Test
  public void manifestAssetsAndSqlite() throws Exception {
    Activity a = Robolectric.buildActivity(Probe.class).setup().get();
    PackageInfo pi = a.getPackageManager().getPackageInfo("prism.basedata", 0);
    assertEquals("1.0", pi.versionName);
    assertEquals(1, pi.versionCode);
    File[] assets = new File(AppTest.BASEDIR, "src/main/assets").listFiles(File::isFile);
    for (File f : assets == null ? new File[0] : assets) {
      try (InputStream in = a.getAssets().open(f.getName())) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        assertArrayEquals(f.getName(), Files.readAllBytes(f.toPath()), out.toByteArray());
      }
    }
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(a.getFilesDir(), "probe.db"), null);
    db.execSQL("create table t (id integer primary key, name text)");
    db.execSQL("insert into t (name) values (?)", new Object[] {"a'b"});
    try (Cursor c = db.rawQuery("select name from t", null)) {
      assertTrue(c.moveToFirst());
      assertEquals("a'b", c.getString(0));
    }
    db.close();
  }

  @Test
  public void surveyServerAndInternet() throws Exception {
    AppTest.startServer();
    AppTest.loadTestData();
    // the URL AdoConnection builds for main's settings
    String url = "jdbc:mysql://dataserver.example:3306/appuser?useUnicode=true&characterEncoding=UTF-8"
        + "&autoReconnect=false&connectTimeout=0&socketTimeout=0";
    Class.forName("com.mysql.jdbc.Driver");
    try (Connection c = DriverManager.getConnection(url, "appuser", "DB_PASSWORD_PLACEHOLDER");
        ResultSet rs = c.createStatement().executeQuery("select count(*) from usermast")) {
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
    }
    InternetResponder.start();
    HttpURLConnection h = (HttpURLConnection) new URL("https://www.google.com").openConnection();
    assertEquals(200, h.getResponseCode());
    h.disconnect();
    InternetResponder.stop();
    try {
      new URL("https://www.google.com").openStream().close();
      fail("the internet is still there");
    } catch (ConnectException expected) {
    }
  }
}
