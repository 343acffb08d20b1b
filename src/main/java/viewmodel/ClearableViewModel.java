package viewmodel;

import androidx.activity.e_2;
import androidx.lifecycle.h0_2;

import j.CompactArray;

public final class ClearableViewModel extends h0_2 {
  public static final ViewModelFactory FACTORY = new ViewModelFactory();
  public final CompactArray store = new CompactArray();

  @Override
  public final void a() {
    CompactArray store = this.store;
    int size = store.size;
    if (size > 0) {
      e_2.v(store.values[0]);
      throw null;
    }
    // Drop all stored entries.
    Object[] values = store.values;
    // Nulling the slots keeps cleared entries from holding references through the reused array.
    for (int i = 0; i < size; i++) {
      values[i] = null;
    }
    store.size = 0;
  }
}
