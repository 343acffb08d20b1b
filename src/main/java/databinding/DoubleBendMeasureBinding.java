/*
 * Holds the root ConstraintLayout and ten child views as final references. The constructor only
 * assigns them, so finding or inflating the views happens in the caller.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tellevan.minghuicalc.DoubleBendMeasureGraphView;

/**
 * Views of activity_double_bend_measure that DoubleBendMeasureActivity works with.
 */
public final class DoubleBendMeasureBinding {
    public final ConstraintLayout root;
    /**
     * The six EditText fields are the editable views of this layout.
     */
    public final EditText edtDisP1ToP2;
    public final EditText edtDisP3ToP1;
    public final EditText edtDisP3ToP2;
    public final EditText edtDisP4ToP1;
    public final EditText edtDisP4ToP2;
    public final EditText edtTrackRectWidth;
    /**
     * The graph view is the project's own DoubleBendMeasureGraphView type, not a platform widget.
     */
    public final DoubleBendMeasureGraphView measureGraphView;
    public final TextView tvTips;
    /**
     * tvTips and the two radius TextViews are display views.
     */
    public final TextView tvTrackMidRadius;
    public final TextView tvTrackSideRadius;

    /**
     * Arguments map one to one onto fields in declaration order; several share a type, so swapped
     * arguments still compile.
     */
    public DoubleBendMeasureBinding(ConstraintLayout root, EditText edtDisP1ToP2, EditText edtDisP3ToP1,
            EditText edtDisP3ToP2, EditText edtDisP4ToP1, EditText edtDisP4ToP2, EditText edtTrackRectWidth,
            DoubleBendMeasureGraphView measureGraphView, TextView tvTips, TextView tvTrackMidRadius,
            TextView tvTrackSideRadius) {
        this.root = root;
        this.edtDisP1ToP2 = edtDisP1ToP2;
        this.edtDisP3ToP1 = edtDisP3ToP1;
        this.edtDisP3ToP2 = edtDisP3ToP2;
        this.edtDisP4ToP1 = edtDisP4ToP1;
        this.edtDisP4ToP2 = edtDisP4ToP2;
        this.edtTrackRectWidth = edtTrackRectWidth;
        this.measureGraphView = measureGraphView;
        this.tvTips = tvTips;
        this.tvTrackMidRadius = tvTrackMidRadius;
        this.tvTrackSideRadius = tvTrackSideRadius;
    }
}
