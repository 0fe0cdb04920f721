// Stand-in for the runtime class anywheresoftware.b4a.objects.SpinnerWrapper (a drop-down list of strings).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
  /**
   * The spinner LoadLayout creates. ItemClick: every call of setSelection on the widget (the drop-down popup's pick,
   * or a test's spinner.setSelection(i)) raises <name>_itemclick(position, item) at once, unless it comes from the
   * code's setSelectedIndex (flag fromCode). Android's own OnItemSelected callbacks are not used, so the automatic
   * selection made on layout or when items change raises nothing. The selected index (-1 = none) is kept here.
   */
  public static class B4ASpinner extends Spinner {
    private final ArrayList<String> items = new ArrayList<>();
    private final BA ba;
    private final String eventName;
    private int selected = -1;
    private boolean fromCode;

    public B4ASpinner(Context context, BA ba, String eventName) {
      super(context, MODE_DROPDOWN);
      this.ba = ba;
      this.eventName = eventName;
    }

    @Override
    public void setSelection(int position) {
      super.setSelection(position);
      selected(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
      super.setSelection(position, animate);
      selected(position);
    }

    private void selected(int position) {
      selected = position >= 0 && position < items.size() ? position : -1;
      if (!fromCode && selected >= 0 && ba != null)
        ba.raiseEventFromUI(this, eventName + "_itemclick", selected, items.get(selected));
    }

    void select(int index) {
      fromCode = true;
      try { setSelection(index < items.size() ? index : -1); } finally { fromCode = false; }
    }

    /** A fresh adapter after every change keeps Android from restoring an old position on its next layout. */
    void changed(boolean wasEmpty) {
      ArrayAdapter<String> a = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(items));
      a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      setAdapter(a);
      select(wasEmpty && !items.isEmpty() ? 0 : selected);
    }
  }

  private B4ASpinner s() { return (B4ASpinner) getObject(); }

  public void Clear() {
    s().items.clear();
    s().selected = -1;
    s().changed(true);
  }

  public void Add(String item) {
    boolean empty = s().items.isEmpty();
    s().items.add(item);
    s().changed(empty);
  }

  public void AddAll(anywheresoftware.b4a.objects.collections.List items) {
    boolean empty = s().items.isEmpty();
    for (Object o : items.getObject()) s().items.add(String.valueOf(o));
    s().changed(empty);
  }

  /** The selected item, or "" when nothing is selected. */
  public String getSelectedItem() {
    return s().selected >= 0 ? s().items.get(s().selected) : "";
  }

  /** Selects without raising itemclick; -1 clears the selection. */
  public void setSelectedIndex(int index) { s().select(index); }
}
