package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.chip.Chip;

/**
 * Draws the outline from the wrapped view rather than the view passed in; kind picks the shape.
 */
public final class ButtonOutlineProvider extends ViewOutlineProvider {
  public final int kind;
  public final View view;

  public ButtonOutlineProvider(View view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    switch (kind) {
      case 0: {
        ImageFilterButton b = (ImageFilterButton) this.view;
        int w = b.getWidth();
        int h = b.getHeight();
        // With 200x100 and a round percent of 1, the radius is 50, which fully rounds the shorter side.
        float round = Math.min(w, h) * b.getRoundPercent() / 2.0f;
        outline.setRoundRect(0, 0, w, h, round);
        break;
      }
      case 1: {
        ImageFilterButton b = (ImageFilterButton) this.view;
        outline.setRoundRect(0, 0, b.getWidth(), b.getHeight(), b.getRound());
        break;
      }
      default: {
        Chip b = (Chip) this.view;
        // With no chip drawable the outline is made fully transparent.
        if (b.getChipDrawable() != null)
          b.getChipDrawable().getOutline(outline);
        else
          outline.setAlpha(0.0f);
      }
    }
  }
}
