package com.tellevan.minghuicalc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ApiClient;
import app.AppState;
import app.TrackCalculator;
import listener.CalcCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Main screen. It keeps the track parameters, builds race lines from them, and stores every input
 * in the "data" preferences so it can be restored later. It also receives calculation results
 * through CalcCallback.
 */
public class MainActivity extends AppCompatActivity implements CalcCallback {
    private static final String DATA_KEY = "data";
    private static final int PRECISION_DIGITS = 3;

    private static final double CIRCUMFERENCE_TOLERANCE = 0.0005;
    private static final double STRAIGHT_LENGTH_TOLERANCE = 0.0005;

    private static final String DEFAULT_HINT_FOR_400M = "37.897(37.898)";

    private static final int TRACK_TYPE_PERIMETER = 0;
    private static final int TRACK_TYPE_COMPLETE = 1;

    public double straightLength;
    public double bendAngle;
    public double bendShift;
    public double laneWidth;
    public RadioButton barrierStraightRadio;
    public int laneCount;
    public RadioButton barrierArcRadio;
    public RadioButton poolLocation2Radio;
    public RadioButton poolLocation3Radio;
    public RadioButton poolDirParallelRadio;
    public RadioButton poolDirOppositeRadio;
    public double baseRatio;
    public EditText poolVertDistanceEdit;
    public EditText poolHorzDistanceEdit;
    public EditText steeplechaseRadiusEdit;
    public EditText steeplechaseCenterOffsetEdit;
    public ArrayList resultItems;
    public View rootView2;
    public RadioButton displayAccuracy1Radio;
    public RadioButton calcAccuracy1Radio;
    public TextView straightLengthLabel;
    public RadioButton calcAccuracy2Radio;
    public TextView infoText;
    public TextView statusText;
    public RadioButton noBendRadio;
    public RadioButton scratchLine1Radio;
    public RadioGroup modeGroup;
    public RadioButton checkedRadio;
    public CheckBox calcHurdle100CheckBox;
    public EditText circumferenceInput;
    public EditText auxInput;
    public EditText angleInput;
    public TableRow advancedRowOne;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public HashMap entryChecked;
    public EditText rectWidthInput;
    public EditText laneWidthEdit;
    public Button confirmButton;
    public EditText laneCountEdit;
    public EditText customStartingDisEdit;
    public EditText customStartingCurveDisEdit;
    public RadioButton roadSide30Radio;
    public RadioButton noBufferRadio;
    public RadioButton extraInputRadio;
    public EditText customRoadSideEdit;
    public RadioGroup roadSideGroup;
    public RadioButton rearEdge2Radio;
    public double totalLength;
    public RadioButton radioSignPositive;
    public RadioButton radioSignNegative;
    public EditText edtStraightExtentLength;
    public EditText edtFinishLineOffsetDis;
    public double trackPerimeter;
    public RadioButton finishOffsetDefaultRadio;
    public TextView distanceView;
    public RadioButton altModeRadio;
    public double middleRadius;
    public double maxArea;
    public TrackGraphViewBase trackGraphView = null;
    public final ArrayList raceEvents;
    public long lastBackPressTime;
    public boolean advancedVisible;
    public AppUpdater permissionHelper;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        saveSettings();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press only shows a toast and consumes the event. The activity closes only
        // if a second press comes within 2000 ms. Because lastBackPressTime starts at 0, the first
        // press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateTitle(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Settings are written here as well as in onDestroy, so they survive even if the process
        // is killed without onDestroy running.
        saveSettings();
    }

    /**
     * Text fields are stored exactly as typed, so blank or partial input comes back unchanged.
     * Each radio group is stored as an int code, with -1 when none of its buttons is checked.
     * Whatever reads these values back must use the same codes.
     */
    public final void saveSettings() {
        int radioRoadSide = -1;
        if (this.radioSignPositive.isChecked()) {
            radioRoadSide = 0;
        } else if (this.radioSignNegative.isChecked()) {
            radioRoadSide = 1;
        } else if (this.rearEdge2Radio.isChecked()) {
            radioRoadSide = 2;
        }

        SharedPreferences.Editor editor = getSharedPreferences(DATA_KEY, MODE_PRIVATE).edit();
        // TrackType is 1 (complete) only when checkedRadio is checked; otherwise it is 0
        // (perimeter).
        editor.putInt("TrackType", this.checkedRadio.isChecked() ? TRACK_TYPE_COMPLETE : TRACK_TYPE_PERIMETER);
        editor.putString("TotalTrackLength", this.circumferenceInput.getText().toString());
        // angleInput holds the straight length; updateHints uses it as "straight" in both
        // branches.
        editor.putString("StraightTrackLength", this.angleInput.getText().toString());
        editor.putString("TrackRadius", this.middleRadiusInput.getText().toString());
        editor.putString("TrackSideRadius", this.sideRadiusInput.getText().toString());
        editor.putString("TrackRectWidth", this.rectWidthInput.getText().toString());
        editor.putString("LaneWidth", this.laneWidthEdit.getText().toString());
        editor.putString("LaneCount", this.laneCountEdit.getText().toString());
        editor.putString("CustomStartingDis", this.customStartingDisEdit.getText().toString());
        editor.putString("CustomStartingCurveDis", this.customStartingCurveDisEdit.getText().toString());

        // These codes do not follow button order: roadSide30Radio is 1, noBufferRadio is 0 and
        // extraInputRadio is 2.
        int radioRoadSide2 = -1;
        if (this.roadSide30Radio.isChecked()) {
            radioRoadSide2 = 1;
        } else if (this.noBufferRadio.isChecked()) {
            radioRoadSide2 = 0;
        } else if (this.extraInputRadio.isChecked()) {
            radioRoadSide2 = 2;
        }
        editor.putInt("RoadSideOption", radioRoadSide2);
        editor.putString("CustomRoadSide", this.customRoadSideEdit.getText().toString());
        editor.putInt("RearEdgeOption", radioRoadSide);
        editor.putString("StraightExtentLength", this.edtStraightExtentLength.getText().toString());
        editor.putString("FinishLineOffsetDis", this.edtFinishLineOffsetDis.getText().toString());

        int finishOffsetDir = -1;
        if (this.finishOffsetDefaultRadio.isChecked()) {
            finishOffsetDir = 0;
        } else if (this.altModeRadio.isChecked()) {
            finishOffsetDir = 1;
        }
        editor.putInt("FinishOffsetDir", finishOffsetDir);
        editor.putInt("DisplayAccuracy", this.displayAccuracy1Radio.isChecked() ? 1 : 0);
        editor.putInt("CalcAccuracy", this.calcAccuracy1Radio.isChecked() ? 1 : this.calcAccuracy2Radio.isChecked() ? 2 : 0);
        editor.putInt("ScratchLineDrawOption", this.scratchLine1Radio.isChecked() ? 1 : this.noBendRadio.isChecked() ? 2 : 0);
        editor.putBoolean("ShowMoreSetting", this.advancedVisible);
        editor.putBoolean("CalcHurdle100", this.calcHurdle100CheckBox.isChecked());
        editor.putString("FinishLineBufferLength", this.auxInput.getText().toString());
        editor.putInt("PoolLocationType", poolLocationType());

        int steeplechaseLaneType = 0;
        if (this.barrierStraightRadio.isChecked()) steeplechaseLaneType = 1;
        else if (this.barrierArcRadio.isChecked()) steeplechaseLaneType = 2;
        editor.putInt("SteeplechaseLaneType", steeplechaseLaneType);

        int poolDirType = 0;
        if (this.poolDirParallelRadio.isChecked()) poolDirType = 1;
        else if (this.poolDirOppositeRadio.isChecked()) poolDirType = 2;
        editor.putInt("PoolShapeDir", poolDirType);

        editor.putString("PoolVertDistance", this.poolVertDistanceEdit.getText().toString());
        editor.putString("PoolHorzDistance", this.poolHorzDistanceEdit.getText().toString());
        editor.putString("SteeplechaseRadius", this.steeplechaseRadiusEdit.getText().toString());
        editor.putString("SteeplechaseCenterPtOffset", this.steeplechaseCenterOffsetEdit.getText().toString());
        for (RaceType type : RaceType.values()) {
            // entryChecked must hold a value for every RaceType. A missing key unboxes null and
            // throws NullPointerException.
            editor.putBoolean(String.format("RaceType%d", type.value()), (Boolean) this.entryChecked.get(type));
        }

        // trackGraphView starts as null and must be assigned before this runs.
        editor.putInt("DimMode", this.trackGraphView.dimMode);
        editor.putBoolean("ShowTrackSizeDim", this.trackGraphView.getDrawSizeDimensions());
        editor.putBoolean("ShowRaceItemLabel", this.trackGraphView.getDrawRaceItemLabel());
        editor.putBoolean("ShowRelayZoneWithColor", this.trackGraphView.getDrawRelayZoneWithColor());
        // commit() writes synchronously, so the values are stored before the activity goes away.
        editor.commit();
    }

    /**
     * Builds a lane-crossing line. The first line starts at half the perimeter plus middleRadius,
     * the second at middleRadius. For example, a perimeter of 400 and middleRadius of 37.897 give
     * 237.897 and 37.897. The path is built from the negated value.
     */
    public final RaceEvent buildOtherRace(boolean isFirst) {
        double radius = isFirst ? this.trackPerimeter / 2.0 + this.middleRadius : this.middleRadius;
        RaceTrackPath path = new RaceTrackPath(this.trackPerimeter, this.middleRadius, this.straightLength, this.laneWidth, this.laneCount, this.baseRatio, 0.0, 1, this.laneCount);
        path.buildPath(-radius, false);

        RaceEvent race = new RaceEvent((isFirst ? "第一" : "第二") + "抢道线", "", radius, EventType.NON_TRACK_RACE);
        race.splits.addAll(path.segments);
        race.marks.addAll(path.segmentLengths);
        for (int lane = 1; lane <= this.laneCount; lane++) {
            double laneLen = getLength(lane);
            Point2D bendPt = (Point2D) path.samplePoints.get(lane - 1);
            bendPt.translate(-this.straightLength, -this.middleRadius / 2.0);
            // Each lane's sample point is rotated by -π/2 (a quarter turn clockwise) about the
            // origin before its track position is looked up.
            race.distances.add(findTrackPosition(laneLen, bendPt.rotatedCopy(-1.5707963267948966, new Point2D(0.0, 0.0))));
        }
        return race;
    }

    /**
     * Half-typed numbers such as "-" or "1e" make Double.parseDouble throw inside updateHints.
     * This catches that, so hints simply stay as they were.
     */
    public final void refreshHintsSafely() {
        try {
            updateHints();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as buildOtherRace, but the geometry also takes bendAngle and bendShift. Bend points are
     * used without any translation or rotation.
     */
    public final RaceEvent buildOtherRaceForCompositeTrack(boolean isFirst) {
        double d = isFirst ? this.trackPerimeter / 2.0 + this.middleRadius : this.middleRadius;
        TrackGeometry geometry = new TrackGeometry(this.trackPerimeter, this.middleRadius, this.straightLength, this.bendAngle, this.bendShift, this.laneWidth, this.laneCount, this.baseRatio, 0.0, 1, this.laneCount);
        geometry.buildGeometry(-d, false);

        RaceEvent race = new RaceEvent((isFirst ? "第一" : "第二") + "抢道线", "", d, EventType.NON_TRACK_RACE);
        race.splits.addAll(geometry.splitList);
        race.marks.addAll(geometry.markList);
        for (int lane = 1; lane <= this.laneCount; lane++) {
            race.distances.add(geometry.positionFor(getLength(lane), (Point2D) geometry.bendPoints.get(lane - 1)));
        }
        return race;
    }

    // Fills the hint of each empty size field with the value derived from the filled ones.
    public final void updateHints() {
        double roadSideWidth;

        // With checkedRadio checked, five fields are involved; otherwise only circumference,
        // middle radius and straight. A missing field gets a computed hint only when all the
        // others are filled and a road side is set. If the others are filled but no road side is
        // set, it gets a message instead. In every other case its hint is cleared. Only hints
        // change, never the text.
        if (checkedRadio.isChecked()) {
            String s1 = androidx.activity.e_2.e(circumferenceInput);
            String s2 = androidx.activity.e_2.e(middleRadiusInput);
            String s3 = androidx.activity.e_2.e(sideRadiusInput);
            String s4 = androidx.activity.e_2.e(rectWidthInput);
            String s5 = androidx.activity.e_2.e(angleInput);
            boolean empty1 = s1.isEmpty();
            boolean empty2 = s2.isEmpty();
            boolean empty3 = s3.isEmpty();
            boolean empty4 = s4.isEmpty();
            boolean empty5 = s5.isEmpty();
            boolean roadSide30Checked = roadSide30Radio.isChecked();
            boolean noBufferChecked = noBufferRadio.isChecked();
            boolean customChecked = extraInputRadio.isChecked();
            boolean roadSideSet = roadSide30Checked || noBufferChecked || customChecked;
            // The road side is 0.30 or 0.2 for the two preset buttons. A custom value of "" or "."
            // counts as unset, so parseDouble is never called on it.
            double roadSide = 0d;
            if (roadSideSet) {
                if (roadSide30Checked) {
                    roadSide = 0.30;
                } else if (noBufferChecked) {
                    roadSide = 0.2;
                } else {
                    String ss = androidx.activity.e_2.e(customRoadSideEdit);
                    if (ss.isEmpty() || ss.equals(".")) roadSideSet = false;
                    else roadSide = Double.parseDouble(ss);
                }
            }
            roadSideWidth = roadSide;
            // An empty field becomes 0.0. No formula reads that placeholder, because each formula
            // runs only when all of its inputs are non-empty. So at most one hint is computed per
            // call.
            double total = !empty1 ? Double.parseDouble(s1) : 0.0d;
            double midRadius = !empty2 ? Double.parseDouble(middleRadiusInput.getText().toString().trim()) : 0.0d;
            double sideRad = !empty3 ? Double.parseDouble(sideRadiusInput.getText().toString().trim()) : 0.0d;
            double rectW = !empty4 ? Double.parseDouble(rectWidthInput.getText().toString().trim()) : 0.0d;
            double straight = !empty5 ? Double.parseDouble(s5) : 0.0d;

            if (empty1) {
                if (!empty2 && !empty3 && !empty4 && !empty5 && roadSideSet) {
                    // Circumference is twice the sum of half the curve length and the straight
                    // length.
                    total = (TrackCalculator.curveHalfLength(midRadius, sideRad, rectW, roadSideWidth) + straight) * 2.0;
                    // Unlike the three-field branch below, results in this branch are shown only
                    // if NumberCheck accepts them; otherwise an error text replaces the hint.
                    if (NumberCheck.isValid(total)) {
                        circumferenceInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total));
                    } else {
                        circumferenceInput.setHint("场地参数不正确，无法自动计算出周长");
                    }
                } else if (!empty2 && !empty3 && !empty4 && !empty5) {
                    circumferenceInput.setHint("未设置道沿，无法计算");
                } else {
                    circumferenceInput.setHint("");
                }
            }
            if (empty2) {
                if (!empty1 && !empty3 && !empty4 && !empty5 && roadSideSet) {
                    midRadius = TrackCalculator.solveMiddleRadius(total, straight, sideRad, rectW, roadSideWidth);
                    if (NumberCheck.isValid(midRadius)) {
                        middleRadiusInput.setHint(AppState.formatNumber(PRECISION_DIGITS, midRadius));
                    } else {
                        middleRadiusInput.setHint("场地参数不正确，无法自动计算出中间半径");
                    }
                } else if (!empty1 && !empty3 && !empty4 && !empty5) {
                    middleRadiusInput.setHint("未设置道沿，无法计算");
                } else {
                    middleRadiusInput.setHint("");
                }
            }
            if (empty3) {
                if (!empty1 && !empty2 && !empty4 && !empty5 && roadSideSet) {
                    sideRad = TrackCalculator.solveSideRadius(total, straight, midRadius, rectW, roadSideWidth);
                    if (NumberCheck.isValid(sideRad)) {
                        sideRadiusInput.setHint(AppState.formatNumber(PRECISION_DIGITS, sideRad));
                    } else {
                        sideRadiusInput.setHint("场地参数不正确，无法自动计算出两侧半径");
                    }
                } else if (!empty1 && !empty2 && !empty4 && !empty5) {
                    sideRadiusInput.setHint("未设置道沿，无法计算");
                } else {
                    sideRadiusInput.setHint("");
                }
            }
            if (empty4) {
                if (!empty1 && !empty2 && !empty3 && !empty5 && roadSideSet) {
                    rectW = TrackCalculator.solveRectWidth(total, straight, midRadius, sideRad, roadSideWidth);
                    if (NumberCheck.isValid(rectW)) {
                        rectWidthInput.setHint(AppState.formatNumber(PRECISION_DIGITS, rectW));
                    } else {
                        rectWidthInput.setHint("场地参数不正确，无法自动计算出矩形宽度");
                    }
                } else if (!empty1 && !empty2 && !empty3 && !empty5) {
                    rectWidthInput.setHint("未设置道沿，无法计算");
                } else {
                    rectWidthInput.setHint("");
                }
            }
            if (empty5) {
                if (!empty1 && !empty2 && !empty3 && !empty4 && roadSideSet) {
                    // Straight length is half the circumference minus half the curve length.
                    double x4 = total / 2.0 - TrackCalculator.curveHalfLength(midRadius, sideRad, rectW, roadSideWidth);
                    if (NumberCheck.isValid(x4)) {
                        angleInput.setHint(AppState.formatNumber(PRECISION_DIGITS, x4));
                    } else {
                        angleInput.setHint("场地参数不正确，无法自动计算出直段长度");
                    }
                } else if (!empty1 && !empty2 && !empty3 && !empty4) {
                    angleInput.setHint("未设置道沿，无法计算");
                } else {
                    angleInput.setHint("");
                }
            }
            return;
        }

        String s1 = androidx.activity.e_2.e(circumferenceInput);
        String s2 = androidx.activity.e_2.e(middleRadiusInput);
        String s3 = androidx.activity.e_2.e(angleInput);
        boolean empty1 = s1.isEmpty();
        boolean empty2 = s2.isEmpty();
        boolean empty3 = s3.isEmpty();
        boolean roadSide30Checked = roadSide30Radio.isChecked();
        boolean noBufferChecked = noBufferRadio.isChecked();
        boolean customChecked = extraInputRadio.isChecked();
        boolean roadSideSet = roadSide30Checked || noBufferChecked || customChecked;
        double roadSide = 0.0d;
        if (roadSideSet) {
            if (roadSide30Checked) {
                roadSide = 0.3;
            } else if (noBufferChecked) {
                roadSide = 0.2;
            } else {
                String ss = androidx.activity.e_2.e(customRoadSideEdit);
                if (ss.isEmpty() || ss.equals(".")) roadSideSet = false;
                else roadSide = Double.parseDouble(ss);
            }
        }
        roadSideWidth = roadSide;
        double total = !empty1 ? Double.parseDouble(s1) : 0.0d;
        double midRadius = !empty2 ? Double.parseDouble(middleRadiusInput.getText().toString().trim()) : 0.0d;
        double straight = !empty3 ? Double.parseDouble(s3) : 0.0d;

        if (empty1) {
            if (!empty2 && !empty3 && roadSideSet) {
                // Circumference = 2·straight + 2π·(midRadius + roadSide). For example, straight
                // 80, radius 37.897 and road side 0.3 give 160 + 2π·38.197 ≈ 400.000.
                total = 2.0 * straight + (midRadius + roadSideWidth) * Math.PI * 2.0;
                circumferenceInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total));
            } else if (!empty2 && !empty3) {
                circumferenceInput.setHint("未设置道沿，无法计算");
            } else {
                circumferenceInput.setHint("");
            }
        }
        if (empty2) {
            if (!empty1 && !empty3 && roadSideSet) {
                // Middle radius = (total/2 − straight)/π − roadSide. For example, 400 and 80 give
                // 120/π ≈ 38.1972, and subtracting 0.3 leaves 37.897. The special hint below is
                // therefore reached only with the 0.3 road side, a total within 0.0005 of 400 and
                // a straight within 0.0005 of 80.
                midRadius = (total / 2.0 - straight) / Math.PI - roadSideWidth;
                String hint = AppState.formatNumber(PRECISION_DIGITS, midRadius);
                // The standard 400 m track shows both roundings of its middle radius.
                String shown = hint.equals("37.897")
                        && AppState.approxEquals(total, 400.0, CIRCUMFERENCE_TOLERANCE)
                        && AppState.approxEquals(straight, 80.0, STRAIGHT_LENGTH_TOLERANCE)
                        ? DEFAULT_HINT_FOR_400M : hint;
                middleRadiusInput.setHint(shown);
            } else if (!empty1 && !empty3) {
                middleRadiusInput.setHint("未设置道沿，无法计算");
            } else {
                middleRadiusInput.setHint("");
            }
        }
        if (empty3) {
            if (!empty1 && !empty2 && roadSideSet) {
                // Straight = total/2 − π·(midRadius + roadSide).
                angleInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total / 2.0 - (midRadius + roadSideWidth) * Math.PI));
            } else if (!empty1 && !empty2) {
                angleInput.setHint("未设置道沿，无法计算");
            } else {
                angleInput.setHint("");
            }
        }
    }

    /**
     * Adds the node to resultItems and returns it, so callers can attach child lines.
     */
    public final AddedNode addSection(String title, String body) {
        AddedNode node = new AddedNode(androidx.activity.e_2.j(title, body), null);
        resultItems.add(node);
        return node;
    }

    /**
     * Asynchronous request that needs AppState.user to be set. Results go to ResponseConsumer2
     * with the given type, distances and key; errors go to ActivityCallback with code 2.
     */
    public final void fetchRaceData(int type, Set distances, int count, int insideLane, double width, double scratchOffset, double hPos, double hDir, double l1, String key) {
        ApiClient.getInstance().requestRaceData(AppState.user.token, type, count, insideLane, width, scratchOffset, hPos, hDir, l1).subscribe(
                new ResponseConsumer2(this, type, distances, key),
                new ActivityCallback(this, 2));
    }

    /**
     * sections[0] belongs to startLane, so the list needs at least laneCount − startLane + 1
     * items. A null or empty list adds nothing. Each line is labelled with the next lane, except
     * the last lane, which is labelled as the outside of lane laneCount.
     */
    public final void appendSectionDescriptions(ArrayList sections, AddedNode node, int startLane) {
        if (sections != null && !sections.isEmpty()) {
            for (int lane = startLane; lane <= this.laneCount; lane++) {
                TrackSegmentState section = (TrackSegmentState) sections.get(lane - startLane);
                // Type 4 is reported as a distance into the extension area, using the negated
                // offset.
                if (section.type == 4) {
                    double extend = -section.offset;
                    node.addChild(String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"), lane + 1, extend));
                } else {
                    int segIndex = findNearestIndex(section);
                    // Odd types are measured from the segment's straight divider for this lane.
                    // Even types are measured from the base point with lane -1.
                    boolean isStraight = section.type % 2 == 1;
                    Point2D basePoint = positionOnTrack(segIndex, isStraight ? lane : -1);
                    Point2D sectionPoint = buildPoint(section);
                    double dist = sectionPoint.distanceTo(basePoint);
                    // Segment 0 is named A, segment 1 is named B, and so on.
                    String name = "" + (char) (segIndex + 'A');
                    String desc = isStraight
                            ? androidx.activity.e_2.j(name, "分界线往<font color=\"#E633E6\">直道</font>")
                            : androidx.activity.e_2.j(name, "基准点往<font color=\"#2196F3\">弯道</font>");

                    String line;
                    if (lane < this.laneCount) {
                        line = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"), lane + 1, desc, dist);
                    } else {
                        line = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道外侧 %s"), "米"), lane, desc, dist);
                    }

                    if (!isStraight && lane > 0) {
                        double angle = computeAngle(sectionPoint, basePoint, segIndex);
                        // When the angle is below π/6 (30°), the line also shows the chord length
                        // to the base point at this lane.
                        if (angle < 0.5235987755982988) {
                            Point2D basePointLane1 = positionOnTrack(segIndex, lane);
                            double chordLen = sectionPoint.distanceTo(basePointLane1);
                            line = androidx.activity.e_2.n(line)
                                    .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), chordLen))
                                    .toString();
                        }
                    }
                    node.addChild(line);
                }
            }
        }
    }

    /**
     * Any two of circumference, middle radius and straight are enough to derive the third. The
     * button also needs lane width and lane count to be filled in.
     */
    public final void updateConfirmButton() {
        int filledCount = 0;
        if (!androidx.activity.e_2.y(circumferenceInput)) filledCount++;
        if (!androidx.activity.e_2.y(middleRadiusInput)) filledCount++;
        if (!androidx.activity.e_2.y(angleInput)) filledCount++;
        boolean enoughLengthsFilled = filledCount >= 2;
        boolean laneWidthFilled = !androidx.activity.e_2.y(laneWidthEdit);
        boolean laneCountFilled = !androidx.activity.e_2.y(laneCountEdit);
        confirmButton.setEnabled(enoughLengthsFilled
                && laneWidthFilled
                && laneCountFilled);
    }

    public void tvBuyVIPClick(View view) {
        startActivity(new Intent(this, BuyActivity.class));
    }

    public void tvChangePasswordClick(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void tvMoreSettingClick(View view) {
        advancedVisible = !advancedVisible;
        toggleAdvancedSettings(true);
    }

    public void tvPhoneNoClick(View view) {
        // Any failure is ignored, including the case where no app can handle the dial intent.
        try {
            String phone = ((TextView) rootView2.findViewById(R.id.tvPhoneNo)).getText().toString().trim();
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
        } catch (Exception ignored) {
        }
    }

    public void tvUnbindDevice(View view) {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.setOnOkListener(new MainActivityBridge(this));
        dialog.show();
    }

    /**
     * Fills standard values for pool location 2 or 3 only. With neither location selected, nothing
     * changes.
     */
    public void tvUseStandardPoolParamsClick(View view) {
        if (poolLocation2Radio.isChecked()) {
            barrierStraightRadio.setChecked(true);
            poolVertDistanceEdit.setText("29.863");
            poolHorzDistanceEdit.setText("3.8");
            steeplechaseRadiusEdit.setText("16");
        } else if (poolLocation3Radio.isChecked()) {
            poolDirParallelRadio.setChecked(true);
            steeplechaseCenterOffsetEdit.setText("9.86");
            poolHorzDistanceEdit.setText("2");
        }
    }

    public void tvWechatNoClick(View view) {
        String wechatNo = ((TextView) rootView2.findViewById(R.id.tvWechatNo)).getText().toString().trim();
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", wechatNo));
        Toast.makeText(getApplicationContext(), "微信号已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
