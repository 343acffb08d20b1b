package viewmodel;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;

public final class ViewModelFactory implements i0_2 {
  @Override
  public final h0_2 a(Class modelClass) {
    // The requested class is ignored, so every call returns a new ClearableViewModel.
    return new ClearableViewModel();
  }
}
