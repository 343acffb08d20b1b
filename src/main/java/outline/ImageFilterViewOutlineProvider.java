/*
 * Gives an ImageFilterView a rounded outline over its full bounds. Kind 0 takes the corner radius
 * from the round percent of the shorter side, and any other kind uses the view's fixed round
 * value.
 */
package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageFilterViewOutlineProvider extends ViewOutlineProvider {

  public final int kind;
  public final ImageFilterView view;

  public ImageFilterViewOutlineProvider(ImageFilterView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  /**
   * Sizes come from the stored view, not from the view argument.
   */
  @Override
  public final void getOutline(View view, Outline outline) {
    switch (this.kind) {
      case 0: {
        int w = this.view.getWidth();
        int h = this.view.getHeight();
        // With 200x100 and a round percent of 0.5 the radius is 25.
        float round = Math.min(w, h) * this.view.getRoundPercent() / 2.0f;
        outline.setRoundRect(0, 0, w, h, round);
        break;
      }
      default:
        outline.setRoundRect(0, 0, this.view.getWidth(), this.view.getHeight(), this.view.getRound());
    }
  }
}
