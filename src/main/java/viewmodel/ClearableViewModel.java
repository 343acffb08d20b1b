/*
 * View model that owns a SparseArrayCompat store, handled in onCleared. A shared factory is
 * exposed through FACTORY.
 */
package viewmodel;

import androidx.activity.e_2;
import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

public final class ClearableViewModel extends ViewModel {
  public static final ViewModelFactory FACTORY = new ViewModelFactory();
  public final SparseArrayCompat store = new SparseArrayCompat();

  @Override
  public final void onCleared() {
    int size = store.size();
    if (size > 0) {
      e_2.v(store.valueAt(0));
      throw null;
    }
    // Drop all stored entries.
    store.clear();
  }
}
