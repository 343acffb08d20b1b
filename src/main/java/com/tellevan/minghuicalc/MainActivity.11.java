package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.activity.f_2;
import androidx.appcompat.app.AppCompatActivity;

import app.ApiClient;
import app.AppState;
import binding.CalcParamsBinding;
import listener.CalcCallback;

import java.util.ArrayList;

/**
 * Main screen. It holds the track parameters entered by the user and turns them into course
 * layouts and text lines for each lane.
 */
public class MainActivity extends AppCompatActivity implements CalcCallback {

    public MainViewPager viewPager;
    public View rootView;
    public ScrollView scrollView;

    public TextView paramTabText, dataTabText, graphTabText, moreTabText, meTabText;
    public ImageView paramTabIcon, dataTabIcon, graphTabIcon, moreTabIcon, meTabIcon;

    public TableRow laneRow, poolRow;
    public RadioButton poolLocation2Radio, poolLocation3Radio, altModeRadio, barrierStraightRadio, barrierArcRadio;
    public LinearLayout containerLayout, llUserPhoneNo;
    public CheckBox calcHurdle100CheckBox;
    public TextView infoText, titleText, subtitleText, detailText;
    public RadioGroup finishOffsetGroup;
    public RadioButton checkedRadio, extraInputRadio, radioSignNegative;
    public EditText edtFinishLineOffsetDis, edtStraightExtentLength, customRoadSideEdit, laneCountEdit, laneWidthEdit;
    public LinearLayout advancedPanel;
    public TextView advancedToggleText;
    public Button confirmButton;

    public AlertDialog alertDialog = null;

    public boolean advancedVisible;

    public double totalLength, startOffset, trackRadius, curveOffset, bestCost, bendAngle, curveParamA,
            bendTolerance, baseRatio, laneSpacing;

    /**
     * The lane loops run from their start lane to laneCount inclusive. The final index stands for
     * the outer edge of the last lane.
     */
    public int laneCount;

    public final ArrayList bendPositions;

    public TrackGeometry trackGeometry;

    public ArrayList resultItems;

    public ArrayList trackEntries;

    public CalcParamsBinding calcHelper;

    public TableRow advancedRowOne, advancedRowTwo, advancedRowThree, advancedRowFour;

    public final void describeSegments(ArrayList list, CalcResult calcResult, int startIndex) {
        if (list != null && !list.isEmpty()) {
            // Runs from startIndex to laneCount inclusive and reads list.get(i - startIndex), so
            // list must hold at least laneCount - startIndex + 1 entries in lane order. Fewer
            // entries throw IndexOutOfBoundsException.
            for (int i = startIndex; i <= laneCount; i++) {
                TrackPosition position = (TrackPosition) list.get(i - startIndex);
                // type 4: the start lies past line D, in the extension zone
                if (position.xDiff == 4) {
                    calcResult.addChild(String.format(e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"), i + 1, -position.diff));
                } else {
                    int segmentIndex = trackGeometry.findSegmentIndex(position);
                    // Odd types are measured from a dividing line toward the straight, using the
                    // point on lane i. Even types are measured from the base point toward the
                    // bend, using getPoint with -1.
                    boolean radiusOnly = position.xDiff % 2 == 1;
                    Point2D point = trackGeometry.getPoint(segmentIndex, radiusOnly ? i : -1);
                    Point2D distP = (Point2D) trackGeometry.segmentAt(position).startP2D;
                    double distance = distP.distanceTo(point);
                    // Segment index 0 maps to the letter A, 1 to B, and so on. For example,
                    // segmentIndex 3 gives 'D'.
                    String textHtml = "" + (char) (segmentIndex + 65);
                    if (radiusOnly) {
                        textHtml = e_2.j(textHtml, "分界线往<font color=\"#E633E6\">直道</font>");
                    } else {
                        textHtml = e_2.j(textHtml, "基准点往<font color=\"#2196F3\">弯道</font>");
                    }

                    String resultText;
                    if (i < laneCount) {
                        resultText = String.format(e_2.l(new StringBuilder("第%d道 %s"), "米"), i + 1, textHtml, distance);
                    } else {
                        // The last pass, where i equals laneCount, describes the outer edge of the
                        // outermost lane rather than a lane of its own. That is why it prints i
                        // instead of i + 1.
                        resultText = String.format(e_2.l(new StringBuilder("第%d道外侧 %s"), "米"), i, textHtml, distance);
                    }
                    // A chord is never added for lane 0 or for straight-side positions.
                    if (!radiusOnly && i > 0) {
                        // below 30 degrees the chord length is shown as well
                        if (TrackGeometry.angleBetween(distP, point, segmentIndex) < 0.5235987755982988) {
                            double chord = distP.distanceTo(trackGeometry.getPoint(segmentIndex, i));
                            resultText = e_2.n(resultText).append(String.format(e_2.l(new StringBuilder(" (弦长"), "米)"), chord)).toString();
                        }
                    }
                    calcResult.addChild(resultText);
                }
            }
        }
    }

    public final void updateTitle(boolean fromServer) {
        DeviceInfo deviceInfo = AppState.deviceInfo;
        if (fromServer) {
            // The server reply is handled asynchronously by CalcErrorHandler. The title is not
            // touched here in that case.
            ApiClient.getApi().queryDeviceInfo(deviceInfo.token).subscribe(new CalcErrorHandler(this, 1), new ErrorSubscriber(2));
        } else {
            String user = deviceInfo.name;
            String account = deviceInfo.title;
            String machine = deviceInfo.account;
            if (user == null) {
                user = "";
            }

            // An account that is null or starts with "_" is never used as the title when a user
            // name exists. In that case the user name is shown and the phone row is hidden.
            if (account == null || account.startsWith("_")) {
                if (user.isEmpty()) {
                    this.titleText.setText(account);
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else {
                    this.titleText.setText(user);
                    this.llUserPhoneNo.setVisibility(View.GONE);
                }
            } else {
                this.titleText.setText(account);
                // The second row appears only when the user name is non-empty and differs from the
                // title. This avoids showing the same text twice.
                if (user.isEmpty()) {
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else if (user.equals(account)) {
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else {
                    this.subtitleText.setText(user);
                    // 0 is View.VISIBLE.
                    this.llUserPhoneNo.setVisibility(0);
                }
            }

            this.detailText.setText(machine);
        }
    }

    public final CourseLayout buildStraightRace(double targetDistance, String title) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        // Only lanes 4 through laneCount are laid out here. In the bend branch, sample points are
        // read from index i - 4, and describeSegments gets 4 as its start so it reads the list
        // from index 0.
        int priImaxType = 4;
        int tanType = laneCount;
        double dis = targetDistance - startOffset;
        double period = trackPeriod(getAngleDegrees(priImaxType));
        double curveLength = getLength(priImaxType);
        RaceTrackPath construct = new RaceTrackPath(
                period,
                trackRadius,
                curveLength,
                laneSpacing,
                tanType,
                getRatio(priImaxType),
                bendTolerance, 0, laneCount - priImaxType);

        // The distance is passed negated, so the path is traced backwards from the finish by
        // targetDistance minus startOffset.
        construct.buildPath(-dis, false);

        CourseLayout layout = new CourseLayout(title, "", targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(construct.segments);
        layout.marks.addAll(construct.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = priImaxType; i <= laneCount; i++) {
            // When the path stays on the straight, each lane gets a type 4 entry instead of a
            // looked-up track position. It is later printed as a distance past line D into the
            // extension zone.
            if (construct.straightMode) {
                Point2D point = (Point2D) construct.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveParamA;
                trackPosition.angle = dis;
                trackPosition.xDiff = 4;
                trackPosition.diff = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) construct.samplePoints.get(i - priImaxType);
                // Moves the sample point so the bend origin sits at (0, 0), then turns it a
                // quarter turn clockwise. This puts it into the frame that findTrackPosition
                // reads.
                point.translate(-curveParamA, (-trackRadius) / 2.0);
                Point2D p = point.rotatedCopy(-Math.PI / 2, new Point2D(0.0, 0.0));
                arrayList.add(findTrackPosition(length, p));
            }
        }

        appendSectionDescriptions(arrayList, result, priImaxType);
        return layout;
    }

    public final void updateTabColors() {
        // -16777216 is 0xFF000000, opaque black. Every tab is reset to black with its plain icon
        // before one is highlighted.
        this.paramTabText.setTextColor(-16777216);
        this.dataTabText.setTextColor(-16777216);
        this.graphTabText.setTextColor(-16777216);
        this.moreTabText.setTextColor(-16777216);
        this.meTabText.setTextColor(-16777216);
        this.paramTabIcon.setImageResource(R.drawable.param);
        this.dataTabIcon.setImageResource(R.drawable.data);
        this.graphTabIcon.setImageResource(R.drawable.graph);
        this.moreTabIcon.setImageResource(R.drawable.more);
        this.meTabIcon.setImageResource(R.drawable.me);
        TextView selectedTab = null;
        switch (this.viewPager.getCurrentItem()) {
            case 0:
                selectedTab = this.paramTabText;
                this.paramTabIcon.setImageResource(R.drawable.param_sel);
                break;
            case 1:
                selectedTab = this.dataTabText;
                this.dataTabIcon.setImageResource(R.drawable.data_sel);
                break;
            case 2:
                selectedTab = this.graphTabText;
                this.graphTabIcon.setImageResource(R.drawable.graph_sel);
                break;
            case 3:
                selectedTab = this.moreTabText;
                this.moreTabIcon.setImageResource(R.drawable.more_sel);
                break;
            case 4:
                selectedTab = this.meTabText;
                this.meTabIcon.setImageResource(R.drawable.me_sel);
                break;
        }

        // A page index outside 0 to 4 leaves every tab unhighlighted.
        if (selectedTab != null) {
            selectedTab.setTextColor(Color.parseColor("#008800"));
        }

    }

    public final CourseLayout buildStaggeredRace(double targetDistance, String title) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        int endLaneIdx = laneCount;
        int t = 4;
        double maxDistance = targetDistance - startOffset;

        double diffLength = getLength(t) - getLength(0);
        // These locals shadow the fields of the same name, so the lane-4 shift applies only to
        // this geometry and the fields keep their values. For example, if getLength(4) -
        // getLength(0) is 8, curveParamA and bendAngle each grow by 8 and baseLength becomes
        // curveOffset + 16.
        double curveParamA = this.curveParamA + diffLength;
        double bendPeriod = trackGeometry.radiusFor(getAngleDegrees(t));
        double bendAngle = this.bendAngle + diffLength;
        double baseLength = 2 * diffLength + curveOffset;

        TrackGeometry geometry = new TrackGeometry(
                bendPeriod,
                trackRadius,
                curveParamA,
                bendAngle,
                baseLength,
                laneSpacing,
                endLaneIdx,
                getRatio(t),
                bendTolerance, 0, laneCount - t);

        geometry.build(-maxDistance, false);

        CourseLayout layout = new CourseLayout(title, "", targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(geometry.segments);
        layout.marks.addAll(geometry.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = t; i <= laneCount; i++) {
            if (geometry.straightMode) {
                Point2D point = (Point2D) geometry.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveOffset / 2.0;
                trackPosition.angle = maxDistance;
                trackPosition.xDiff = 4;
                trackPosition.diff = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D p = (Point2D) geometry.samplePoints.get(i - t);
                // The position is resolved against the activity's trackGeometry, not the local
                // geometry built above.
                arrayList.add(trackGeometry.trackPositionAt(length, p));
            }
        }

        describeSegments(arrayList, result, t);
        return layout;
    }

    public final void toggleAdvancedSettings(boolean scrollToPanel) {
        // This only applies the current value of advancedVisible and never flips it. The caller
        // must change the flag before calling.
        if (advancedVisible) {
            advancedPanel.setVisibility(View.VISIBLE);
            advancedRowOne.setVisibility(View.VISIBLE);
            advancedRowTwo.setVisibility(View.VISIBLE);
            advancedRowThree.setVisibility(View.VISIBLE);
            advancedRowFour.setVisibility(View.VISIBLE);
            advancedToggleText.setText("隐藏高级参数设置");
            if (scrollToPanel) {
                // The scroll is posted rather than run directly, so it runs after this visibility
                // change has been handled.
                scrollView.post(new f_2(this, 16));
            }
        } else {
            advancedPanel.setVisibility(View.GONE);
            advancedRowOne.setVisibility(View.GONE);
            advancedRowTwo.setVisibility(View.GONE);
            advancedRowThree.setVisibility(View.GONE);
            advancedRowFour.setVisibility(View.GONE);
            advancedToggleText.setText("显示高级参数设置");
        }
    }

    public final CourseLayout buildStraightRaceInto(double targetDistance, String title, String subtitle, CalcResult parentNode) {
        CalcResult result;
        // With a parent, the result is nested under it and not added to resultItems. Without a
        // parent, it becomes a new top-level entry.
        if (parentNode != null) {
            result = parentNode.addChild(title);
        } else {
            result = new CalcResult(title, null);
            this.resultItems.add(result);
        }
        int startSegmentIndex = 0;
        double dis = targetDistance - startOffset;

        RaceTrackPath construct = new RaceTrackPath(
                bestCost, trackRadius, curveParamA, laneSpacing, baseRatio, bendTolerance, laneCount);

        // Unlike buildStraightRace, this builds with the second argument true and covers every
        // lane from 0.
        construct.buildPath(-dis, true);

        CourseLayout layout = new CourseLayout(title, subtitle, targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(construct.segments);
        layout.marks.addAll(construct.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = startSegmentIndex; i <= laneCount; i++) {
            if (construct.straightMode) {
                Point2D point = (Point2D) construct.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveParamA;
                trackPosition.angle = dis;
                trackPosition.xDiff = 4;
                trackPosition.diff = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) construct.samplePoints.get(i);
                point.translate(-curveParamA, (-trackRadius) / 2.0);
                Point2D rP = point.rotatedCopy(-Math.PI / 2, new Point2D(0.0, 0.0));
                arrayList.add(findTrackPosition(length, rP));
            }
        }

        appendSectionDescriptions(arrayList, result, startSegmentIndex);
        return layout;
    }

    public final void updateSteeplechaseFields() {
        // When checkedRadio is selected, both the lane row and the pool row are hidden and no pool
        // options apply.
        if (checkedRadio.isChecked()) {
            laneRow.setVisibility(View.GONE);
            poolRow.setVisibility(View.GONE);
        } else {
            laneRow.setVisibility(View.VISIBLE);
            if (poolLocation2Radio.isChecked() || poolLocation3Radio.isChecked()) {
                poolRow.setVisibility(View.VISIBLE);
                // All eight pool sub-rows are hidden first and then only the set for the chosen
                // option is shown again. Switching options therefore never leaves rows from the
                // previous choice visible.
                rootView.findViewById(R.id.llSteeplechaseLaneType).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseSmallRadius).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseBigRadius).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolVertDistance).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolShape).setVisibility(View.GONE);
                rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.GONE);

                // For location 2 with neither barrier type checked, only the lane type row stays
                // visible.
                if (poolLocation2Radio.isChecked()) {
                    rootView.findViewById(R.id.llSteeplechaseLaneType).setVisibility(View.VISIBLE);
                    if (barrierStraightRadio.isChecked()) {
                        rootView.findViewById(R.id.llPoolVertDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llSteeplechaseSmallRadius).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                    } else if (barrierArcRadio.isChecked()) {
                        rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llSteeplechaseBigRadius).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolShape).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                    }
                } else {
                    rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llPoolShape).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                }
            } else {
                poolRow.setVisibility(View.GONE);
            }
        }
    }

    public final CourseLayout buildStaggeredRaceInto(double targetDistance, String title, String subtitle) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        int lastSegmentIndex = 0;
        double dis = targetDistance - startOffset;

        // Uses the field values unchanged, with no lane-4 shift, and lays out every lane from 0.
        TrackGeometry geometry = new TrackGeometry(
                bestCost, trackRadius, curveParamA, bendAngle, curveOffset,
                laneSpacing, laneCount, baseRatio, bendTolerance, lastSegmentIndex, laneCount);

        geometry.build(-dis, true);

        CourseLayout layout = new CourseLayout(title, subtitle, targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(geometry.segments);
        layout.marks.addAll(geometry.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = lastSegmentIndex; i <= laneCount; i++) {
            if (geometry.straightMode) {
                Point2D point = (Point2D) geometry.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveOffset / 2.0;
                trackPosition.angle = dis;
                trackPosition.xDiff = 4;
                trackPosition.diff = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) geometry.samplePoints.get(i);
                arrayList.add(trackGeometry.trackPositionAt(length, point));
            }
        }

        describeSegments(arrayList, result, lastSegmentIndex);
        return layout;
    }

    public final void updateExtraInputVisibility() {
        // GONE rather than INVISIBLE, so the hidden field takes no space in the layout.
        customRoadSideEdit.setVisibility(extraInputRadio.isChecked() ? View.VISIBLE : View.GONE);
    }
}
