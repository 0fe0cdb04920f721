// Stand-in for the runtime class anywheresoftware.b4a.keywords.DateTime (dates as ticks, formatted with a settable pattern).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTime {
  private static String dateFormat = "MM/dd/yyyy";

  /** An empty pattern means the default, MM/dd/yyyy. */
  public static void setDateFormat(String pattern) {
    dateFormat = pattern == null || pattern.isEmpty() ? "MM/dd/yyyy" : pattern;
  }

  public static String Date(long ticks) {
    return new SimpleDateFormat(dateFormat, Locale.US).format(new java.util.Date(ticks));
  }

  public static long getNow() { return System.currentTimeMillis(); }
}
