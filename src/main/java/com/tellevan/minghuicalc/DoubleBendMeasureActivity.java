/*
 * Turns six distances typed in meters (the rectangle width and the P1–P2, P3–P1, P3–P2, P4–P1 and
 * P4–P2 lengths) into two radii. The middle bend radius comes from the P1/P2/P3 triangle, and the
 * side bend radius comes from a bisection against P4; both are shown along with a drawing.
 * onCreate restores the last inputs from the "DoubleBendMeasure" preferences, attaches one shared
 * InputWatcher to all six fields, then runs calculate before updateGraph. calculate writes its
 * results into the activity's double fields and leaves NaN for anything it does not reach;
 * updateGraph reads only those fields, so it must run after calculate. Raw field text is written
 * back under the same keys in onSaveInstanceState and onDestroy.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.InputWatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import androidx.activity.e_2;
import app.AppState;
import databinding.DoubleBendMeasureBinding;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;

public class DoubleBendMeasureActivity extends AppCompatActivity {
    public static final int RESULT_NONE = 0;
    public DoubleBendMeasureBinding binding;
    /**
     * Results of the last calculate run. Each is reset to NaN at its start and then filled in
     * input order, so every field after the first failed check stays NaN, which updateGraph treats
     * as not available.
     */
    public double dis1To2 = Double.NaN;//以米为单位
    public double dis3To1 = Double.NaN;
    public double dis3To2 = Double.NaN;
    public double dis4To1 = Double.NaN;
    public double dis4To2 = Double.NaN;
    public double rectWidth = Double.NaN;
    /**
     * bendOffset1 holds the middle bend radius h3 and bendOffset2 the side bend radius found by
     * bisection, both in meters.
     */
    public double bendOffset1 = Double.NaN;
    public double bendOffset2 = Double.NaN;
    /**
     * Returns RESULT_OK with an empty Intent; the inputs are still saved, because finish leads to
     * onDestroy.
     */
    public void onBtnBackClick(View view){
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_double_bend_measure, null, false);
        // id is set before each lookup so that, when a break leaves the block, the exception at
        // the end names the first view missing from the layout.
        int id;
        missingId:
        {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnClear;
            Button btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }
            id = R.id.edtDisP1ToP2;
            EditText edtDisP1ToP2 = ViewBindings.findChildViewById(rootView, id);
            if (edtDisP1ToP2 == null) {
                break missingId;
            }
            id = R.id.edtDisP3ToP1;
            EditText edtDisP3ToP1 = ViewBindings.findChildViewById(rootView, id);
            if (edtDisP3ToP1 == null) {
                break missingId;
            }
            id = R.id.edtDisP3ToP2;
            EditText edtDisP3ToP2 = ViewBindings.findChildViewById(rootView, id);
            if (edtDisP3ToP2 == null) {
                break missingId;
            }
            id = R.id.edtDisP4ToP1;
            EditText edtDisP4ToP1 = ViewBindings.findChildViewById(rootView, id);
            if (edtDisP4ToP1 == null) {
                break missingId;
            }
            id = R.id.edtDisP4ToP2;
            EditText edtDisP4ToP2 = ViewBindings.findChildViewById(rootView, id);
            if (edtDisP4ToP2 == null) {
                break missingId;
            }
            id = R.id.edtTrackRectWidth;
            EditText edtTrackRectWidth = ViewBindings.findChildViewById(rootView, id);
            if (edtTrackRectWidth == null) {
                break missingId;
            }
            id = R.id.llToolbar;
            LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
            if (llToolbar == null) {
                break missingId;
            }
            id = R.id.measureGraphView;
            DoubleBendMeasureGraphView measureGraphView = ViewBindings.findChildViewById(rootView, id);
            if (measureGraphView == null) {
                break missingId;
            }
            id = R.id.svScrollView;
            ScrollView svScrollView = ViewBindings.findChildViewById(rootView, id);
            if (svScrollView == null) {
                break missingId;
            }
            id = R.id.tvBack;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }
            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTrackMidRadius;
            TextView tvTrackMidRadius = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackMidRadius == null) {
                break missingId;
            }
            id = R.id.tvTrackSideRadius;
            TextView tvTrackSideRadius = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackSideRadius == null) {
                break missingId;
            }
            // Toolbar, scroll view, title, back and clear views are only checked for presence; the
            // binding keeps the root plus the ten views the code reads or writes.
            ConstraintLayout root = (ConstraintLayout) rootView;
            binding = new DoubleBendMeasureBinding(root, edtDisP1ToP2, edtDisP3ToP1, edtDisP3ToP2,
                    edtDisP4ToP1, edtDisP4ToP2, edtTrackRectWidth, measureGraphView, tvTips,
                    tvTrackMidRadius, tvTrackSideRadius);
            setContentView(root);

            InputWatcher inputWatcher = new InputWatcher(this, 1);
            // saveInputs uses the same preferences file and keys, so names here and there must
            // stay in step.
            SharedPreferences mainPref = getSharedPreferences("DoubleBendMeasure", Context.MODE_PRIVATE);
            // Each field is set only when its key exists, so on first launch the layout's own text
            // stays in place; stored values are raw text and may be empty or half typed.
            if (mainPref.contains("TrackRectWidth")) {
                binding.edtTrackRectWidth.setText(mainPref.getString("TrackRectWidth", ""));
            }
            if (mainPref.contains("DisP1ToP2")) {
                binding.edtDisP1ToP2.setText(mainPref.getString("DisP1ToP2", ""));
            }
            if (mainPref.contains("DisP3ToP1")) {
                binding.edtDisP3ToP1.setText(mainPref.getString("DisP3ToP1", ""));
            }
            if (mainPref.contains("DisP3ToP2")) {
                binding.edtDisP3ToP2.setText(mainPref.getString("DisP3ToP2", ""));
            }
            if (mainPref.contains("DisP4ToP1")) {
                binding.edtDisP4ToP1.setText(mainPref.getString("DisP4ToP1", ""));
            }
            if (mainPref.contains("DisP4ToP2")) {
                binding.edtDisP4ToP2.setText(mainPref.getString("DisP4ToP2", ""));
            }

            // Listeners are added after the restore, so setting the restored text does not notify
            // the watcher; calculate and updateGraph are then called directly for those values.
            binding.edtTrackRectWidth.addTextChangedListener(inputWatcher);
            binding.edtDisP1ToP2.addTextChangedListener(inputWatcher);
            binding.edtDisP3ToP1.addTextChangedListener(inputWatcher);
            binding.edtDisP3ToP2.addTextChangedListener(inputWatcher);
            binding.edtDisP4ToP1.addTextChangedListener(inputWatcher);
            binding.edtDisP4ToP2.addTextChangedListener(inputWatcher);

            calculate();
            updateGraph();
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    /**
     * Each setText here reaches the shared watcher, since it is already attached to all six
     * fields.
     */
    public void btnClearClick(View view) {
        binding.edtTrackRectWidth.setText("");
        binding.edtDisP1ToP2.setText("");
        binding.edtDisP3ToP1.setText("");
        binding.edtDisP3ToP2.setText("");
        binding.edtDisP4ToP1.setText("");
        binding.edtDisP4ToP2.setText("");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        saveInputs();
    }

    /**
     * Saving here as well as in onDestroy keeps the preferences current when the process is ended
     * without onDestroy running.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInputs();
    }

    /** Trimmed text of a field; a number half typed, such as ".", reads as not entered yet. */
    static String numberText(TextView field) {
        // Double.parseDouble serves only as a check and its value is discarded; it also accepts
        // forms such as "1e3" or "2d", which pass through unchanged.
        String text = e_2.e(field);
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Validates and computes in input order, stopping at the first missing or out-of-range value
     * with a hint in tvTips; the results land in the double fields for updateGraph.
     */
    public final void calculate() {
        // Clearing every result first means a value from an earlier valid input never survives a
        // later failed check.
        dis1To2 = Double.NaN;
        dis3To1 = Double.NaN;
        dis3To2 = Double.NaN;
        dis4To1 = Double.NaN;
        dis4To2 = Double.NaN;
        rectWidth = Double.NaN;
        bendOffset1 = Double.NaN;
        bendOffset2 = Double.NaN;
        binding.tvTrackMidRadius.setText("");
        binding.tvTrackSideRadius.setText("");
        binding.tvTips.setText("");
        String tvTrackRectWidthText = numberText(binding.edtTrackRectWidth);
        if (tvTrackRectWidthText.isEmpty()) {
            binding.tvTips.setText("请输入矩形宽度参数");
            return;
        }
        double trackRectWidth = Double.parseDouble(tvTrackRectWidthText);
        // Width must lie within 6 to 120 m and P1 to P2 within 6 to 80 m; each failure writes a
        // hint and returns, leaving later fields NaN.
        if (trackRectWidth < 6) {
            binding.tvTips.setText("矩形宽度不能小于6米");
            return;
        }
        if (trackRectWidth > 120) {
            binding.tvTips.setText("矩形宽度不能大于120米");
            return;
        }
        rectWidth = trackRectWidth;
        String tvTrackHeightText = numberText(binding.edtDisP1ToP2);
        if (tvTrackHeightText.isEmpty()) {
            binding.tvTips.setText("请输入P1到P2的距离");
            return;
        }
        double trackHeight = Double.parseDouble(tvTrackHeightText);
        if (trackHeight < 6.0) {
            binding.tvTips.setText("P1到P2的距离不能小于6米");
            return;
        }
        if (trackHeight > 80) {
            binding.tvTips.setText("P1到P2的距离不能大于80米");
            return;
        }
        dis1To2 = trackHeight;
        /* ---------------------第一处弯心圆心计算----------------- */
        Point2D p = new Point2D(0.0, 0.0);
        String wayLenP1ToP3Text = numberText(binding.edtDisP3ToP1);
        if (wayLenP1ToP3Text.isEmpty()) {
            binding.tvTips.setText("请输入P3到P1的距离");
            return;
        }
        dis3To1 = Double.parseDouble(wayLenP1ToP3Text);

        String wayLenP2ToP3Text = numberText(binding.edtDisP3ToP2);
        if (wayLenP2ToP3Text.isEmpty()) {
            binding.tvTips.setText("请输入P3到P2的距离");
            return;
        }
        dis3To2 = Double.parseDouble(wayLenP2ToP3Text);
        // Requires dis3To1² + dis3To2² to exceed dis1To2² by at least 0.1, so the angle at P3 is
        // below a right angle. For example, 8 and 6 against 10 give 100 < 100.1 and are rejected,
        // while 8 and 7 give 113 and pass.
        if (dis3To1 * dis3To1 + dis3To2 * dis3To2 < dis1To2 * dis1To2 + 0.1) {
            binding.tvTips.setText("P3与P1及P2的距离不正确，请检查并更正");
            return;
        }
        p.offset(0.0, -dis1To2);
        //已知三角形3条边，用余弦定理求夹角α：α=arccos((a2+c2-b2)/2ac)
        double alpha = acos((dis1To2 * dis1To2 + dis3To1 * dis3To1 - dis3To2 * dis3To2) / (2.0 * dis1To2 * dis3To1));
        //P3
        p.offset(0.0, -dis3To1).rotatedCopy(alpha, p);
        // alpha is the angle at P1 between P1P2 and P1P3. A circle through P1 and P3 whose center
        // lies on the P1–P2 line has chord P1P3 = 2r·cos(alpha), which gives h3. For 10, 8 and 7,
        // cos(alpha) = (100+64−49)/160 = 0.71875 and h3 = 8/2/0.71875 ≈ 5.565 m.
        double cosbeta = cos(alpha);
        //中间弯道半径
        double h3 = dis3To1 / 2.0 / cosbeta;
        p.offset(0.0, -h3);
        // The middle radius is shown and stored before P4 is read, so it stays visible even when
        // the side radius cannot be found.
        binding.tvTrackMidRadius.setText(AppState.formatNumber(3, h3));
        /* ---------------------第一处弯心圆心计算完成----------------- */
        bendOffset1 = h3;


        /* ---------------------第二处弯心半径计算----------------- */
        String wayLenP4ToP1Text = numberText(binding.edtDisP4ToP1);
        if (wayLenP4ToP1Text.isEmpty()) {
            binding.tvTips.setText("请输入P4到P1的距离");
            return;
        }
        dis4To1 = Double.parseDouble(wayLenP4ToP1Text);

        String wayLenP4T02Text = numberText(binding.edtDisP4ToP2);
        if (wayLenP4T02Text.isEmpty()) {
            binding.tvTips.setText("请输入P4到P2的距离");
            return;
        }
        dis4To2 = Double.parseDouble(wayLenP4T02Text);
        // Same check as for P3, applied to the P4 distances.
        if (dis4To1 * dis4To1 + dis4To2 * dis4To2 < dis1To2 * dis1To2 + 0.1) {
            binding.tvTips.setText("P4与P1及P2的距离不正确，请检查并更正");
            return;
        }
        // alpha is reused for the angle at P1 toward P4, by the same law of cosines.
        alpha = acos((dis1To2 * dis1To2 + dis4To1 * dis4To1 - dis4To2 * dis4To2) / (2.0 * dis1To2 * dis4To1));
        //P4
        Point2D p4 = p.offset(0.0, -dis4To1).rotatedCopy(alpha, p);

        // pc is the middle bend center, h3 from P1 along the same axis on which P2 is placed.
        Point2D pc = new Point2D(0.0, -h3);

        // The side radius is searched between 0.1 m and half the width minus 0.1 m; for a width of
        // 8 m that is 0.1 to 3.9, so the first try is 2.0.
        double widthLR = rectWidth / 2.0;
        double largeR = widthLR - 0.1;
        double smallRadius = 0.0;
        double smallR = 0.1;
        boolean flag;
        //二分法求侧边弯道半径
        while (true) {
            if (smallR <= largeR) {
                // For a candidate radius r, the side bend center sits h3 − r from pc, so the two
                // arcs touch on the inside. It is turned by r2 about pc so that its horizontal
                // offset h2·sin(r2) equals widthLR − r, putting the side arc against the rectangle
                // edge. With h3 ≈ 5.565 and r = 2.0, h2 ≈ 3.565 and the sine is 2.0/3.565 ≈ 0.561.
                smallRadius = (smallR + largeR) / 2.0;
                double h2 = h3 - smallRadius;
                double r2 = asin((widthLR - smallRadius) / h2);
                Point2D pc2 = pc.offset(0.0, h2);
                Point2D pp3 = pc2.rotatedCopy(-r2, pc);
                double disp3p4 = pp3.distanceTo(p4);
                if (MathUtils.isNear(smallRadius, disp3p4, 1e-10)) {
                    flag = true;
                    break;
                }
                // The radius fits when P4 lies on the side arc. A distance larger than the
                // candidate lowers the upper bound; otherwise the lower bound rises, so the
                // interval halves each pass.
                if (disp3p4 > smallRadius) {
                    largeR = smallRadius;
                } else {
                    smallR = smallRadius;
                }
                //区间已收敛到误差范围内时退出
                if (!MathUtils.isNear(smallRadius, largeR, 1e-10) || !MathUtils.isNear(smallRadius, smallR, 1e-10)) {
                    continue;
                }
            }
            // Reached when the interval has shrunk to within 1e-10 of the midpoint on both sides
            // without P4 landing on the arc; the result is then reported as not computable.
            flag = false;
            break;
        }
        if (!flag) {
            smallRadius = Double.NaN;
        }
        // bendOffset2 stays NaN on this path, which updateGraph reads as a missing side radius.
        if (Double.isNaN(smallRadius)) {
            binding.tvTrackSideRadius.setText("无法计算，请检查输入的距离参数是否正确");
            return;
        }
        /* ---------------------第二处弯心半径计算完成----------------- */
        binding.tvTrackSideRadius.setText(AppState.formatNumber(3, smallRadius));
        bendOffset2 = smallRadius;
    }

    public final void saveInputs() {
        SharedPreferences mainPref = getSharedPreferences("DoubleBendMeasure", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mainPref.edit();
        // Raw text is stored rather than the numberText result, so half-typed input comes back
        // exactly as it was left.
        editor.putString("TrackRectWidth", binding.edtTrackRectWidth.getText().toString());
        editor.putString("DisP1ToP2", binding.edtDisP1ToP2.getText().toString());
        editor.putString("DisP3ToP1", binding.edtDisP3ToP1.getText().toString());
        editor.putString("DisP3ToP2", binding.edtDisP3ToP2.getText().toString());
        editor.putString("DisP4ToP1", binding.edtDisP4ToP1.getText().toString());
        editor.putString("DisP4ToP2", binding.edtDisP4ToP2.getText().toString());
        // commit writes synchronously, so the values are stored before onDestroy or
        // onSaveInstanceState returns.
        editor.commit();
    }

    /**
     * Maps the computed fields onto the graph view's settings in millimetres, falling back to
     * placeholder radii where a value is missing or outside the span.
     */
    public final void updateGraph() {
        DoubleBendMeasureGraphView view = binding.measureGraphView;

        // Convert the Activity values (meters, radii in meters) to millimetres.
        double spanWidthMm    = rectWidth * 1000.0;
        // NaN results stay NaN after scaling, which the branches below test to choose placeholder
        // geometry.
        double largeRadiusMm  = bendOffset1 * 1000.0;
        double smallRadiusMm  = bendOffset2 * 1000.0;
        double heightMm       = dis1To2 * 1000.0;
        double oneMm          = dis3To1 * 1000.0;
        double twoMm          = dis3To2 * 1000.0;
        double threeMm        = dis4To1 * 1000.0;
        double fourMm         = dis4To2 * 1000.0;

        // All flags start false. The computed radii are handed over as raw values even when the
        // drawn radii are replaced by placeholders below.
        view.blackMode = false;
        view.firstBendEnabled = false;
        view.secondBendEnabled = false;
        view.showGuides = false;
        view.firstBendFlag = false;
        view.firstBendValue = largeRadiusMm;
        view.secondBendFlag = false;
        view.secondBendValue = smallRadiusMm;

        // Geometry radii / mode-specific values.
        if (Double.isNaN(spanWidthMm)) {
            // Without a width, the drawing uses a fixed 80 m span with 51 m and 27 m radii, and
            // blackMode stays false.
            view.spanWidth = 80000.0;
            view.largeRadius = 51000.0;
            view.smallRadius = 27000.0;
        } else {
            view.spanWidth = spanWidthMm;
            view.blackMode = true;

            if (Double.isNaN(largeRadiusMm)) {
                // Without a middle radius, the drawn radii scale from the span: for 20 000 mm they
                // are 12 000 mm and 6 360 mm.
                view.largeRadius = view.spanWidth * 0.6;
                view.smallRadius = view.largeRadius * 0.53;
            } else {
                view.largeRadius = largeRadiusMm;
                view.firstBendEnabled = true;
                // A middle radius below half the span plus 0.1 mm is flagged and replaced by the
                // scaled placeholders; with a 20 000 mm span, 10 050 mm passes and 10 000 mm is
                // flagged.
                if (largeRadiusMm < view.spanWidth / 2.0 + 0.1) {
                    view.firstBendFlag = true;
                    view.largeRadius = view.spanWidth * 0.6;
                    view.smallRadius = view.largeRadius * 0.53;
                } else if (Double.isNaN(smallRadiusMm)) {
                    view.smallRadius = view.largeRadius * 0.53;
                } else {
                    view.smallRadius = smallRadiusMm;
                    view.secondBendEnabled = true;
                    view.showGuides = true;
                    // A side radius above half the span minus 0.1 mm is flagged and replaced by
                    // 0.53 of the middle radius, capped at that limit; with a 20 000 mm span and a
                    // 30 000 mm middle radius, 15 900 mm is cut to 9 999.9 mm.
                    if (smallRadiusMm > view.spanWidth / 2.0 - 0.1) {
                        view.secondBendFlag = true;
                        view.smallRadius = view.largeRadius * 0.53;
                        if (view.smallRadius > view.spanWidth / 2.0 - 0.1) {
                            view.smallRadius = view.spanWidth / 2.0 - 0.1;
                        }
                    }
                }
            }
        }

        view.heightValue = heightMm;
        view.lengthOne = oneMm;
        view.lengthTwo = twoMm;
        view.lengthThree = threeMm;
        view.lengthFour = fourMm;
        // clearance is a tenth of the span, for example 8 000 mm for the default 80 m.
        view.clearance = view.spanWidth / 10.0;

        // buildScene runs only after every view field above is set, and fitToView follows it.
        view.buildScene();
        view.fitToView();
    }
}
