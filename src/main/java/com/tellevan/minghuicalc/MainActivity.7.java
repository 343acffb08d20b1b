package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.appcompat.app.AppCompatActivity;

import app.ApiClient;
import app.AppState;
import app.TrackCalculator;
import listener.CalcCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that gathers the track geometry, validates it, derives the one missing value and sends
 * everything to ApiClient's calculateTrack; the request is issued only when every check passes.
 */
public class MainActivity extends AppCompatActivity implements CalcCallback {
    public double curveParamA;
    public double bendAngle;
    public double curveOffset;
    public double laneSpacing;
    public RadioButton barrierStraightRadio;
    public int laneCount;
    public RadioButton barrierArcRadio;
    public RadioButton poolLocation1Radio;
    public double customStartDistance;
    public RadioButton poolLocation2Radio;
    public String customDistanceText;
    public RadioButton poolLocation3Radio;
    public double customCurvedStartingDis;
    public String customCurvedStartingDisText;
    public RadioButton poolDirParallelRadio;
    public double roadSideWidthCopy;
    public RadioButton poolDirOppositeRadio;
    public double baseRatio;
    public EditText poolVertDistanceEdit;
    public double option;
    public EditText poolHorzDistanceEdit;
    public String extendAreaLengthText;
    public EditText steeplechaseRadiusEdit;
    public double startOffset;
    public EditText steeplechaseCenterOffsetEdit;
    public String finishLineOffsetText;
    public EditText edtSteeplechaseBigRadius;
    public RadioButton displayAccuracy1Radio;
    public double steeplechaseCenterOffset;
    public RadioButton calcAccuracy1Radio;
    public double steeplechaseBigRadius;
    public RadioButton calcAccuracy2Radio;
    public double steeplechaseArcRadius;
    public double poolLaneWidth;
    public double transitionOffset;
    public double barrierLaneWidth;
    public double poolHorzDistance;
    public TableRow tableRow;
    public boolean barrierFlag;
    public RadioButton hasBarrierRadio;
    public RadioButton checkedRadio;
    public EditText circumferenceInput;
    public EditText secondaryInput;
    public EditText angleInput;
    public ArrayList trackEntries;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public EditText rectWidthInput;
    public EditText laneWidthEdit;
    public EditText laneCountEdit;
    public EditText customStartingDisEdit;
    public EditText customStartingCurveDisEdit;
    public RadioButton hasRoadSideRadio;
    public RadioButton noBufferRadio;
    public RadioButton extraInputRadio;
    public EditText customRoadSideEdit;
    public RadioButton fiveMeterRadio;
    public RadioButton radioSignPositive;
    public RadioButton radioSignNegative;
    public EditText edtStraightExtentLength;
    public EditText edtFinishLineOffsetDis;
    public double bestCost;
    public RadioButton altModeRadio;
    public RadioButton defaultModeRadio;
    public double trackRadius;
    public AlertDialog dialog = null;
    public TrackGraphViewBase trackGraphView = null;
    public TrackDrawView graphViewB = null;
    public DoubleBendTrackGraphView doubleBendGraph = null;
    /**
     * Holds the calculation precision in decimal places (2, 3 or 9) once btnCalculateClick2 runs,
     * and is sent as CalcPrecision.
     */
    public int bendCount = 3;
    public final ArrayList bendPositionsList;
    public HashMap requestParams;

    /**
     * Validates every input in a fixed order and stops at the first failure with a message, so
     * each later check may rely on the ranges already enforced above it. Two-bend tracks derive
     * one of five values (circumference, middle radius, side radius, rectangle width, straight
     * length); single-bend tracks derive circumference, radius or straight length.
     */
    public void btnCalculateClick2(View view) {
        String sectionText;
        // Display precision is 3 decimals when the first accuracy radio is checked, otherwise 2;
        // it is sent to the server as DisplayPrecision.
        AppState.setDisplayPrecision(this.displayAccuracy1Radio.isChecked() ? 3 : 2);
        // number of decimal places used for the calculation
        int precision = 2;
        if (this.calcAccuracy1Radio.isChecked()) {
            precision = 3;
        } else if (this.calcAccuracy2Radio.isChecked()) {
            precision = 9;
        }
        // bendCount is reused to carry the precision into the rounding blocks and the
        // CalcPrecision parameter.
        this.bendCount = precision;
        // A checked checkedRadio means the two-bend layout; both the validation path and trackType
        // ("2" or "1") follow from it.
        boolean isTwoBend = this.checkedRadio.isChecked();
        boolean ack = this.checkedRadio.isChecked();
        if (ack) {
            // Only one graph view is visible, and trackGraphView always points at the visible one.
            this.graphViewB.setVisibility(View.GONE);
            this.doubleBendGraph.setVisibility(View.VISIBLE);
            this.trackGraphView = this.doubleBendGraph;
        } else {
            this.doubleBendGraph.setVisibility(View.GONE);
            this.graphViewB.setVisibility(View.VISIBLE);
            this.trackGraphView = this.graphViewB;
        }
        // Old results are cleared before any validation, so a rejected input leaves an empty graph
        // rather than the previous result.
        this.trackGraphView.setDrawTestInfo(false);
        this.trackEntries.clear();
        ((ArrayList) this.trackGraphView.getTrackItems()).clear();
        boolean hasSideRoad = false;
        // Road side comes from three radios: 0.3, 0.2 or a custom value. A custom field that is
        // empty or just "." counts as no road side.
        if (this.hasRoadSideRadio.isChecked() || this.noBufferRadio.isChecked() || this.extraInputRadio.isChecked()) {
            hasSideRoad = true;
        }
        if (hasSideRoad) {
            if (this.hasRoadSideRadio.isChecked()) {
                this.baseRatio = 0.3;
            } else if (this.noBufferRadio.isChecked()) {
                this.baseRatio = 0.2;
            } else {
                String customText = e_2.e(this.customRoadSideEdit);
                if (customText.isEmpty() || customText.equals(".")) {
                    hasSideRoad = false;
                } else {
                    this.baseRatio = Double.parseDouble(customText);
                }
            }
            // Keeps the road side as chosen, because baseRatio can be recomputed from the rounded
            // circumference further down.
            this.roadSideWidthCopy = this.baseRatio;
        }
        if (!hasSideRoad) {
            AppState.showMessage(this, "请输入道沿参数");
            return;
        }
        String circumCl = e_2.e(this.circumferenceInput);
        String middleRadiusCl = e_2.e(this.middleRadiusInput);
        String sideRadiusCl = e_2.e(this.sideRadiusInput);
        String rectWidthCl = e_2.e(this.rectWidthInput);
        String straightCl = e_2.e(this.angleInput);
        // Reset before reading so the hint fallbacks and zero checks never see values from an
        // earlier run.
        this.bestCost = 0.0d;
        this.curveParamA = 0.0d;
        this.bendAngle = 0.0d;
        this.curveOffset = 0.0d;
        this.trackRadius = 0.0d;
        // Counts the non-empty geometry fields. The two-bend path needs at least 4 of the 5 so
        // that exactly one value is left to derive.
        int parmsCount = circumCl.isEmpty() ? 0 : 1;
        if (!middleRadiusCl.isEmpty()) {
            parmsCount++;
        }
        if (!sideRadiusCl.isEmpty()) {
            parmsCount++;
        }
        if (!rectWidthCl.isEmpty()) {
            parmsCount++;
        }
        if (!straightCl.isEmpty()) {
            parmsCount++;
        }
        if (isTwoBend && parmsCount < 4) {
            AppState.showMessage(this, "周长、中间半径、两侧半径、矩形宽度以及直段长度，这5个参数必须要录入其中4个，才能正确计算。");
            return;
        } else if (circumCl.isEmpty()) {
            // An empty field falls back to its hint when the hint parses as a number; otherwise
            // the value stays 0, and later zero checks treat 0 as not entered.
            CharSequence p = this.middleRadiusInput.getHint();
            if (p != null && p.length() > 0) {
                try {
                    this.bestCost = Double.parseDouble(p.toString());
                } catch (NumberFormatException e) {
                    this.bestCost = 0.0D;
                }
            }
        } else {

            this.bestCost = Double.parseDouble(circumCl);

            // An entered circumference must lie within 30 to 800 m. The same range is applied when
            // it is derived.
            if (this.bestCost < 30.0D) {
                sectionText = "周长不能小于30米";
                AppState.showMessage(this, sectionText);
                return;
            } else if (this.bestCost > 800.0D) {
                sectionText = "周长不能大于800米";
                AppState.showMessage(this, sectionText);
                return;
            }
        }
        String centerText;
        if (middleRadiusCl.isEmpty()) {
            CharSequence p = this.middleRadiusInput.getHint();
            if (p != null && p.length() > 0) {
                try {
                    this.curveParamA = Double.parseDouble(p.toString());
                } catch (NumberFormatException e) {
                    this.curveParamA = 0.0D;
                }
            }
        } else {
            this.curveParamA = Double.parseDouble(this.middleRadiusInput.getText().toString().trim());
            // Radius range is 3 to 120 m for the two-bend middle radius and 3 to 60 m for the
            // single-bend radius.
            if (this.curveParamA < 3.0D) {
                centerText = isTwoBend ? "中间半径不能小于3米" : "半径不能小于3米";
                AppState.showMessage(this, centerText);
                return;
            }

            if (isTwoBend) {
                if (this.curveParamA > 120.0D) {
                    AppState.showMessage(this, "中间半径不能大于120米");
                    return;
                }
            } else if (this.curveParamA > 60.0D) {
                AppState.showMessage(this, "半径不能大于60米");
                return;
            }
        }
        if (isTwoBend) {
            if (sideRadiusCl.isEmpty()) {
                CharSequence p = this.sideRadiusInput.getHint();
                if (p != null && p.length() > 0) {
                    try {
                        this.bendAngle = Double.parseDouble(p.toString());
                    } catch (NumberFormatException e2) {
                        this.bendAngle = 0.0D;
                    }
                }
            } else {
                this.bendAngle = Double.parseDouble(sideRadiusCl);
                // The side radius must be at least 1 m smaller than the middle radius, e.g. middle
                // 36 allows at most 35.
                if (DoubleCompare.isGreater(this.bendAngle, this.curveParamA - 1.0d)) {
                    AppState.showMessage(this, "两侧半径必须要比中间半径小1米以上");
                    return;
                }
                if (this.bendAngle < 3.0D) {
                    AppState.showMessage(this, "两侧半径不能小于3米");
                    return;
                }
                if (this.bendAngle > 60.0D) {
                    AppState.showMessage(this, "两侧半径不能大于60米");
                    return;
                }
            }
            if (rectWidthCl.isEmpty()) {
                CharSequence p = this.rectWidthInput.getHint();
                if (p != null && p.length() > 0) {
                    try {
                        this.curveOffset = Double.parseDouble(p.toString());
                    } catch (NumberFormatException e3) {
                        this.curveOffset = 0.0D;
                    }
                }
            } else {
                this.curveOffset = Double.parseDouble(rectWidthCl);
                // Rectangle width must lie within 6 to 120 m.
                if (this.curveOffset < 6.0D) {
                    AppState.showMessage(this, "矩形宽度不能小于6米");
                    return;
                }
                if (this.curveOffset > 120.0D) {
                    AppState.showMessage(this, "矩形宽度不能大于120米");
                    return;
                }
            }
            // The radii must straddle half the rectangle width with 1 m to spare. Example: width
            // 40 requires a middle radius of at least 21 and a side radius of at most 19.
            if (DoubleCompare.isLess(this.curveParamA, (this.curveOffset / 2.0d) + 1.0d)) {
                AppState.showMessage(this, "场地参数不正确，中间半径必须要比矩形一半宽度大1米以上");
                return;
            } else if (DoubleCompare.isGreater(this.bendAngle, (this.curveOffset / 2.0d) - 1.0d)) {
                AppState.showMessage(this, "场地参数不正确，两侧半径必须要比矩形一半宽度小1米以上");
                return;
            }
        }
        if (!straightCl.isEmpty()) {
            this.trackRadius = Double.parseDouble(straightCl);
            // Straight length must lie within 5 to 200 m, for both track types.
            if (this.trackRadius < 5.0D) {
                centerText = isTwoBend ? "直段长度不能小于5米" : "直段长度(圆心距)不能小于5米";
                AppState.showMessage(this, centerText);
                return;
            }

            if (this.trackRadius > 200.0D) {
                centerText = isTwoBend ? "直段长度不能大于200米" : "直段长度(圆心距)不能大于200米";
                AppState.showMessage(this, centerText);
                return;
            }
        }
        if (isTwoBend) {
            // Together these five checks allow at most one zero among the five two-bend values,
            // because a single unknown is all the formulas below can solve. The first zero field
            // in this order is the one reported.
            if (DoubleCompare.isZero(this.bestCost) && (DoubleCompare.isZero(this.curveParamA) || DoubleCompare.isZero(this.bendAngle) || DoubleCompare.isZero(this.curveOffset) || DoubleCompare.isZero(this.trackRadius))) {
                AppState.showMessage(this, "请输入周长参数");
                return;
            }
            if (DoubleCompare.isZero(this.curveParamA) && (DoubleCompare.isZero(this.bestCost) || DoubleCompare.isZero(this.bendAngle) || DoubleCompare.isZero(this.curveOffset) || DoubleCompare.isZero(this.trackRadius))) {
                sectionText = "请输入中间半径参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (DoubleCompare.isZero(this.bendAngle) && (DoubleCompare.isZero(this.curveParamA) || DoubleCompare.isZero(this.bestCost) || DoubleCompare.isZero(this.curveOffset) || DoubleCompare.isZero(this.trackRadius))) {
                sectionText = "请输入两侧半径参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (DoubleCompare.isZero(this.curveOffset) && (DoubleCompare.isZero(this.curveParamA) || DoubleCompare.isZero(this.bendAngle) || DoubleCompare.isZero(this.bestCost) || DoubleCompare.isZero(this.trackRadius))) {
                sectionText = "请输入矩形宽度参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (DoubleCompare.isZero(this.trackRadius) && (DoubleCompare.isZero(this.curveParamA) || DoubleCompare.isZero(this.bendAngle) || DoubleCompare.isZero(this.curveOffset) || DoubleCompare.isZero(this.bestCost))) {
                sectionText = "请输入直段长度参数";
                AppState.showMessage(this, sectionText);
                return;
            }
            // Exactly one of the following blocks computes its value. Each result is rejected when
            // it is not a valid number, and is then held to the same range as a typed value.
            if (circumCl.isEmpty()) {
                // Circumference = 2 × (curve half length + straight length).
                this.bestCost = (TrackCalculator.curveHalfLength(this.curveParamA, this.bendAngle, this.curveOffset, this.baseRatio) + this.trackRadius) * 2.0D;
                if (!DoubleCompare.isValidNumber(this.bestCost)) {
                    sectionText = "场地参数不正确，无法自动计算出周长，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.bestCost < 30.0D || this.bestCost > 800.0D) {
                    sectionText = "计算出来的周长为" + AppState.formatNumber(3, this.bestCost) + "米，周长只能是30米到800米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }

            }
            if (middleRadiusCl.isEmpty()) {
                // The middle and side radii and the rectangle width are solved from the other four
                // values plus the road side.
                this.curveParamA = TrackCalculator.calcMiddleRadius(this.bestCost, this.trackRadius, this.bendAngle, this.curveOffset, this.baseRatio);
                if (!DoubleCompare.isValidNumber(this.curveParamA)) {
                    sectionText = "场地参数不正确，无法自动计算出中间半径，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.curveParamA < 3.0D || this.curveParamA > 120.0D) {
                    sectionText = "计算出来的半径为" + AppState.formatNumber(3, this.curveParamA) + "米，半径只能是3米到120米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (sideRadiusCl.isEmpty()) {
                this.bendAngle = TrackCalculator.calcSideRadius(this.bestCost, this.trackRadius, this.curveParamA, this.curveOffset, this.baseRatio);
                if (!DoubleCompare.isValidNumber(this.bendAngle)) {
                    sectionText = "场地参数不正确，无法自动计算出两侧半径，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.bendAngle < 3.0D || this.bendAngle > 60.0D) {
                    sectionText = "计算出来的半径2为" + AppState.formatNumber(3, this.bendAngle) + "米，半径2只能是3米到60米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (rectWidthCl.isEmpty()) {
                this.curveOffset = TrackCalculator.calcRectWidth(this.bestCost, this.trackRadius, this.curveParamA, this.bendAngle, this.baseRatio);
                if (!DoubleCompare.isValidNumber(this.curveOffset)) {
                    sectionText = "场地参数不正确，无法自动计算出矩形宽度，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.curveOffset < 6.0D || this.curveOffset > 120.0D) {
                    sectionText = "计算出来的矩形宽为" + AppState.formatNumber(3, this.curveOffset) + "米，矩形宽只能是6米到120米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (straightCl.isEmpty()) {
                // Inverse of the circumference formula: straight = circumference / 2 − curve half
                // length.
                this.trackRadius = (this.bestCost / 2.0D) - TrackCalculator.curveHalfLength(this.curveParamA, this.bendAngle, this.curveOffset, this.baseRatio);
                if (!DoubleCompare.isValidNumber(this.trackRadius)) {
                    sectionText = "场地参数不正确，无法自动计算出直段长度，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.trackRadius < 5.0D || this.trackRadius > 200.0D) {
                    sectionText = "计算出来的直段长度(圆心距)为" + AppState.formatNumber(3, this.trackRadius) + "米，直段长度(圆心距)只能是5米到200米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            // Skipped only at 9-decimal precision. In this block bendCount is 2 or 3, so the scale
            // is 100 or 1000, and 800 × 1000 stays well inside int.
            if (!this.calcAccuracy2Radio.isChecked()) {
                // round the circumference to the chosen precision and derive the road side from it
                int scale = (int) Math.pow(10.0, this.bendCount);
                double factor = scale;
                // Example at precision 2: 400.126 × 100 = 40012.6, rounds to 40013, giving 400.13.
                this.bestCost = (int) Math.round(this.bestCost * factor) / factor;
                // The road side is recomputed from the rounded circumference so that all values
                // stay mutually consistent. This can move baseRatio away from the entered value,
                // which the road-side checks below then see.
                this.baseRatio = TrackCalculator.calcRoadSide(this.bestCost, this.trackRadius, this.curveParamA, this.bendAngle, this.curveOffset);
            }

        } else {
            if (circumCl.isEmpty()) {
                // Single bend: C = 2L + 2π(r + getRatio(0)). Example: if getRatio(0) is 0.3, L =
                // 84.39 and r = 36.5, then 168.78 + 2π·36.8 ≈ 400.00.
                this.bestCost = this.trackRadius * 2.0D + (this.getRatio(0) + this.curveParamA) * 3.141592653589793D * 2.0D;
                if (this.bestCost < 30.0D || this.bestCost > 800.0D) {
                    sectionText = "计算出来的周长为" + AppState.formatNumber(3, this.bestCost) + "米，周长只能是30米到800米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }

            }
            if (middleRadiusCl.isEmpty()) {
                // Same formula solved for r: r = (C/2 − L) / π − getRatio(0).
                this.curveParamA = ((this.bestCost / 2.0D) - this.trackRadius) / 3.141592653589793D - this.getRatio(0);
                if (this.curveParamA < 3.0D || this.curveParamA > 60.0D) {
                    centerText = "计算出来的半径为" + AppState.formatNumber(3, this.curveParamA) + "米，半径只能是3米到60米之间的数值";
                    AppState.showMessage(this, centerText);
                    return;
                }
            }
            if (straightCl.isEmpty()) {
                // Same formula solved for L: L = C/2 − π(r + getRatio(0)).
                this.trackRadius = (this.bestCost / 2.0D) - (this.getRatio(0) + this.curveParamA) * 3.141592653589793D;
                if (this.trackRadius < 5.0D || this.trackRadius > 200.0D) {
                    centerText = "计算出来的直段长度(圆心距)为" + AppState.formatNumber(3, this.trackRadius) + "米，直段长度(圆心距)只能是5米到200米之间的数值";
                    AppState.showMessage(this, centerText);
                    return;
                }
            }
            if (!this.calcAccuracy2Radio.isChecked()) {
                int scale = (int) Math.pow(10.0, this.bendCount);
                double factor = scale;
                this.bestCost = (int) Math.round(this.bestCost * factor) / factor;
                // After rounding C, the road side is solved back from the same formula, (C/2 − L)
                // / π − r.
                double ratio = ((this.bestCost / 2.0D) - this.trackRadius) / 3.141592653589793D - this.curveParamA;
                this.baseRatio = ratio;
            }
        }
        this.laneSpacing = Double.parseDouble(this.laneWidthEdit.getText().toString().trim());
        // Lane width must lie within 0.5 to 3 m. The road side must then be at least 0 and
        // strictly below the lane width.
        if (this.laneSpacing < 0.5D || this.laneSpacing > 3.0D) {
            sectionText = "道宽只能是0.5米到3米之间的数值";
            AppState.showMessage(this, sectionText);
            return;
        }
        if (this.baseRatio < 0.0D) {
            sectionText = "道沿参数不能小于0";
            AppState.showMessage(this, sectionText);
            return;
        } else if (this.baseRatio >= this.laneSpacing) {
            sectionText = "道沿参数需要小于道宽";
            AppState.showMessage(this, sectionText);
            return;
        } else {
            this.laneCount = Integer.parseInt(this.laneCountEdit.getText().toString().trim());
            // Lane count must be 1 to 16. The else branches further down belong, from the
            // innermost out, to the finish offset, extension length and lane count checks.
            if (this.laneCount >= 1 && this.laneCount <= 16) {
                this.extendAreaLengthText = e_2.e(this.edtStraightExtentLength);
                if (this.extendAreaLengthText.isEmpty()) {
                    sectionText = "请输入直道延长线长度参数, 如果没有延长，请输入0";
                    AppState.showMessage(this, sectionText);
                    return;
                }

                double sectionState = !this.extendAreaLengthText.isEmpty() ? Double.parseDouble(this.extendAreaLengthText) : 0.0D;
                this.option = sectionState;
                // Extension length is accepted from 0 to 100 m inclusive; the field must be
                // filled, with 0 meaning no extension.
                if (!(this.option < 0.0D) && !(this.option > 100.0D)) {
                    this.finishLineOffsetText = e_2.e(this.edtFinishLineOffsetDis);
                    if (this.finishLineOffsetText.isEmpty()) {
                        sectionText = "请输入终点偏移距离参数, 如果没有偏移，请输入0";
                        AppState.showMessage(this, sectionText);
                        return;
                    }

                    this.startOffset = this.finishLineOffsetText.isEmpty() ? 0.0D : Double.parseDouble(this.finishLineOffsetText);
                    // A direction is required only when the finish offset is non-zero.
                    if (!this.altModeRadio.isChecked() && !this.defaultModeRadio.isChecked() && !AppState.isEqual(this.startOffset, 0.0D)) {
                        sectionText = "请选择终点偏移距离向前或向后参数";
                        AppState.showMessage(this, sectionText);
                        return;
                    }

                    if (this.defaultModeRadio.isChecked()) {
                        // The default mode stores the offset as negative. The "-" prefix on
                        // finishLineOffset in the request mirrors this.
                        this.startOffset = -this.startOffset;
                    }
                    // The offset must be greater than −(straight − 5) and at most 80. Example:
                    // straight 84.39 allows offsets above −79.39.
                    if (!(this.startOffset <= -(this.trackRadius - 5.0D)) && !(this.startOffset > 80.0D)) {
                        if (!this.fiveMeterRadio.isChecked() && !this.radioSignPositive.isChecked() && !this.radioSignNegative.isChecked()) {
                            sectionText = "请选择接力区长度参数";
                            AppState.showMessage(this, sectionText);
                            return;
                        }

                        // Steeplechase values are zeroed on every run so none carry over from a
                        // previous calculation. Two-bend tracks skip all steeplechase checks.
                        if (isTwoBend) {
                            this.steeplechaseArcRadius = 0.0D;
                            this.poolLaneWidth = 0.0D;
                            this.transitionOffset = 0.0D;
                            this.barrierLaneWidth = 0.0D;
                            this.poolHorzDistance = 0.0D;
                            this.steeplechaseCenterOffset = 0.0D;
                            this.steeplechaseBigRadius = 0.0D;
                        } else {
                            this.steeplechaseArcRadius = 0.0D;
                            this.poolLaneWidth = 0.0D;
                            this.transitionOffset = 0.0D;
                            this.barrierLaneWidth = 0.0D;
                            this.poolHorzDistance = 0.0D;
                            this.steeplechaseCenterOffset = 0.0D;
                            this.steeplechaseBigRadius = 0.0D;
                            // Single-bend default for the pool direction; the arc and location-3
                            // branches overwrite it with the parallel radio.
                            this.barrierFlag = true;
                            if (!this.poolLocation1Radio.isChecked() && !this.poolLocation2Radio.isChecked() && !this.poolLocation3Radio.isChecked()) {
                                sectionText = "请选择水池位置参数";
                                AppState.showMessage(this, sectionText);
                                return;
                            }

                            // The straight or arc barrier type has to be chosen only for a barrier
                            // with pool location 2.
                            if (this.hasBarrierRadio.isChecked() && this.poolLocation2Radio.isChecked() && !this.barrierStraightRadio.isChecked() && !this.barrierArcRadio.isChecked()) {
                                AppState.showMessage(this, "请选择障碍跑道类型");
                                return;
                            }

                            if (this.hasBarrierRadio.isChecked() && this.poolLocation2Radio.isChecked() && this.barrierStraightRadio.isChecked()) {
                                String poolVertText = e_2.e(this.poolVertDistanceEdit);
                                if (poolVertText.isEmpty()) {
                                    sectionText = "请输入水池与分界线距离";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double poolVertDistance = Double.parseDouble(poolVertText);
                                if (poolVertDistance < 3.0D) {
                                    sectionText = "水池与分界线距离不能小于3米";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // Vertical pool distance must lie between 3 m and the radius minus
                                // 5 m.
                                if (poolVertDistance > this.curveParamA - 5.0D) {
                                    sectionText = "水池与分界线距离必须要比跑道半径小5米以上";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                String poolHorzText = e_2.e(this.poolHorzDistanceEdit);
                                if (poolHorzText.isEmpty()) {
                                    sectionText = "请输入水池后沿与中心线距离";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double course = Double.parseDouble(poolHorzText);
                                String arcRadiusText = e_2.e(this.steeplechaseRadiusEdit);
                                if (arcRadiusText.isEmpty()) {
                                    sectionText = "请输入障碍赛过渡圆弧半径";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double arcRadius = Double.parseDouble(arcRadiusText);
                                if (arcRadius < 3.0D) {
                                    sectionText = "障碍赛过渡圆弧半径不能小于3米";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // Transition arc radius must lie between 3 m and the vertical
                                // distance minus 1 m.
                                if (arcRadius > poolVertDistance - 1.0D) {
                                    sectionText = "障碍赛过渡圆弧半径必须要比\"水池与分界线距离\"小1米以上";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // three lanes wide
                                double laneSpacingValue = this.laneSpacing * 3.0D;
                                this.steeplechaseArcRadius = arcRadius;
                                this.poolLaneWidth = laneSpacingValue;
                                double offset = poolVertDistance - arcRadius;
                                this.transitionOffset = offset;
                                this.barrierLaneWidth = laneSpacingValue;
                                this.poolHorzDistance = course;
                                double radiusDiff = this.curveParamA - arcRadius;
                                // Half length of the transition straight, sqrt((r − a)² − (v −
                                // a)²). The checks above give 1 ≤ v − a < r − a, so the root is
                                // real. Example: r = 36.5, v = 16, a = 10 gives sqrt(702.25 − 36)
                                // ≈ 25.81.
                                double distance = Math.sqrt(radiusDiff * radiusDiff - offset * offset);
                                Math.atan(offset / distance);
                                // The full transition straight (twice the half length) must be at
                                // least 1 m long.
                                if (DoubleCompare.isLess(distance * 2.0D, 1.0D)) {
                                    AppState.showMessage(this, "计算结果的障碍赛过渡直段长度小于1米，水池位置参数可能不正确，请重新调整后再进行计算");
                                    return;
                                }

                                // The pool must sit within the transition straight: |horizontal
                                // distance| ≤ its half length.
                                if (DoubleCompare.isGreater(Math.abs(this.poolHorzDistance), distance)) {
                                    AppState.showMessage(this, "计算结果的障碍赛水池位置位于过渡直段之外，水池位置参数可能不正确，请重新调整后再进行计算");
                                    return;
                                }

                            } else if (this.hasBarrierRadio.isChecked() && this.poolLocation2Radio.isChecked() && this.barrierArcRadio.isChecked()) {
                                if (!this.poolDirParallelRadio.isChecked() && !this.poolDirOppositeRadio.isChecked()) {
                                    AppState.showMessage(this, "请选择水池朝向参数");
                                    return;
                                }

                                String centerOffsetText = e_2.e(this.steeplechaseCenterOffsetEdit);
                                if (centerOffsetText.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍赛圆心点偏移距离");
                                    return;
                                }
                                double centerOffset = Double.parseDouble(centerOffsetText);
                                if (centerOffset < 3.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能小于3米");
                                    return;
                                }
                                String dashInfo = e_2.e(this.edtSteeplechaseBigRadius);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍跑道圆弧半径");
                                    return;
                                }
                                double bigRadius = Double.parseDouble(dashInfo);
                                // The barrier arc radius must exceed the track radius by at least
                                // 0.001 m.
                                if (bigRadius < this.curveParamA + 0.001D) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径不能小于跑道半径");
                                    return;
                                }
                                dashInfo = e_2.e(this.poolHorzDistanceEdit);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入水池与中心线距离");
                                    return;
                                }
                                double horzDistance = Double.parseDouble(dashInfo);
                                // Both widths are three lane widths.
                                this.barrierLaneWidth = this.poolLaneWidth = this.laneSpacing * 3.0D;
                                this.poolHorzDistance = horzDistance;
                                this.steeplechaseCenterOffset = centerOffset;
                                this.steeplechaseBigRadius = bigRadius;
                                // The pool direction flag is true only for the parallel
                                // orientation.
                                this.barrierFlag = this.poolDirParallelRadio.isChecked();
                                double radius = this.steeplechaseBigRadius;
                                double radiusDiff = radius - this.steeplechaseCenterOffset;
                                double tempValue = this.poolLaneWidth + radiusDiff;
                                double middleRadius = this.curveParamA;
                                // Three lanes plus (big radius − centre offset) must fit inside
                                // the track radius, and big radius − centre offset must be at
                                // least 3.
                                if (tempValue > middleRadius) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太大或圆心点偏移距离太小，请重新调整后再进行计算");
                                    return;
                                }

                                if (radiusDiff < 3.0D) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太小或圆心点偏移距离太大，请重新调整后再进行计算");
                                    return;
                                }

                                // Real because the big radius already exceeds the track radius.
                                // The result must be at least the centre offset.
                                double distance = Math.sqrt(radius * radius - middleRadius * middleRadius);
                                double offset = this.steeplechaseCenterOffset;
                                if (distance < offset) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太小或圆心点偏移距离太大，请重新调整后再进行计算");
                                    return;
                                }
                                double angle = 1.5707963267948966D - DoubleCompare.computeAngle(this.curveParamA, offset, this.steeplechaseBigRadius);
                                double arcRadius = this.steeplechaseBigRadius;
                                double maxDistance = Math.abs(Math.cos(angle) * arcRadius);
                                // |Horizontal distance| must stay at least 0.001 below |cos(angle)
                                // × big radius|.
                                if (Math.abs(this.poolHorzDistance) > maxDistance - 0.001D) {
                                    AppState.showMessage(this, "水池与中心线距离太远，请重新调整后再进行计算");
                                    return;
                                }
                            } else if (this.hasBarrierRadio.isChecked() && this.poolLocation3Radio.isChecked()) {
                                if (!this.poolDirParallelRadio.isChecked() && !this.poolDirOppositeRadio.isChecked()) {
                                    AppState.showMessage(this, "请选择水池朝向参数");
                                    return;
                                }

                                String dashInfo = e_2.e(this.steeplechaseCenterOffsetEdit);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍赛圆心点偏移距离");
                                    return;
                                }
                                double centerOffset = Double.parseDouble(dashInfo);
                                if (centerOffset < 3.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能小于3米");
                                    return;
                                }
                                // The centre offset for pool location 3 must lie within 3 to 15 m.
                                if (centerOffset > 15.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能大于15米");
                                    return;
                                }
                                String poolDistanceCenter = e_2.e(this.poolHorzDistanceEdit);
                                if (poolDistanceCenter.isEmpty()) {
                                    AppState.showMessage(this, "请输入水池与中心线距离");
                                    return;
                                }
                                double horzDistance = Double.parseDouble(poolDistanceCenter);
                                double absDistance = Math.abs(horzDistance);
                                double middleRadius = this.curveParamA;
                                // |Horizontal distance| must be at most the track radius minus 0.1
                                // m.
                                if (absDistance > middleRadius - 0.1D) {
                                    AppState.showMessage(this, "水池与中心线距离必须要小于跑道半径");
                                    return;
                                }
                                this.barrierLaneWidth = this.poolLaneWidth = this.laneSpacing * 3.0D;
                                this.poolHorzDistance = horzDistance;
                                this.steeplechaseCenterOffset = centerOffset;
                                // Location 3 has no separate arc radius of its own; the track
                                // radius stands in as the big radius.
                                this.steeplechaseBigRadius = middleRadius;
                                this.barrierFlag = this.poolDirParallelRadio.isChecked();
                            }
                        }
                        double startDistance;
                        // An empty custom start distance means 0; negative values are rejected.
                        // The curved start distance below follows the same rule.
                        if ((this.customDistanceText = e_2.e(this.customStartingDisEdit)).isEmpty()) {
                            startDistance = 0.0D;
                        } else {
                            startDistance = Double.parseDouble(this.customDistanceText);
                        }
                        this.customStartDistance = startDistance;
                        if (AppState.isLess(startDistance, 0.0D)) {
                            AppState.showMessage(this, "自定义分道起跑距离不能为负数");
                            return;
                        }
                        double startDistance2;
                        if ((this.customCurvedStartingDisText = e_2.e(this.customStartingCurveDisEdit)).isEmpty()) {
                            startDistance2 = 0.0D;
                        } else {
                            startDistance2 = Double.parseDouble(this.customCurvedStartingDisText);
                        }
                        this.customCurvedStartingDis = startDistance2;
                        if (AppState.isLess(startDistance2, 0.0D)) {
                            AppState.showMessage(this, "自定义不分道(弧线)起跑距离不能为负数");
                            return;
                        }
                        // Human-readable road-side label sent as hasRoadSide, built from the same
                        // radios as baseRatio.
                        String dashInfo = this.hasRoadSideRadio.isChecked() ? "有(0.3米)" : (this.noBufferRadio.isChecked() ? "无(0.2米)" : this.customRoadSideEdit.getText().toString().trim() + "米");
                        this.dialog = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        View progressView = LayoutInflater.from(this).inflate(R.layout.progress_wait, null);
                        TextView tvStatus = progressView.findViewById(R.id.tvStatus);
                        tvStatus.setText("正在计算...");
                        builder.setView(progressView);
                        this.dialog = builder.create();
                        // Not cancelable, so the wait dialog cannot be dismissed by the user while
                        // the request runs; the dialog field keeps a reference to it.
                        this.dialog.setCancelable(false);
                        this.dialog.show();
                        // Raw fields are sent as typed (or as their hint when empty), and the
                        // valueOf* entries carry the validated and derived numbers. The side
                        // radius and rectangle width are empty strings on single-bend tracks.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", AppState.session.getToken());
                        params.put("deviceid", AppState.getDeviceId());
                        params.put("trackType", this.checkedRadio.isChecked() ? "2" : "1");
                        params.put("totalTrackLength", this.getTextOrHint(this.circumferenceInput));
                        params.put("straightTrackLength", this.getTextOrHint(this.angleInput));
                        params.put("trackRadius", this.getTextOrHint(this.middleRadiusInput));
                        params.put("trackRadius2", this.checkedRadio.isChecked() ? this.getTextOrHint(this.sideRadiusInput) : "");
                        params.put("trackRectWidth", this.checkedRadio.isChecked() ? this.getTextOrHint(this.rectWidthInput) : "");
                        params.put("laneWidth", this.laneWidthEdit.getText().toString().trim());
                        params.put("laneCount", this.laneCountEdit.getText().toString().trim());
                        params.put("customStartingDis", this.customStartingDisEdit.getText().toString().trim());
                        params.put("hasRoadSide", dashInfo);
                        params.put("extendAreaLength", this.edtStraightExtentLength.getText().toString().trim());
                        params.put("finishLineOffset", (this.defaultModeRadio.isChecked() ? "-" : "") + this.edtFinishLineOffsetDis.getText().toString().trim());
                        // Takeover zone length is 20 or 30 for the two sign radios and 10
                        // otherwise.
                        params.put("takeoverZoneLength", this.radioSignPositive.isChecked() ? "20" : (this.radioSignNegative.isChecked() ? "30" : "10"));
                        params.put("poolLocationType", String.valueOf(this.poolLocationType()));
                        params.put("isSteeplechaseArcLaneType", this.barrierArcRadio.isChecked() ? "true" : "false");
                        params.put("poolDirIsParallel", this.poolDirParallelRadio.isChecked() ? "true" : "false");
                        params.put("steeplechaseRadius", this.steeplechaseRadiusEdit.getText().toString().trim());
                        params.put("steeplechaseCenterPtOffset", this.steeplechaseCenterOffsetEdit.getText().toString().trim());
                        params.put("steeplechaseBigRadius", this.edtSteeplechaseBigRadius.getText().toString().trim());
                        params.put("poolVertDistance", this.poolVertDistanceEdit.getText().toString().trim());
                        params.put("poolHorzDistance", this.poolHorzDistanceEdit.getText().toString().trim());
                        params.put("customCurvedStartingDis", this.customStartingCurveDisEdit.getText().toString().trim());
                        params.put("valueOfTotalTrackLength", String.valueOf(this.bestCost));
                        params.put("valueOfStraightTrackLength", String.valueOf(this.trackRadius));
                        params.put("valueOfTrackRadius", String.valueOf(this.curveParamA));
                        params.put("valueOfTrackRadius2", String.valueOf(this.bendAngle));
                        params.put("valueOfTrackRectWidth", String.valueOf(this.curveOffset));
                        params.put("DisplayPrecision", String.valueOf(AppState.getDisplayPrecision()));
                        params.put("CalcPrecision", String.valueOf(this.bendCount));
                        ApiClient.getService().calculateTrack(params).subscribe(new UiThreadConsumer(this), new ActivityCallback(this, 0));
                        // The sent parameters are kept in requestParams once the request is
                        // issued.
                        this.requestParams = params;
                    } else {
                        sectionText = "终点偏移距离只能是向后距离第四分界线5米以上到向前80米之间的数值";
                        AppState.showMessage(this, sectionText);
                    }
                } else {
                    sectionText = "直道延长线长度只能是0到100米之间的数值";
                    AppState.showMessage(this, sectionText);
                }
            } else {
                sectionText = "道数只能是1到16之间的数值";
                AppState.showMessage(this, sectionText);
            }
        }
    }

}
