/*
 * Launches the app as a launcher would and lets start-up run for two seconds, then prints the top
 * screen's description and saves a screenshot even when launching throws.
 */
package prism.basedata;

import android.app.Activity;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the survey server and the internet stand-in up, main launched as a launcher does, its
 * start-up run to the end; prints what the screen shows and saves it as target/start.png. Not in the default
 * test run: mvn test -Dtest=Start (-Dstart.offline=true: without the internet).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
  @Test
  public void start() throws Exception {
    // Read from a system property, so the internet is taken away before main starts its check.
    if (Boolean.getBoolean("start.offline")) offline();
    grantLocation();
    try {
      launch();
      runFor(2000);
    } finally {
      // Inside finally, so the screen is still reported when launch or runFor throws.
      Activity a = top();
      System.out.println("=== The screen ===\n" + (a == null ? "(no activity)" : describe(a)));
      if (a != null) System.out.println("=== Saved " + screenshot(a, BASEDIR + "/target/start.png") + " ===");
    }
  }
}
