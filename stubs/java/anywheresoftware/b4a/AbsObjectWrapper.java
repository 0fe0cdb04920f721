// Stand-in for the runtime class anywheresoftware.b4a.AbsObjectWrapper (a wrapper that holds one object).
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
  private T object;

  /**
   * Returns null when unset; the B4A runtime throws "Object should first be initialized".
   */
  public T getObject() { return object; }

  public void setObject(T object) { this.object = object; }

  /** Puts raw into the wrapper and returns the wrapper. */
  @SuppressWarnings("unchecked")
  public static Object ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object raw) {
    ((AbsObjectWrapper<Object>) wrapper).setObject(raw);
    return wrapper;
  }
}
