// Stand-in for the runtime class anywheresoftware.b4a.keywords.StringBuilderWrapper.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
  /**
   * Made at once, so Append works before Initialize here; B4A's class fails on use before
   * Initialize.
   */
  private StringBuilder sb = new StringBuilder();

  public void Initialize() { sb = new StringBuilder(); }

  public StringBuilderWrapper Append(String text) {
    sb.append(text);
    return this;
  }

  public String ToString() { return sb.toString(); }
}
