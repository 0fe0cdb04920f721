// Stand-in for the library class anywheresoftware.b4j.object.JavaObject (calls a method of the wrapped object by name).
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

public class JavaObject extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
  /** Calls the public method with that name whose parameters accept params (boxed values match primitives). */
  public Object RunMethod(String method, Object[] params) throws Exception {
    if (params == null) params = new Object[0];
    for (Method m : getObject().getClass().getMethods()) {
      if (!m.getName().equals(method) || m.getParameterCount() != params.length) continue;
      try {
        return m.invoke(getObject(), params);
      } catch (IllegalArgumentException e) {
        // another overload
      }
    }
    throw new NoSuchMethodException(method);
  }
}
