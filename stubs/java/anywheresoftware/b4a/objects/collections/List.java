// Stand-in for the runtime class anywheresoftware.b4a.objects.collections.List (a wrapper over java.util.List).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List<Object>> {
  public void Initialize() { setObject(new ArrayList<>()); }

  public void Add(Object item) { getObject().add(item); }

  public int getSize() { return getObject().size(); }

  public Object Get(int index) { return getObject().get(index); }

  public int IndexOf(Object item) { return getObject().indexOf(item); }
}
