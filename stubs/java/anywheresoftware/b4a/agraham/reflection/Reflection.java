// Stand-in for the library class anywheresoftware.b4a.agraham.reflection.Reflection (reflective access to Target).
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

public class Reflection {
  public Object Target;

  public Object GetContext(BA ba) { return ba.context; }

  /** Calls the public no-argument method of Target. */
  public Object RunMethod(String method) throws Exception { return Target.getClass().getMethod(method).invoke(Target); }

  /** Reads the public field of Target. */
  public Object GetField(String field) throws Exception { return Target.getClass().getField(field).get(Target); }
}
