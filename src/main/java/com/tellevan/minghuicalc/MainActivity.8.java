package com.tellevan.minghuicalc;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.AppState;
import listener.CalcCallback;

import java.util.ArrayList;

/**
 * Main screen hosting the parameter, result data, result graph, more and me pages. Track positions
 * use four segments in lap order: curve 0 centred at (0, curveParamA), straight 1 along y = 2 *
 * curveParamA from x = 0 to x = -trackRadius, curve 2 centred at (-trackRadius, curveParamA), and
 * straight 3 along y = 0 back to x = 0, run counterclockwise.
 */
public class MainActivity extends AppCompatActivity
        implements CalcCallback {

    /**
     * These strings are the stored preference names; renaming one makes previously saved values
     * unreadable.
     */
    private static final String PREFS_NAME = "data";
    private static final String PREF_TRACK_TYPE = "TrackType";
    private static final String PREF_TOTAL_LENGTH = "TotalTrackLength";
    private static final String PREF_STRAIGHT_LENGTH = "StraightTrackLength";
    private static final String PREF_TRACK_RADIUS = "TrackRadius";
    private static final String PREF_SIDE_RADIUS = "TrackSideRadius";
    private static final String PREF_RECT_WIDTH = "TrackRectWidth";
    private static final String PREF_LANE_WIDTH = "LaneWidth";
    private static final String PREF_LANE_COUNT = "LaneCount";
    private static final String PREF_CUSTOM_START_DISE = "CustomStartingDis";
    private static final String PREF_CUSTOM_START_CURVE_DISE = "CustomStartingCurveDis";
    private static final String PREF_ROAD_SIDE_OPTION = "RoadSideOption";
    /**
     * Older boolean key, read only when RoadSideOption is absent.
     */
    private static final String PREF_OLD_HAS_ROAD_SIDE = "HasRoadSide";
    private static final String PREF_CUSTOM_ROAD_SIDE = "CustomRoadSide";
    private static final String PREF_REAR_EDGE_OPTION = "RearEdgeOption";
    private static final String PREF_POOL_SHAPE = "PoolLocationType";
    private static final String PREF_BARRIER_SHAPE = "SteeplechaseLaneType";
    private static final String PREF_POOL_SHAPE_DIR = "PoolShapeDir";
    private static final String PREF_POOL_VERT_DIS = "PoolVertDistance";
    private static final String PREF_POOL_HORZ_DIS = "PoolHorzDistance";
    private static final String PREF_BARRIER_RADIUS = "SteeplechaseRadius";
    private static final String PREF_BARRIER_OFFSET = "SteeplechaseCenterPtOffset";
    private static final String PREF_STRAIGHT_EXTEND_LENGTH = "StraightExtentLength";
    private static final String PREF_FINISH_LINE_DIS = "FinishLineOffsetDis";
    private static final String PREF_FINISH_LINE_DIR = "FinishOffsetDir";
    private static final String PREF_DISPLAY_ACCURACY = "DisplayAccuracy";
    private static final String PREF_CALC_ACCURACY = "CalcAccuracy";
    private static final String PREF_SCRATCH_LINE_DRAW_OPTION = "ScratchLineDrawOption";
    private static final String PREF_SHOW_MORE_SETTING = "ShowMoreSetting";
    private static final String PREF_CALC_HURDLE100 = "CalcHurdle100";
    private static final String PREF_FINISH_LINE_BUFFER_LENGTH = "FinishLineBufferLength";

    /**
     * Indices must match the order of the pages in viewPager.
     */
    private static final int PAGE_PARAMS = 0;
    private static final int PAGE_RESULT_DATA = 1;
    private static final int PAGE_RESULT_GRAPH = 2;
    private static final int PAGE_MORE = 3;
    private static final int PAGE_ME = 4;

    public double curveParamA;
    public RadioGroup poolLocationGroup;
    public RadioGroup steeplechaseLaneGroup;
    public RadioButton btnBarrierShape1;
    public RadioButton btnBarrierShape2;
    public RadioButton radioPool1;
    public RadioButton radioPool2;
    public RadioButton radioPool3;
    public RadioGroup poolShapeDirGroup;
    public RadioButton btnPoolShapeDir1;
    public RadioButton btnPoolShapeDir2;
    public MainViewPager viewPager;
    public EditText edtPoolVertDis;
    public EditText edtPoolHorzDis;
    public EditText edtBarrierRadius;
    public View anchorView;
    public EditText edtBarrierCenterOffset;
    public EditText edtSteeplechaseBigRadius;
    public ArrayList resultItems;
    public RadioButton displayAccuracy0Radio;
    public ItemListAdapter resultAdapter;
    public RadioButton displayAccuracy1Radio;
    public RadioButton calcAccuracy0Radio;
    public LinearLayout containerLayout;
    public RadioButton calcAccuracy1Radio;
    public RadioButton calcAccuracy2Radio;
    public TextView infoText;
    public RadioButton scratchLineDefaultRadio;
    public RadioButton noBendRadio;
    public RadioButton scratchLineAltRadio;
    public RadioButton hasBarrierRadio;
    public RadioButton checkedRadio;
    public CheckBox calcHurdle100CheckBox;
    public EditText circumferenceInput;
    public EditText auxInput;
    public EditText angleInput;
    public ArrayList trackEntries;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public EditText rectWidthInput;
    public EditText laneWidthEdit;
    public EditText laneCountEdit;
    public EditText customStartingDisEdit;
    public EditText customStartingCurveDisEdit;
    public TextView emptyHintText;
    public RadioGroup roadSideGroup;
    public RadioButton standardBufferRadio;
    public RadioButton noBufferRadio;
    public RadioButton extraInputRadio;
    public Button btnDimMode;
    public EditText customRoadSideEdit;
    public RadioGroup rearEdgeGroup;
    public RadioButton fiveMeterRadio;
    public RadioButton radioSignPositive;
    public RadioButton radioSignNegative;
    public EditText edtStraightExtentLength;
    public EditText edtFinishLineOffsetDis;
    public RadioGroup finishOffsetGroup;
    public RadioButton altModeRadio;
    public RadioButton defaultModeRadio;
    public double trackRadius;
    public TrackGraphViewBase trackGraphView = null;
    public SingleBendGraphView graphViewB = null;
    public DoubleBendTrackGraphView doubleBendGraph = null;
    public TrackGeometry trackGeometry;
    public boolean hasCalcResult;
    public boolean advancedVisible;

    /**
     * Resets inputs, selections, entries and results, then puts both graph views back to fixed
     * default geometry rather than leaving them empty.
     */
    public void btnClearClick(View view) {
        hasCalcResult = false;
        hasBarrierRadio.setChecked(true);

        circumferenceInput.getText().clear();
        middleRadiusInput.getText().clear();
        sideRadiusInput.getText().clear();
        rectWidthInput.getText().clear();
        angleInput.getText().clear();
        laneWidthEdit.getText().clear();
        laneCountEdit.getText().clear();
        edtStraightExtentLength.getText().clear();
        edtFinishLineOffsetDis.getText().clear();
        customStartingDisEdit.getText().clear();
        customStartingCurveDisEdit.getText().clear();


        // Checking before unchecking means the button's change listeners fire even if it was
        // already unchecked.
        extraInputRadio.setChecked(true);
        extraInputRadio.setChecked(false);
        roadSideGroup.clearCheck();
        rearEdgeGroup.clearCheck();
        finishOffsetGroup.clearCheck();

        poolLocationGroup.clearCheck();
        steeplechaseLaneGroup.clearCheck();
        poolShapeDirGroup.clearCheck();

        edtBarrierRadius.getText().clear();
        edtBarrierCenterOffset.getText().clear();
        edtSteeplechaseBigRadius.getText().clear();
        edtPoolVertDis.getText().clear();
        edtPoolHorzDis.getText().clear();
        trackEntries.clear();

        containerLayout.removeAllViews();
        resultItems.clear();
        // Rebuild from the now empty list before notifying, so the adapter never reports items
        // that are gone.
        resultAdapter.rebuildVisibleItems(resultItems);
        resultAdapter.notifyDataSetChanged();

        graphViewB.setDrawTestInfo(false);
        graphViewB.trackItems.clear();
        graphViewB.setParams(400.0, 85.33186814397256, 36.5, 1.22, 8, 0.3, 30.0, 0.0);

        doubleBendGraph.setDrawTestInfo(false);
        doubleBendGraph.trackItems.clear();
        doubleBendGraph.setGeometry(400.0, 97.265, 40.022, 27.082, 69.739, 1.22, 8, 0.3, 30.0, 0.0);

        emptyHintText.setVisibility(View.VISIBLE);
    }


    public void btnDimModeClick(View view) {
        TrackGraphViewBase dim = trackGraphView;
        DimModeDialog dialog =
                new DimModeDialog(this, dim.dimMode,
                        dim.getDrawSizeDimensions(),
                        dim.getDrawRaceItemLabel(),
                        dim.getDrawRelayZoneWithColor());
        dialog.setOnDimModeChangedListener(new DimModeChangeListener(this));



        Window bg = dialog.getWindow();
        WindowManager.LayoutParams params = bg.getAttributes();

        int[] pos = new int[2];
        btnDimMode.getLocationOnScreen(pos);
        int y = pos[1];

        // Place the dialog so that it ends at the button's vertical position
        params.y = ScreenMetrics.getInstance(this).height - y;
        params.alpha = 0.8F;   // 透明度
        params.dimAmount = 0.3F; // 周围背景变暗

        bg.setAttributes(params);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void btnDisplayItemsClick(View view) {
        if (trackEntries.isEmpty()) {
            // Nothing to choose from after a clear or before a calculation, so only a message is
            // shown.
            AppState.showMessage(MainActivity.this, "", "没有任何项目数据", null);
            return;
        }
        // 1) 用当前 items 的 checked 初始化对话框内部副本
        ArrayList data = new ArrayList<>();
        for (int i = 0; i < trackEntries.size(); i++) {
            CourseLayout layout = (CourseLayout) trackEntries.get(i);
            data.add(new CheckItem(layout.name, layout.enabled));
        }
        ItemSelectDialog dialog = new ItemSelectDialog(this, data);
        dialog.setOnCheckedChangeListener(new androidx.appcompat.widget.c0_2(this, data, 11));
        dialog.confirmButton.setOnClickListener(new OkClickListener(dialog));
        dialog.cancelButton.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void btnFitAllClick(View view) {
        trackGraphView.buildTrack();
    }

    public void btnUserGuideClick(View view) {
        Intent intent = new Intent(this, WebPageActivity.class);

        intent.putExtra("url", "file:///android_asset/UserGuide.html");
        intent.putExtra("title", "使用说明");
        startActivity(intent);
    }


    // Distance along the track at which the given segment (curve, straight, curve, straight) starts
    public final double arcPosition(int type, double radius) {
        switch (type % 4) {
            case 0:
                return 0;
            case 1:
                return multiplyByPi(radius);
            case 2:
                return multiplyByPi(radius) + this.trackRadius;
            case 3:
                return multiplyByPi(radius) * 2 + this.trackRadius;
        }
        return 0;
    }


    /**
     * Returns 1 to 3 for the checked pool radio and 0 when none is checked; these are the same
     * values stored under PoolLocationType.
     */
    public final int poolLocationType() {
        return radioPool1.isChecked() ? 1 :
                radioPool2.isChecked() ? 2 :
                        radioPool3.isChecked() ? 3 : 0;
    }


    @Override
    public final void onShapeChanged(int type) {
    }


    /**
     * A negative lane uses curveParamA as the distance, which gives the reference points (0, 0),
     * (0, 2 * curveParamA), (-trackRadius, 2 * curveParamA) and (-trackRadius, 0).
     */
    public final Point2D positionOnTrack(int type, int lane) {
        double offset = lane < 0 ? this.curveParamA : this.getLength(lane);
        return positionAtOffset(type, offset);
    }

    /**
     * offset is a distance from the curve centre line, and the result is the start point of
     * segment type at that distance. With curveParamA = 36.5 and offset = 37.72, type 0 gives (0,
     * -1.22). Any type outside 0 to 3 gives null.
     */
    public final Point2D positionAtOffset(int type, double offset) {
        double vOff = offset - this.curveParamA;
        switch (type) {
            case 0:
                return new Point2D(0.0, -vOff);
            case 1:
                return new Point2D(0.0, this.curveParamA * 2 + vOff);
            case 2:
                return new Point2D(-this.trackRadius, this.curveParamA * 2 + vOff);
            case 3:
                return new Point2D(-this.trackRadius, -vOff);
        }
        return null;
    }

    @Override
    public final void onLayoutChanged(int position) {
        updateTabColors();
        // Only the two result pages need their visibility refreshed when they are shown.
        if (position == PAGE_RESULT_DATA || position == PAGE_RESULT_GRAPH) {
            refreshResultVisibility();
        }
    }


    // Wraps the distance into one lap and finds the segment it falls on
    public final TrackPosition locateOnTrack(double radius, double offset) {
        double period = trackPeriod(radius);
        while (offset < 0) offset += period;
        while (offset > period) offset -= period;
        int type = findSegmentIndex(offset, radius);
        TrackPosition pos = new TrackPosition();
        pos.radius = radius;
        pos.angle = offset;
        pos.type = type;
        arcPosition(type, radius);
        pos.offset = offset - arcPosition(type, radius);
        return pos;
    }

    /**
     * One lap is two curves plus two straights; with c = 100 and trackRadius = 80 that is 360.
     */
    public final double trackPeriod(double radius) {
        return 2 * (multiplyByPi(radius) + this.trackRadius);
    }

    // Projects a point onto the track and returns its segment and distance, or null if it is on none
    public final TrackPosition findTrackPosition(double radius, Point2D pos) {
        Point2D start;
        double sx0, sy0, ex, ey;
        double delta;
        int type;
        // Curve 0 starts at (0, 0), which lies at angle -pi/2 from its centre. The angle
        // difference is wrapped into 0 to 2pi before being scaled by radius into an arc length.
        if (pos.getXCoord() > 0.0 || (pos.getXCoord() == 0.0 && pos.getYCoord() < this.curveParamA)) {
            start = positionAtOffset(0, this.curveParamA);
            sx0 = start.getXCoord() - 0.0;
            sy0 = start.getYCoord() - this.curveParamA;
            ex = pos.getXCoord() - 0.0;
            ey = pos.getYCoord() - this.curveParamA;
            delta = Math.atan2(ey, ex) - Math.atan2(sy0, sx0);
            if (delta < 0) {
                delta += 2 * Math.PI;
            }
            delta *= radius;
            type = 0;
        } else if (pos.getXCoord() <= 0.0 && pos.getXCoord() > -this.trackRadius && pos.getYCoord() > this.curveParamA) {
            delta = -pos.getXCoord();
            type = 1;
        } else if (pos.getXCoord() < -this.trackRadius || (pos.getXCoord() == -this.trackRadius && pos.getYCoord() > this.curveParamA)) {
            start = positionAtOffset(2, this.curveParamA);
            sx0 = start.getXCoord() - -this.trackRadius;
            sy0 = start.getYCoord() - this.curveParamA;
            ex = pos.getXCoord() - -this.trackRadius;
            ey = pos.getYCoord() - this.curveParamA;
            delta = Math.atan2(ey, ex) - Math.atan2(sy0, sx0);
            if (delta < 0) {
                delta += 2 * Math.PI;
            }
            delta *= radius;
            type = 2;
        } else if (pos.getXCoord() < 0.0 && pos.getXCoord() >= -this.trackRadius && pos.getYCoord() < this.curveParamA) {
            delta = pos.getXCoord() + this.trackRadius;
            type = 3;
        } else {
            return null;
        }
        TrackPosition result = new TrackPosition();
        result.radius = radius;
        // angle holds the lap distance from the start of segment 0.
        result.angle = arcPosition(type, radius) + delta;
        result.type = type;
        arcPosition(type, radius);
        result.offset = delta;
        return result;
    }

    // Maps a position to another lane radius; curve offsets scale with the arc length
    public final TrackPosition advancePosition(TrackPosition src, double targetRadius) {
        double srcRadius = src.radius;
        double offset = src.offset;
        if (src.type == 0 || src.type == 2) {
            double numerator = multiplyByPi(srcRadius);
            double denominator = multiplyByPi(targetRadius);
            double ratio = denominator / numerator;
            offset = ratio * src.offset;
        }
        double baseAngle = arcPosition(src.type, targetRadius) + offset;
        TrackPosition pos = new TrackPosition();
        pos.radius = targetRadius;
        pos.angle = baseAngle;
        pos.type = src.type;
        pos.offset = offset;
        return pos;
    }

    /**
     * Each value is applied only when its key exists, so absent keys leave the widget as it is.
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public final void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        int type;
        if (prefs.contains(PREF_TRACK_TYPE)) {
            type = prefs.getInt(PREF_TRACK_TYPE, 0);
            // Any stored value other than 1 selects hasBarrierRadio.
            if (type == 1) {
                checkedRadio.setChecked(true);
            } else {
                hasBarrierRadio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_TOTAL_LENGTH)) {
            circumferenceInput.setText(prefs.getString(PREF_TOTAL_LENGTH, ""));
        }
        if (prefs.contains(PREF_STRAIGHT_LENGTH)) {
            angleInput.setText(prefs.getString(PREF_STRAIGHT_LENGTH, ""));
        }
        if (prefs.contains(PREF_TRACK_RADIUS)) {
            middleRadiusInput.setText(prefs.getString(PREF_TRACK_RADIUS, ""));
        }
        if (prefs.contains(PREF_SIDE_RADIUS)) {
            sideRadiusInput.setText(prefs.getString(PREF_SIDE_RADIUS, ""));
        }
        if (prefs.contains(PREF_RECT_WIDTH)) {
            rectWidthInput.setText(prefs.getString(PREF_RECT_WIDTH, ""));
        }
        if (prefs.contains(PREF_LANE_WIDTH)) {
            laneWidthEdit.setText(prefs.getString(PREF_LANE_WIDTH, ""));
        }
        if (prefs.contains(PREF_LANE_COUNT)) {
            laneCountEdit.setText(prefs.getString(PREF_LANE_COUNT, ""));
        }
        if (prefs.contains(PREF_CUSTOM_START_DISE)) {
            customStartingDisEdit.setText(prefs.getString(PREF_CUSTOM_START_DISE, ""));
        }
        if (prefs.contains(PREF_CUSTOM_START_CURVE_DISE)) {
            customStartingCurveDisEdit.setText(prefs.getString(PREF_CUSTOM_START_CURVE_DISE, ""));
        }
        // Newer option key first, then the older boolean key
        boolean hasRoadSide = false;
        int roadSideOption = 0;
        if (prefs.contains(PREF_ROAD_SIDE_OPTION)) {
            roadSideOption = prefs.getInt(PREF_ROAD_SIDE_OPTION, 0);
            hasRoadSide = true;
        } else if (prefs.contains(PREF_OLD_HAS_ROAD_SIDE)) {
            // An old true maps to option 1 (standard buffer) and false to option 0 (no buffer).
            roadSideOption = prefs.getBoolean(PREF_OLD_HAS_ROAD_SIDE, true) ? 1 : 0;
            hasRoadSide = true;
        }
        if (hasRoadSide) {
            if (roadSideOption == 0) {
                noBufferRadio.setChecked(true);
            } else if (roadSideOption == 1) {
                standardBufferRadio.setChecked(true);
            } else if (roadSideOption == 2) {
                extraInputRadio.setChecked(true);
            } else {
                noBufferRadio.setChecked(false);
                standardBufferRadio.setChecked(false);
                extraInputRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_CUSTOM_ROAD_SIDE)) {
            customRoadSideEdit.setText(prefs.getString(PREF_CUSTOM_ROAD_SIDE, ""));
        }
        if (prefs.contains(PREF_REAR_EDGE_OPTION)) {
            int rearEdgeOption = prefs.getInt(PREF_REAR_EDGE_OPTION, 0);
            if (rearEdgeOption == 0) {
                radioSignPositive.setChecked(true);
            } else if (rearEdgeOption == 1) {
                radioSignNegative.setChecked(true);
            } else if (rearEdgeOption == 2) {
                fiveMeterRadio.setChecked(true);
            } else {
                fiveMeterRadio.setChecked(false);
                radioSignPositive.setChecked(false);
                radioSignNegative.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_SHAPE)) {
            int poolShape = prefs.getInt(PREF_POOL_SHAPE, 0);
            if (poolShape == 1) {
                radioPool1.setChecked(true);
            } else if (poolShape == 2) {
                radioPool2.setChecked(true);
            } else if (poolShape == 3) {
                radioPool3.setChecked(true);
            } else {
                radioPool1.setChecked(false);
                radioPool2.setChecked(false);
                radioPool3.setChecked(false);
            }
        }
        if (prefs.contains(PREF_BARRIER_SHAPE)) {
            int barrierShape = prefs.getInt(PREF_BARRIER_SHAPE, 0);
            if (barrierShape == 1) {
                btnBarrierShape1.setChecked(true);
            } else if (barrierShape == 2) {
                btnBarrierShape2.setChecked(true);
            } else {
                btnBarrierShape1.setChecked(false);
                btnBarrierShape2.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_SHAPE_DIR)) {
            int poolDir = prefs.getInt(PREF_POOL_SHAPE_DIR, 0);
            if (poolDir == 1) {
                btnPoolShapeDir1.setChecked(true);
            } else if (poolDir == 2) {
                btnPoolShapeDir2.setChecked(true);
            } else {
                btnPoolShapeDir1.setChecked(false);
                btnPoolShapeDir2.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_VERT_DIS)) {
            edtPoolVertDis.setText(prefs.getString(PREF_POOL_VERT_DIS, ""));
        }
        if (prefs.contains(PREF_POOL_HORZ_DIS)) {
            edtPoolHorzDis.setText(prefs.getString(PREF_POOL_HORZ_DIS, ""));
        }
        if (prefs.contains(PREF_BARRIER_RADIUS)) {
            edtBarrierRadius.setText(prefs.getString(PREF_BARRIER_RADIUS, ""));
        }
        if (prefs.contains(PREF_BARRIER_OFFSET)) {
            edtBarrierCenterOffset.setText(prefs.getString(PREF_BARRIER_OFFSET, ""));
        }
        if (prefs.contains(PREF_STRAIGHT_EXTEND_LENGTH)) {
            edtStraightExtentLength.setText(prefs.getString(PREF_STRAIGHT_EXTEND_LENGTH, ""));
        }
        if (prefs.contains(PREF_FINISH_LINE_DIS)) {
            edtFinishLineOffsetDis.setText(prefs.getString(PREF_FINISH_LINE_DIS, ""));
        }
        if (prefs.contains(PREF_FINISH_LINE_DIR)) {
            int finishLineDir = prefs.getInt(PREF_FINISH_LINE_DIR, 0);
            if (finishLineDir == 0) {
                altModeRadio.setChecked(true);
            } else if (finishLineDir == 1) {
                defaultModeRadio.setChecked(true);
            } else {
                altModeRadio.setChecked(false);
                defaultModeRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_DISPLAY_ACCURACY)) {
            type = prefs.getInt(PREF_DISPLAY_ACCURACY, 0);
            if (type == 1) {
                displayAccuracy1Radio.setChecked(true);
            } else {
                displayAccuracy0Radio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_CALC_ACCURACY)) {
            type = prefs.getInt(PREF_CALC_ACCURACY, 0);
            if (type == 1) {
                calcAccuracy1Radio.setChecked(true);
            } else if (type == 2) {
                // Option 2 is restored only while its radio is visible; otherwise this key checks
                // nothing and the earlier selection stays.
                if (calcAccuracy2Radio.getVisibility() == View.VISIBLE) {
                    calcAccuracy2Radio.setChecked(true);
                }
            } else {
                calcAccuracy0Radio.setChecked(true);
            }
        }


        if (prefs.contains(PREF_SCRATCH_LINE_DRAW_OPTION)) {
            type = prefs.getInt(PREF_SCRATCH_LINE_DRAW_OPTION, 0);
            if (type == 1) {
                scratchLineAltRadio.setChecked(true);
            } else if (type == 2) {
                noBendRadio.setChecked(true);
            } else {
                scratchLineDefaultRadio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_SHOW_MORE_SETTING)) {
            advancedVisible = prefs.getBoolean(PREF_SHOW_MORE_SETTING, false);
        }
        // Runs after advancedVisible is read so the stored flag takes effect, and also runs when
        // the key is absent.
        toggleAdvancedSettings(false);
        if (prefs.contains(PREF_CALC_HURDLE100)) {
            calcHurdle100CheckBox.setChecked(prefs.getBoolean(PREF_CALC_HURDLE100, true));
        }

        if (prefs.contains(PREF_FINISH_LINE_BUFFER_LENGTH)) {
            auxInput.setText(prefs.getString(PREF_FINISH_LINE_BUFFER_LENGTH, ""));
        }

    }


    // Moves a position forward by the given length along the same lane, wrapping around the lap
    public final TrackPosition advanceByLength(TrackPosition pos, double length) {
        double r  = pos.radius;
        double s0 = (pos.type == 4) ? (-trackRadius + pos.offset)
                : (arcPosition(pos.type, r) + pos.offset);

        double s = s0 + length;

        double total = trackPeriod(r);
        while (s >= total) s -= total;
        while (s <  0)     s += total;

        int    type   = findSegmentIndex(s,  r);
        double offset = s - arcPosition(type, r);

        TrackPosition out = new TrackPosition();
        out.radius = r;
        out.angle  = pos.angle + length;
        out.type   = type;
        out.offset = offset;
        return out;
    }


    public void menuCalcParamsClick(View view) {
        viewPager.setCurrentItem(PAGE_PARAMS); // 切换到第 0 页
    }

    public void menuCalcResultDataClick(View view) {
        viewPager.setCurrentItem(PAGE_RESULT_DATA); // 切换到第 1 页
    }

    public void menuCalcResultGraphClick(View view) {
        viewPager.setCurrentItem(PAGE_RESULT_GRAPH); // 切换到第 2 页
    }

    public void menuMeClick(View view) {
        viewPager.setCurrentItem(PAGE_ME); // 切换到第 4 页
    }

    public void menuMoreClick(View view) {
        viewPager.setCurrentItem(PAGE_MORE); // 切换到第 3 页
    }


    // Same as advanceByLength, but the lap length and segments come from trackGeometry
    public final TrackPosition advanceByGeometry(TrackPosition pos, double length) {
        double r  = pos.radius;
        double s0 = (pos.type == 4) ? (-trackRadius + pos.offset)
                : (arcPosition(pos.type, r) + pos.offset);

        double s = s0 + length;

        double total = trackGeometry.totalLength(r);
        while (s >= total) s -= total;
        while (s <  0)     s += total;

        int    type   = trackGeometry.findSegmentIndex(s,  r);
        double offset = s - trackGeometry.segmentStart(type, r);

        TrackPosition out = new TrackPosition();
        out.radius = r;
        out.angle  = pos.angle + length;
        out.type   = type;
        out.offset = offset;
        return out;
    }

}
