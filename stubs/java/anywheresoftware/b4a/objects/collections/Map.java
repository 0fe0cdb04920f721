// Stand-in for the runtime class anywheresoftware.b4a.objects.collections.Map (a wrapper over java.util.Map).
package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.Map<Object, Object>> {
  public void Initialize() { setObject(new java.util.LinkedHashMap<>()); }

  public void Put(Object key, Object value) { getObject().put(key, value); }

  public Object Get(Object key) { return getObject().get(key); }
}
