/*
 * Looks up the two tip views once from the inflated page root. findViewById returns null for an id
 * absent from root's tree, so either field can be null.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import com.tellevan.minghuicalc.R;

/**
 * Views of the calc_params page that MainActivity.updateModeViews switches with the track type:
 * the input tip for a single-radius track and the one for a double-bend track.
 */
public final class CalcParamsBinding {
    public final TextView singleRadiusPanel;
    public final TextView multiRadiusPanel;

    public CalcParamsBinding(View root) {
        this.singleRadiusPanel = root.findViewById(R.id.tvAutoCalcParamsTip1);
        this.multiRadiusPanel = root.findViewById(R.id.tvAutoCalcParamsTip2);
    }
}
