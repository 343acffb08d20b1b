package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import callback.CalcCallback;
import util.MathUtils;

public class MainActivity extends AppCompatActivity implements CalcCallback {
    public double curveParamA;
    public double savedBendOffset;
    public double bendAngle;
    public boolean savedBarrierArcChecked;
    public TextView guideTitle;
    public double curveOffset;
    public boolean savedSwitchFlag;
    public double laneSpacing;
    public double savedPenalty;
    public int laneCount;
    public double savedCurvedStartDistance;
    public RadioButton barrierArcRadio;
    public double customStartDistance;
    public String customDistanceText;
    public double curvedCustomStartingDis;
    public String curvedCustomDistanceText;
    public ImageView guideIcon;
    public double roadSideWidthCopy;
    public double baseRatio;
    public MainViewPager viewPager;
    public double bendTolerance;
    public ArrayList dataItems;
    public double startOffset;
    public View calcResultGraphView;
    public View anchorView;
    public ArrayList resultItems;
    public ResultAdapter resultAdapter;
    public double bufferLength;
    public double hurdleTailOffset;
    public LinearLayout containerLayout;
    public double hurdleOffsetOne;
    public RadioButton calcAccuracy2Radio;
    public double hurdleOffsetTwo;
    public RadioButton noBendRadio;
    public double hurdleSpacing;
    public RadioButton middleZoneRadio;
    public double bendOffset;
    public boolean switchFlag;
    public RadioButton checkedRadio;
    public CheckBox calcHurdle100CheckBox;
    public EditText circumferenceInput;
    public EditText auxInput;
    public ArrayList entries;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public HashMap entryChecked;
    public EditText rectWidthInput;
    public Button confirmButton;
    public TextView hintView2;
    public int savedMode;
    public double savedRoadSideWidth;
    public TextView emptyHintText;
    public double savedTrackLength;
    public double savedStraightLength;
    public RadioButton curbRadio;
    public double savedMiddleRadius;
    public RadioButton noBufferRadio;
    public double savedSideRadius;
    public double savedRectWidth;
    public double savedLaneWidth;
    public double savedLaneCount;
    public RadioButton fiveMeterRadio;
    public double savedExtensionLength;
    public RadioButton radioSignPositive;
    public double savedFinishOffset;
    public RadioButton radioSignNegative;
    public double savedRelayZoneLength;
    public double savedLocationType;
    public double savedHurdleOffsetTwo;
    public double bestCost;
    public double savedHurdleOffsetOne;
    public TextView menuMeLabel;
    public RadioButton calcAccuracy1Radio;
    public double savedHurdleSpacing;
    public TextView menuCalcParamsLabel;
    public double trackRadius;
    public double savedHurdleTailOffset;
    public AlertDialog dialog = null;
    public TrackGraphViewBase trackGraphView = null;
    public DoubleBendTrackGraphView doubleBendGraph = null;
    public int bendCount = 3;
    public final ArrayList laneOffsets;
    public final ArrayList angleDegreesList;
    // 每条道起点在直道上的位置，找不到对应线段时为空
    public final ArrayList bendPositions;
    public TrackGeometry trackGeometry;
    public boolean resultReady;

    /**
     * Rebuilds the whole results page from the current fields. It clears and refills laneOffsets,
     * angleDegreesList, bendPositions, containerLayout and resultItems. entries is only appended
     * to in this method. Results are then handed to both graph views, the parameters used are
     * snapshotted into the saved fields, and the pager moves to the results page.
     */
    public final void populateResults(Set<RaceType> selectedCalculations) {
        // 传入 null 时按空集合处理
        if (selectedCalculations == null) {
            selectedCalculations = new HashSet<>();
        }
        // Reset first so that an empty auxiliary field means no buffer. Non-numeric text makes
        // Double.parseDouble throw NumberFormatException before anything else is rebuilt.
        bufferLength = 0;
        String bufText = androidx.activity.e_2.e(auxInput);
        if (!bufText.isEmpty()) {
            // The parsed value is handed to the graph as the finish-line buffer length below.
            bufferLength = Double.parseDouble(bufText);
        }
        // 先更新点位数据
        laneOffsets.clear();
        angleDegreesList.clear();
        // The bound is inclusive, so laneCount + 1 values are stored: one per lane line, including
        // the outer line of the last lane. Example: curveOffset 10, laneSpacing 1.22 gives offsets
        // 5, 6.22, 7.44 and so on. The angle list adds getRatio(i) to each offset.
        for (int i = 0; i <= laneCount; i++) {
            double widthOffset = curveOffset / 2 + i * laneSpacing;
            laneOffsets.add(widthOffset);
            angleDegreesList.add(widthOffset + getRatio(i));
        }

        // 清空旧数据
        containerLayout.removeAllViews();
        resultItems.clear();

        // The second accuracy option always shows 3 decimals. Otherwise the decimal pattern
        // follows bendCount, which starts at 3.
        String totalLengthStr = calcAccuracy2Radio.isChecked() ?
                MathUtils.format(3, bestCost) :
                String.format(MathUtils.formatPattern(bendCount), this.bestCost);

        TextView infoView = new TextView(this);

        // 信息1: 周长、半径、矩形宽、直段长同一行显示
        infoView.setText(String.format("双曲率跑道 周长: %s米  中间半径: %s米  两侧半径: %s米  矩形宽: %s米  直段长: %s米",
                totalLengthStr,
                androidx.activity.e_2.y(middleRadiusInput) ? middleRadiusInput.getHint() : MathUtils.format(3, curveParamA),
                androidx.activity.e_2.y(sideRadiusInput) ? sideRadiusInput.getHint() : MathUtils.format(3, bendAngle),
                androidx.activity.e_2.y(rectWidthInput) ? rectWidthInput.getHint() : MathUtils.format(3, curveOffset),
                MathUtils.format(3, trackRadius))
        );
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(infoView);

        // 信息2: 道宽、道数信息
        String bufferStatus;
        // The first two options show a fixed width in the label. Only the third shows the computed
        // baseRatio.
        if (curbRadio.isChecked()) {
            bufferStatus = "有(0.3米)";
        } else if (noBufferRadio.isChecked()) {
            bufferStatus = "无(0.2米)";
        } else {
            bufferStatus = MathUtils.format(3, baseRatio) + "米";
        }
        TextView laneInfoView = new TextView(this);
        // Lane width is shown with 2 decimals. The relay-zone figure uses the same 30/20/10
        // mapping as savedRelayZoneLength.
        laneInfoView.setText(String.format("道宽: %.2f米  道数: %d道  道沿: %s  接力区长度: %d米",
                laneSpacing, laneCount, bufferStatus,
                radioSignNegative.isChecked() ? 30 : (radioSignPositive.isChecked() ? 20 : 10)));
        laneInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(laneInfoView);

        // 信息3: 直道延长线长度和终点偏移距离
        String extensionDirection = MathUtils.nearlyEqual(startOffset, 0.0) ? "不偏移" :
                androidx.activity.e_2.j(androidx.activity.e_2.j(androidx.activity.e_2.n(startOffset >= 0.0 ? "向前" : "向后")
                        .append(MathUtils.format(3, Math.abs(startOffset)))
                        .toString(),
                    "米"),
                    "</font>");
        
        TextView extensionInfoView = new TextView(this);
        // The text goes through Html.fromHtml, so plain spaces would collapse. &nbsp; keeps the
        // gap between the two values, and the offset part carries its own font tag.
        extensionInfoView.setText(Html.fromHtml(
            String.format("直道延长线长度: %s米&nbsp;&nbsp;终点偏移距离: %s",
                MathUtils.format(3, bendTolerance),
                extensionDirection),
            Html.FROM_HTML_MODE_COMPACT
        ));
        extensionInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(extensionInfoView);

        double perimeter = this.bestCost;
        double straightLength = this.trackRadius;
        double middleRadius = curveParamA;
        double sideRadius = bendAngle;
        double rectWidth = curveOffset;
        double laneWidth = laneSpacing;
        int lanes = laneCount;
        double extensionLength = bendTolerance;
        double curbWidth = baseRatio;
        // Built with start 0 and kept for the running-line lengths used in the second arc group
        // and in the track data list.
        trackGeometry = new TrackGeometry(perimeter, straightLength, middleRadius, sideRadius, rectWidth, laneWidth, lanes, curbWidth, extensionLength, 0, lanes);

        // The double-bend graph also receives startOffset, which neither TrackGeometry instance is
        // given.
        doubleBendGraph.setGeometry(this.bestCost, this.trackRadius, curveParamA, bendAngle, curveOffset, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        
        // 设置跑道图的缓冲区长度
        this.trackGraphView.setFinishLineBufferLength(bufferLength);
        
        this.trackGraphView.configure(0, true, 0, 0, 0, 0, 0, 0, 0, true);
        // 计算每条道起点在直道上的位置
        bendPositions.clear();

        // A separate geometry is built here because setStart moves its start point. trackGeometry
        // keeps start 0 for the running-line lengths read later.
        TrackGeometry tempGeom = new TrackGeometry(bestCost, trackRadius, curveParamA,
                bendAngle, curveOffset,
                laneSpacing, laneCount, baseRatio, bendTolerance, 0, laneCount);
        double userStartAngle = getAngleDegrees(0);
        // The start is placed where lane 0's angle falls, so lane 0 becomes the reference position
        // 0.0 added below.
        tempGeom.setStart(tempGeom.positionAtAngle(userStartAngle), false);
        List<LineSegment> segments = tempGeom.getSegments();

        bendPositions.add(0.0); // 起点

        // Covers lanes 1 to laneCount - 1. On success bendPositions holds exactly laneCount
        // values, one per lane, in lane order.
        for (int lane = 1; lane < laneCount; lane++) {
            // The angle is negated before the search, so segment angles are compared in the
            // opposite sense to the values in angleDegreesList.
            double theta = -getAngleDegrees(lane);
            boolean inCurve = false;

            // 找到角度所在的线段，按比例换算出位置
            for (LineSegment seg : segments) {
                // Only the segment's end angles matter for the hit test. Positions are used after
                // a hit.
                double startAngle = seg.getStart().getAngle();
                double endAngle = seg.getEnd().getAngle();
                double angMin = Math.min(startAngle, endAngle);
                double angMax = Math.max(startAngle, endAngle);

                // Both ends of the segment count as a hit: the lower end within nearlyEqual
                // tolerance, the upper end through lessOrEqual. An angle on a shared boundary is
                // claimed by whichever segment comes first in the list.
                if (theta > angMin || MathUtils.nearlyEqual(theta, angMin)) {
                    if (MathUtils.lessOrEqual(theta, angMax)) {
                        // fraction is 1 at angMin and 0 at angMax, so it runs against increasing
                        // angle. Example: angMin 10, angMax 30, theta 25 gives (30 - 25) / 20 =
                        // 0.25.
                        double fraction = (angMax - theta) / (angMax - angMin);
                        // The segment's length along the straight is the absolute difference of
                        // its end positions, whatever their order.
                        double arcLen = Math.abs(seg.getStart().getPosition() - seg.getEnd().getPosition());
                        // Converts the angle hit into a position along the straight, measured from
                        // its midpoint. It takes half the straight length, subtracts the segment's
                        // larger position, then adds the interpolated part of the segment.
                        // Example: trackRadius 80, positions 30 and 50, fraction 0.25: 40 - 50 +
                        // 0.25 * 20 = -5.
                        double kFromA = this.trackRadius / 2.0 - Math.max(seg.getStart().getPosition(), seg.getEnd().getPosition()) + fraction * arcLen;
                        bendPositions.add(kFromA);
                        inCurve = true;
                        break;
                        
                    }
                }
            }
            // All or nothing. If one lane falls outside every segment, the positions already added
            // are discarded and the search stops. An empty bendPositions therefore means no lane
            // positions at all, never a partial list.
            if (!inCurve) {
                bendPositions.clear();
                break;
            }
        }
        // 1. 自定义分道全程距离
        if (!customDistanceText.isEmpty()) {
            if (androidx.activity.e_2.z(RaceType.TRACK_CUSTOM_DIS, selectedCalculations)) {
                CourseLayout course0 = buildRouteWithCalc(customStartDistance,
                        androidx.activity.e_2.m(new StringBuilder("自定义全程分道起跑距离("), customDistanceText, "米)"),
                        androidx.activity.e_2.m(new StringBuilder("自定义"), customDistanceText, "米"),
                        true, Color.rgb(1.0f, 1.0f, 1.0f), null);
                course0.setType(RaceType.TRACK_CUSTOM_DIS);
                // The stored clone is taken after setType, so the entry carries its type.
                entries.add(course0.clone());
            } else {
                markNoPermission("自定义全程分道起跑距离(" + customDistanceText + "米)");
            }
        }
        if (!curvedCustomDistanceText.isEmpty()) {
            if (androidx.activity.e_2.z(RaceType.NON_TRACK_CUSTOM_DIS, selectedCalculations)) {
                CourseLayout course = buildStaggeredRaceInto(curvedCustomStartingDis,
                        androidx.activity.e_2.m(new StringBuilder("自定义不分道(弧线)起跑距离("), curvedCustomDistanceText, "米)"),
                        androidx.activity.e_2.m(new StringBuilder("自定义"), curvedCustomDistanceText, "米"));
                course.setType(RaceType.NON_TRACK_CUSTOM_DIS);
                entries.add(course.clone());
            } else {
                markNoPermission("自定义不分道(弧线)起跑距离(" + curvedCustomDistanceText + "米)");
            }
        }
        // 2. 100米 (全程分道)
        if (androidx.activity.e_2.z(RaceType.TRACK_100, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(100, "100米 (全程分道)", "100米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(RaceType.TRACK_100);
            entries.add(course.clone());
        }else{
            markNoPermission("100米 (全程分道)");
        }

        // 3. 200米 (全程分道)
        if (androidx.activity.e_2.z(RaceType.TRACK_200, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(200, "200米 (全程分道)", "200米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(RaceType.TRACK_200);
            entries.add(course.clone());
        }else{
            markNoPermission("200米 (全程分道)");
        }

        // 4. 400米 (全程分道)
        if (androidx.activity.e_2.z(RaceType.TRACK_400, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(400, "400米(全程分道)", "400米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(RaceType.TRACK_400);
            entries.add(course.clone());
        }else{
            markNoPermission("400米(全程分道)");
        }

        // 获取前沿回退长度：10米 或 5米
        double frontRetreat = fiveMeterRadio.isChecked() ? 5.0 : 10.0;

        // 5. 4x50米（全程分道接力）
        if (androidx.activity.e_2.z(RaceType.TRACK_4x50, selectedCalculations)) {
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            // The middle mark defaults to on for a standard-length track. middleZoneRadio forces
            // it on and noBendRadio forces it off, with middleZoneRadio winning if both are
            // checked.
            boolean depth50 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth50 = true;
            } else if (noBendRadio.isChecked()) {
                depth50 = false;
            }
            CalcResult result50 = new CalcResult("4x50米 (全程分道)", null);
            // The result group is added to resultItems before the route calls, which receive it as
            // their target.
            resultItems.add(result50);
            CourseLayout course = buildRouteWithCalc(200.0, "4x50米 (全程分道)", "4x50米", true, bufferColor, result50);
            course.setType(RaceType.TRACK_4x50);
            ((CalcResult) androidx.activity.e_2.d(result50, 1, result50.getChildren())).setTitle("4x50米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Distances passed to buildRouteWithCalc count back from the finish, so a larger value
            // lies earlier on the course. With the zone middle at 150 (200 - 50), the back edge
            // goes 20 m earlier (170) when radioSignNegative is checked. Otherwise it is 5 m
            // earlier (155) with fiveMeterRadio, or 10 m earlier (160).
            ArrayList backSideDistances50 = (radioSignNegative.isChecked() ? buildRouteWithCalc(170.0, "4x50米 第一接力区 后沿(向后20米)", "4x50米第一接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(155.0, "4x50米 第一接力区 后沿(向后5米)", "4x50米第一接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(160.0, "4x50米 第一接力区 后沿(向后10米)", "4x50米第一接力区后沿", false, bufferColor, result50))).getDistances();
            firstItems.add(new RacePart("后沿", "4x50米第一接力区后沿", backSideDistances50));
            if (depth50) {
                ArrayList middleDistances50 = buildRouteWithCalc(150.0, "4x50米 第一接力区 中区", "4x50米第一接力区中区", false, bufferColor, result50).getDistances();
                firstItems.add(new RacePart("中区", "4x50米第一接力区中区", middleDistances50));
            }
            // The front edge is always added, whether or not the middle mark is shown.
            ArrayList frontSideDistances50 = buildRouteWithCalc(150.0 - frontRetreat, "4x50米 第一接力区 前沿", "4x50米第一接力区前沿", false, bufferColor, result50).getDistances();
            firstItems.add(new RacePart("前沿", "4x50米第一接力区前沿", frontSideDistances50));

            // Zones are appended in order, first, second and third, to the zone list returned by
            // course.getZones().
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x50米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.positions.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            // Second zone: middle at 100, with the back edge 120, 105 or 110 by the same radio
            // rules as the first zone.
            ArrayList backSideDistances50_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(120.0, "4x50米 第二接力区 后沿(向后20米)", "4x50米第二接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(105.0, "4x50米 第二接力区 后沿(向后5米)", "4x50米第二接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(110.0, "4x50米 第二接力区 后沿(向后10米)", "4x50米第二接力区后沿", false, bufferColor, result50))).getDistances();
            secondItems.add(new RacePart("后沿", "4x50米第二接力区后沿", backSideDistances50_2));
            if (depth50) {
                ArrayList middleDistances50_2 = buildRouteWithCalc(100.0, "4x50米 第二接力区 中区", "4x50米第二接力区中区", false, bufferColor, result50).getDistances();
                secondItems.add(new RacePart("中区", "4x50米第二接力区中区", middleDistances50_2));
            }
            ArrayList frontSideDistances50_2 = buildRouteWithCalc(100.0 - frontRetreat, "4x50米 第二接力区 前沿", "4x50米第二接力区前沿", false, bufferColor, result50).getDistances();
            secondItems.add(new RacePart("前沿", "4x50米第二接力区前沿", frontSideDistances50_2));

            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x50米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.positions.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            // Third zone: middle at 50, with the back edge 70, 55 or 60 by the same radio rules.
            ArrayList backSideDistances50_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(70.0, "4x50米 第三接力区 后沿(向后20米)", "4x50米第三接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(55.0, "4x50米 第三接力区 后沿(向后5米)", "4x50米第三接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(60.0, "4x50米 第三接力区 后沿(向后10米)", "4x50米第三接力区后沿", false, bufferColor, result50))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x50米第三接力区后沿", backSideDistances50_3));
            if (depth50) {
                ArrayList middleDistances50_3 = buildRouteWithCalc(50.0, "4x50米 第三接力区 中区", "4x50米第三接力区中区", false, bufferColor, result50).getDistances();
                thirdItems.add(new RacePart("中区", "4x50米第三接力区中区", middleDistances50_3));
            }
            ArrayList frontSideDistances50_3 = buildRouteWithCalc(50.0 - frontRetreat, "4x50米 第三接力区 前沿", "4x50米第三接力区前沿", false, bufferColor, result50).getDistances();
            thirdItems.add(new RacePart("前沿", "4x50米第三接力区前沿", frontSideDistances50_3));

            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x50米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.positions.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            entries.add(course.clone());
        }else{
            markNoPermission("4x50米 (分道跑)");
        }

        if (androidx.activity.e_2.z(RaceType.TRACK_4x100, selectedCalculations)) {
            // 6. 4x100米（全程分道接力）
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean depth100 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth100 = true;
            } else if (noBendRadio.isChecked()) {
                depth100 = false;
            }
            CalcResult result100 = new CalcResult("4x100米 (全程分道)", null);
            resultItems.add(result100);
            CourseLayout course = buildRouteWithCalc(400.0, "4x100米 (全程分道)", "4x100米", true, bufferColor, result100);
            course.setType(RaceType.TRACK_4x100);
            ((CalcResult) androidx.activity.e_2.d(result100, 1, result100.getChildren())).setTitle("4x100米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Same pattern as 4x50 with legs of 100 m. The zone middles are at 300, 200 and 100
            // from the finish, and the back edges are 20, 5 or 10 m before each.
            ArrayList backSideDistances100 = (radioSignNegative.isChecked() ? buildRouteWithCalc(320.0, "4x100米 第一接力区 后沿(向后20米)", "4x100米第一接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(305.0, "4x100米 第一接力区 后沿(向后5米)", "4x100米第一接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(310.0, "4x100米 第一接力区 后沿(向后10米)", "4x100米第一接力区后沿", false, bufferColor, result100))).getDistances();
            firstItems.add(new RacePart("后沿", "4x100米第一接力区后沿", backSideDistances100));
            if (depth100) {
                ArrayList middleDistances100 = buildRouteWithCalc(300.0, "4x100米 第一接力区 中区", "4x100米第一接力区中区", false, bufferColor, result100).getDistances();
                firstItems.add(new RacePart("中区", "4x100米第一接力区中区", middleDistances100));
            }
            ArrayList frontSideDistances100 = buildRouteWithCalc(300.0 - frontRetreat, "4x100米 第一接力区 前沿", "4x100米第一接力区前沿", false, bufferColor, result100).getDistances();
            firstItems.add(new RacePart("前沿", "4x100米第一接力区前沿", frontSideDistances100));
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x100米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.positions.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            ArrayList backSideDistances100_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(220.0, "4x100米 第二接力区 后沿(向后20米)", "4x100米第二接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(205.0, "4x100米 第二接力区 后沿(向后5米)", "4x100米第二接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(210.0, "4x100米 第二接力区 后沿(向后10米)", "4x100米第二接力区后沿", false, bufferColor, result100))).getDistances();
            secondItems.add(new RacePart("后沿", "4x100米第二接力区后沿", backSideDistances100_2));
            if (depth100) {
                ArrayList middleDistances100_2 = buildRouteWithCalc(200.0, "4x100米 第二接力区 中区", "4x100米第二接力区中区", false, bufferColor, result100).getDistances();
                secondItems.add(new RacePart("中区", "4x100米第二接力区中区", middleDistances100_2));
            }
            ArrayList frontSideDistances100_2 = buildRouteWithCalc(200.0 - frontRetreat, "4x100米 第二接力区 前沿", "4x100米第二接力区前沿", false, bufferColor, result100).getDistances();
            secondItems.add(new RacePart("前沿", "4x100米第二接力区前沿", frontSideDistances100_2));
            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x100米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.positions.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            ArrayList backSideDistances100_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(120.0, "4x100米 第三接力区 后沿(向后20米)", "4x100米第三接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(105.0, "4x100米 第三接力区 后沿(向后5米)", "4x100米第三接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(110.0, "4x100米 第三接力区 后沿(向后10米)", "4x100米第三接力区后沿", false, bufferColor, result100))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x100米第三接力区后沿", backSideDistances100_3));
            if (depth100) {
                ArrayList middleDistances100_3 = buildRouteWithCalc(100.0, "4x100米 第三接力区 中区", "4x100米第三接力区中区", false, bufferColor, result100).getDistances();
                thirdItems.add(new RacePart("中区", "4x100米第三接力区中区", middleDistances100_3));
            }
            ArrayList frontSideDistances100_3 = buildRouteWithCalc(100.0 - frontRetreat, "4x100米 第三接力区 前沿", "4x100米第三接力区前沿", false, bufferColor, result100).getDistances();
            thirdItems.add(new RacePart("前沿", "4x100米第三接力区前沿", frontSideDistances100_3));
            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x100米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.positions.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            entries.add(course.clone());
        }else{
            markNoPermission("4x100米 (分道跑)");
        }

        if (androidx.activity.e_2.z(RaceType.TRACK_4x200, selectedCalculations)){
            // 7. 4x200米（全程分道接力）
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean depth200 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth200 = true;
            } else if (noBendRadio.isChecked()) {
                depth200 = false;
            }
            CalcResult result200 = new CalcResult("4x200米 (全程分道)", null);
            resultItems.add(result200);
            CourseLayout course = buildRouteWithCalc(800.0, "4x200米 (全程分道)", "4x200米", true, bufferColor, result200);
            course.setType(RaceType.TRACK_4x200);
            ((CalcResult) androidx.activity.e_2.d(result200, 1, result200.getChildren())).setTitle("4x200米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Same pattern with legs of 200 m. The zone middles are at 600, 400 and 200 from the
            // finish, and the back edges are 20, 5 or 10 m before each.
            ArrayList backSideDistances200 = (radioSignNegative.isChecked() ? buildRouteWithCalc(620.0, "4x200米 第一接力区 后沿(向后20米)", "4x200米第一接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(605.0, "4x200米 第一接力区 后沿(向后5米)", "4x200米第一接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(610.0, "4x200米 第一接力区 后沿(向后10米)", "4x200米第一接力区后沿", false, bufferColor, result200))).getDistances();
            firstItems.add(new RacePart("后沿", "4x200米第一接力区后沿", backSideDistances200));
            if (depth200) {
                ArrayList middleDistances200 = buildRouteWithCalc(600.0, "4x200米 第一接力区 中区", "4x200米第一接力区中区", false, bufferColor, result200).getDistances();
                firstItems.add(new RacePart("中区", "4x200米第一接力区中区", middleDistances200));
            }
            ArrayList frontSideDistances200 = buildRouteWithCalc(600.0 - frontRetreat, "4x200米 第一接力区 前沿", "4x200米第一接力区前沿", false, bufferColor, result200).getDistances();
            firstItems.add(new RacePart("前沿", "4x200米第一接力区前沿", frontSideDistances200));
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x200米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.positions.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            ArrayList backSideDistances200_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(420.0, "4x200米 第二接力区 后沿(向后20米)", "4x200米第二接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(405.0, "4x200米 第二接力区 后沿(向后5米)", "4x200米第二接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(410.0, "4x200米 第二接力区 后沿(向后10米)", "4x200米第二接力区后沿", false, bufferColor, result200))).getDistances();
            secondItems.add(new RacePart("后沿", "4x200米第二接力区后沿", backSideDistances200_2));
            if (depth200) {
                ArrayList middleDistances200_2 = buildRouteWithCalc(400.0, "4x200米 第二接力区 中区", "4x200米第二接力区中区", false, bufferColor, result200).getDistances();
                secondItems.add(new RacePart("中区", "4x200米第二接力区中区", middleDistances200_2));
            }
            ArrayList frontSideDistances200_2 = buildRouteWithCalc(400.0 - frontRetreat, "4x200米 第二接力区 前沿", "4x200米第二接力区前沿", false, bufferColor, result200).getDistances();
            secondItems.add(new RacePart("前沿", "4x200米第二接力区前沿", frontSideDistances200_2));
            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x200米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.positions.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            ArrayList backSideDistances200_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(220.0, "4x200米 第三接力区 后沿(向后20米)", "4x200米第三接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(205.0, "4x200米 第三接力区 后沿(向后5米)", "4x200米第三接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(210.0, "4x200米 第三接力区 后沿(向后10米)", "4x200米第三接力区后沿", false, bufferColor, result200))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x200米第三接力区后沿", backSideDistances200_3));
            if (depth200) {
                ArrayList middleDistances200_3 = buildRouteWithCalc(200.0, "4x200米 第三接力区 中区", "4x200米第三接力区中区", false, bufferColor, result200).getDistances();
                thirdItems.add(new RacePart("中区", "4x200米第三接力区中区", middleDistances200_3));
            }
            ArrayList frontSideDistances200_3 = buildRouteWithCalc(200.0 - frontRetreat, "4x200米 第三接力区 前沿", "4x200米第三接力区前沿", false, bufferColor, result200).getDistances();
            thirdItems.add(new RacePart("前沿", "4x200米第三接力区前沿", frontSideDistances200_3));
            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x200米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.positions.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            entries.add(course.clone());
        }else{
            markNoPermission("4x200米 (分道跑)");
        }

        // The label spells out the race: a lane start, then the break for the inside after three
        // bends.
        if (androidx.activity.e_2.z(RaceType.PARTIAL_TRACK_4x200, selectedCalculations)) {
            // 4x200米(分道起跑，经过三个弯道后抢道)
            int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult result200 = new CalcResult("4x200米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(result200);
            // The third argument is 20 when radioSignNegative is checked, 10 when
            // radioSignPositive is checked, and 5 otherwise. A null result adds no entry and
            // records nothing through markNoPermission.
            CourseLayout finishLine4x200 = buildPartialTrack(800.0, "4x200米", radioSignNegative.isChecked() ? 20.0 : (radioSignPositive.isChecked() ? 10 : 5), result200);
            if(finishLine4x200 != null) {
                finishLine4x200.setType(RaceType.PARTIAL_TRACK_4x200);
                finishLine4x200.setName("4x200米(分道起跑，经过三个弯道后抢道)");
                entries.add(finishLine4x200.clone());
            }
        }else{
            markNoPermission("4x200米(分道起跑，经过三个弯道后抢道)");
        }

        if (androidx.activity.e_2.z(RaceType.PARTIAL_TRACK_4x400, selectedCalculations)) {
            // 4x400米(分道起跑，经过三个弯道后抢道)
            int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult result400 = new CalcResult("4x400米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(result400);
            // For 4x400 the value is fixed at 10 whatever relay option is chosen.
            CourseLayout finishLine4x400 = buildPartialTrack(1600.0, "4x400米", 10.0, result400);
            if(finishLine4x400 != null) {
                finishLine4x400.setType(RaceType.PARTIAL_TRACK_4x400);
                finishLine4x400.setName("4x400米(分道起跑，经过三个弯道后抢道)");
                entries.add(finishLine4x400.clone());
            }
        }else{
            markNoPermission("4x400米(分道起跑，经过三个弯道后抢道)");
        }

        // ========== 100米跨栏(成年女子、少年女子，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            // bestCost is the perimeter, as the copy into perimeter below shows. The 0.001 margin
            // lets a track of exactly 95 m pass despite rounding. Smaller tracks get a dark-red
            // "too small" line instead of a result.
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_100A, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result100Hurdle = new CalcResult("100米跨栏(成年女子、少年女子，全程分道)", null);
                    resultItems.add(result100Hurdle);
                    CourseLayout hurdle100 = buildRouteWithCalc(100, "100米跨栏(成年女子、少年女子，全程分道)", "100米跨栏", true, bufferColor1, result100Hurdle);
                    // Every hurdle mark below reuses the start's mode. flag1 is true when the
                    // first start position has type 4, and it is passed to all ten hurdles.
                    boolean flag1 = ((TrackPosition) hurdle100.getDistances().get(0)).getType() == 4;
                    hurdle100.setType(RaceType.TRACK_HURDLE_100A);
                    ((CalcResult) androidx.activity.e_2.d(result100Hurdle, 1, result100Hurdle.getChildren())).setTitle("100米跨栏 起跑点");

                    // Arguments are distances to the finish: the first hurdle is 13 m from the
                    // start and then every 8.5 m. The tenth is at 100 - 13 - 9 * 8.5 = 10.5 m from
                    // the finish, matching the label.
                    CourseLayout const100Hurdle1 = buildRouteWithCalc(100 - 13, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle2 = buildRouteWithCalc(100 - 13 - 8.5, "100米跨栏 第二栏 间距8.5米 距终点78.5米", "100米跨栏第二栏(距终点78.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle3 = buildRouteWithCalc(100 - 13 - 2 * 8.5, "100米跨栏 第三栏 间距8.5米 距终点70米", "100米跨栏第三栏(距终点70米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle4 = buildRouteWithCalc(100 - 13 - 3 * 8.5, "100米跨栏 第四栏 间距8.5米 距终点61.5米", "100米跨栏第四栏(距终点61.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle5 = buildRouteWithCalc(100 - 13 - 4 * 8.5, "100米跨栏 第五栏 间距8.5米 距终点53米", "100米跨栏第五栏(距终点53米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle6 = buildRouteWithCalc(100 - 13 - 5 * 8.5, "100米跨栏 第六栏 间距8.5米 距终点44.5米", "100米跨栏第六栏(距终点44.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle7 = buildRouteWithCalc(100 - 13 - 6 * 8.5, "100米跨栏 第七栏 间距8.5米 距终点36米", "100米跨栏第七栏(距终点36米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle8 = buildRouteWithCalc(100 - 13 - 7 * 8.5, "100米跨栏 第八栏 间距8.5米 距终点27.5米", "100米跨栏第八栏(距终点27.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle9 = buildRouteWithCalc(100 - 13 - 8 * 8.5, "100米跨栏 第九栏 间距8.5米 距终点19米", "100米跨栏第九栏(距终点19米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle10 = buildRouteWithCalc(100 - 13 - 9 * 8.5, "100米跨栏 第十栏 间距8.5米 距终点10.5米", "100米跨栏第十栏(距终点10.5米)", flag1, bufferColor1, result100Hurdle);

                    // 添加栏间距信息
                    ArrayList hurdle1Zones = hurdle100.getZones();
                    String hurdle1ZoneCode = const100Hurdle1.getCode();
                    ArrayList hurdle1ZoneDistances = const100Hurdle1.getDistances();
                    hurdle1Zones.add(new RacePart("第一栏", hurdle1ZoneCode, hurdle1ZoneDistances));

                    ArrayList hurdle2Zones = hurdle100.getZones();
                    String hurdle2ZoneCode = const100Hurdle2.getCode();
                    ArrayList hurdle2ZoneDistances = const100Hurdle2.getDistances();
                    hurdle2Zones.add(new RacePart("第二栏", hurdle2ZoneCode, hurdle2ZoneDistances));

                    ArrayList hurdle3Zones = hurdle100.getZones();
                    String hurdle3ZoneCode = const100Hurdle3.getCode();
                    ArrayList hurdle3ZoneDistances = const100Hurdle3.getDistances();
                    hurdle3Zones.add(new RacePart("第三栏", hurdle3ZoneCode, hurdle3ZoneDistances));

                    ArrayList hurdle4Zones = hurdle100.getZones();
                    String hurdle4ZoneCode = const100Hurdle4.getCode();
                    ArrayList hurdle4ZoneDistances = const100Hurdle4.getDistances();
                    hurdle4Zones.add(new RacePart("第四栏", hurdle4ZoneCode, hurdle4ZoneDistances));

                    ArrayList hurdle5Zones = hurdle100.getZones();
                    String hurdle5ZoneCode = const100Hurdle5.getCode();
                    ArrayList hurdle5ZoneDistances = const100Hurdle5.getDistances();
                    hurdle5Zones.add(new RacePart("第五栏", hurdle5ZoneCode, hurdle5ZoneDistances));

                    ArrayList hurdle6Zones = hurdle100.getZones();
                    String hurdle6ZoneCode = const100Hurdle6.getCode();
                    ArrayList hurdle6ZoneDistances = const100Hurdle6.getDistances();
                    hurdle6Zones.add(new RacePart("第六栏", hurdle6ZoneCode, hurdle6ZoneDistances));

                    ArrayList hurdle7Zones = hurdle100.getZones();
                    String hurdle7ZoneCode = const100Hurdle7.getCode();
                    ArrayList hurdle7ZoneDistances = const100Hurdle7.getDistances();
                    hurdle7Zones.add(new RacePart("第七栏", hurdle7ZoneCode, hurdle7ZoneDistances));

                    ArrayList hurdle8Zones = hurdle100.getZones();
                    String hurdle8ZoneCode = const100Hurdle8.getCode();
                    ArrayList hurdle8ZoneDistances = const100Hurdle8.getDistances();
                    hurdle8Zones.add(new RacePart("第八栏", hurdle8ZoneCode, hurdle8ZoneDistances));

                    ArrayList hurdle9Zones = hurdle100.getZones();
                    String hurdle9ZoneCode = const100Hurdle9.getCode();
                    ArrayList hurdle9ZoneDistances = const100Hurdle9.getDistances();
                    hurdle9Zones.add(new RacePart("第九栏", hurdle9ZoneCode, hurdle9ZoneDistances));

                    ArrayList hurdle10Zones = hurdle100.getZones();
                    String hurdle10ZoneCode = const100Hurdle10.getCode();
                    ArrayList hurdle10ZoneDistances = const100Hurdle10.getDistances();
                    hurdle10Zones.add(new RacePart("第十栏", hurdle10ZoneCode, hurdle10ZoneDistances));

                    entries.add(hurdle100.clone());
                }else{
                    markNoPermission("100米跨栏(成年女子、少年女子，全程分道)");
                }
            }else{
                // The too-small line uses dark red, and the same colour is used for every hurdle
                // event.
                addSection("100米跨栏(成年女子、少年女子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 100米跨栏(少年女子乙组，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_100B, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result100HurdleY = new CalcResult("100米跨栏(少年女子乙组，全程分道)", null);
                    resultItems.add(result100HurdleY);
                    CourseLayout hurdle100y = buildRouteWithCalc(100, "100米跨栏(少年女子乙组，全程分道)", "100米跨栏", true, bufferColor1, result100HurdleY);
                    boolean flag2 = ((TrackPosition) hurdle100y.getDistances().get(0)).getType() == 4;
                    hurdle100y.setType(RaceType.TRACK_HURDLE_100B);
                    ((CalcResult) androidx.activity.e_2.d(result100HurdleY, 1, result100HurdleY.getChildren())).setTitle("100米跨栏 起跑点");

                    // Same layout with 8 m spacing. The tenth hurdle is at 100 - 13 - 72 = 15 m
                    // from the finish.
                    CourseLayout const100YHurdle1 = buildRouteWithCalc(100 - 13, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle2 = buildRouteWithCalc(100 - 13 - 8, "100米跨栏 第二栏 间距8米 距终点79米", "100米跨栏第二栏(距终点79米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle3 = buildRouteWithCalc(100 - 13 - 2 * 8, "100米跨栏 第三栏 间距8米 距终点71米", "100米跨栏第三栏(距终点71米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle4 = buildRouteWithCalc(100 - 13 - 3 * 8, "100米跨栏 第四栏 间距8米 距终点63米", "100米跨栏第四栏(距终点63米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle5 = buildRouteWithCalc(100 - 13 - 4 * 8, "100米跨栏 第五栏 间距8米 距终点55米", "100米跨栏第五栏(距终点55米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle6 = buildRouteWithCalc(100 - 13 - 5 * 8, "100米跨栏 第六栏 间距8米 距终点47米", "100米跨栏第六栏(距终点47米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle7 = buildRouteWithCalc(100 - 13 - 6 * 8, "100米跨栏 第七栏 间距8米 距终点39米", "100米跨栏第七栏(距终点39米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle8 = buildRouteWithCalc(100 - 13 - 7 * 8, "100米跨栏 第八栏 间距8米 距终点31米", "100米跨栏第八栏(距终点31米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle9 = buildRouteWithCalc(100 - 13 - 8 * 8, "100米跨栏 第九栏 间距8米 距终点23米", "100米跨栏第九栏(距终点23米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle10 = buildRouteWithCalc(100 - 13 - 9 * 8, "100米跨栏 第十栏 间距8米 距终点15米", "100米跨栏第十栏(距终点15米)", flag2, bufferColor1, result100HurdleY);

                    // 添加栏间距信息
                    ArrayList hurdleY1Zones = hurdle100y.getZones();
                    String hurdleY1ZoneCode = const100YHurdle1.getCode();
                    ArrayList hurdleY1ZoneDistances = const100YHurdle1.getDistances();
                    hurdleY1Zones.add(new RacePart("第一栏", hurdleY1ZoneCode, hurdleY1ZoneDistances));

                    ArrayList hurdleY2Zones = hurdle100y.getZones();
                    String hurdleY2ZoneCode = const100YHurdle2.getCode();
                    ArrayList hurdleY2ZoneDistances = const100YHurdle2.getDistances();
                    hurdleY2Zones.add(new RacePart("第二栏", hurdleY2ZoneCode, hurdleY2ZoneDistances));

                    ArrayList hurdleY3Zones = hurdle100y.getZones();
                    String hurdleY3ZoneCode = const100YHurdle3.getCode();
                    ArrayList hurdleY3ZoneDistances = const100YHurdle3.getDistances();
                    hurdleY3Zones.add(new RacePart("第三栏", hurdleY3ZoneCode, hurdleY3ZoneDistances));

                    ArrayList hurdleY4Zones = hurdle100y.getZones();
                    String hurdleY4ZoneCode = const100YHurdle4.getCode();
                    ArrayList hurdleY4ZoneDistances = const100YHurdle4.getDistances();
                    hurdleY4Zones.add(new RacePart("第四栏", hurdleY4ZoneCode, hurdleY4ZoneDistances));

                    ArrayList hurdleY5Zones = hurdle100y.getZones();
                    String hurdleY5ZoneCode = const100YHurdle5.getCode();
                    ArrayList hurdleY5ZoneDistances = const100YHurdle5.getDistances();
                    hurdleY5Zones.add(new RacePart("第五栏", hurdleY5ZoneCode, hurdleY5ZoneDistances));

                    ArrayList hurdleY6Zones = hurdle100y.getZones();
                    String hurdleY6ZoneCode = const100YHurdle6.getCode();
                    ArrayList hurdleY6ZoneDistances = const100YHurdle6.getDistances();
                    hurdleY6Zones.add(new RacePart("第六栏", hurdleY6ZoneCode, hurdleY6ZoneDistances));

                    ArrayList hurdleY7Zones = hurdle100y.getZones();
                    String hurdleY7ZoneCode = const100YHurdle7.getCode();
                    ArrayList hurdleY7ZoneDistances = const100YHurdle7.getDistances();
                    hurdleY7Zones.add(new RacePart("第七栏", hurdleY7ZoneCode, hurdleY7ZoneDistances));

                    ArrayList hurdleY8Zones = hurdle100y.getZones();
                    String hurdleY8ZoneCode = const100YHurdle8.getCode();
                    ArrayList hurdleY8ZoneDistances = const100YHurdle8.getDistances();
                    hurdleY8Zones.add(new RacePart("第八栏", hurdleY8ZoneCode, hurdleY8ZoneDistances));

                    ArrayList hurdleY9Zones = hurdle100y.getZones();
                    String hurdleY9ZoneCode = const100YHurdle9.getCode();
                    ArrayList hurdleY9ZoneDistances = const100YHurdle9.getDistances();
                    hurdleY9Zones.add(new RacePart("第九栏", hurdleY9ZoneCode, hurdleY9ZoneDistances));

                    ArrayList hurdleY10Zones = hurdle100y.getZones();
                    String hurdleY10ZoneCode = const100YHurdle10.getCode();
                    ArrayList hurdleY10ZoneDistances = const100YHurdle10.getDistances();
                    hurdleY10Zones.add(new RacePart("第十栏", hurdleY10ZoneCode, hurdleY10ZoneDistances));
                    entries.add(hurdle100y.clone());
                }else{
                    markNoPermission("100米跨栏(少年女子乙组，全程分道)");
                }
            }else{
                addSection("100米跨栏(少年女子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 110米跨栏(成年男子、少年男子，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            // The 110 m events require a perimeter above 101.999, the same tolerance pattern as
            // the 100 m check.
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_110A, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result110Hurdle = new CalcResult("110米跨栏(成年男子、少年男子，全程分道)", null);
                    resultItems.add(result110Hurdle);
                    CourseLayout hurdle110 = buildRouteWithCalc(110, "110米跨栏(成年男子、少年男子，全程分道)", "110米跨栏", true, bufferColor1, result110Hurdle);
                    boolean flag3 = ((TrackPosition) hurdle110.getDistances().get(0)).getType() == 4;

                    hurdle110.setType(RaceType.TRACK_HURDLE_110A);
                    ((CalcResult) androidx.activity.e_2.d(result110Hurdle, 1, result110Hurdle.getChildren())).setTitle("110米跨栏 起跑点");

                    // Precomputed distances to the finish: 110 - 13.72 = 96.28, then minus 9.14
                    // each, down to 14.02 for the tenth. The long decimals are the double results
                    // of that subtraction chain, while the labels show the rounded figures.
                    CourseLayout const110Hurdle1 = buildRouteWithCalc(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle2 = buildRouteWithCalc(87.14, "110米跨栏 第二栏 间距9.14米 距终点87.14米", "110米跨栏第二栏(距终点87.14米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle3 = buildRouteWithCalc(78.0, "110米跨栏 第三栏 间距9.14米 距终点78米", "110米跨栏第三栏(距终点78米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle4 = buildRouteWithCalc(68.86, "110米跨栏 第四栏 间距9.14米 距终点68.86米", "110米跨栏第四栏(距终点68.86米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle5 = buildRouteWithCalc(59.72, "110米跨栏 第五栏 间距9.14米 距终点59.72米", "110米跨栏第五栏(距终点59.72米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle6 = buildRouteWithCalc(50.58, "110米跨栏 第六栏 间距9.14米 距终点50.58米", "110米跨栏第六栏(距终点50.58米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle7 = buildRouteWithCalc(41.44, "110米跨栏 第七栏 间距9.14米 距终点41.44米", "110米跨栏第七栏(距终点41.44米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle8 = buildRouteWithCalc(32.3, "110米跨栏 第八栏 间距9.14米 距终点32.3米", "110米跨栏第八栏(距终点32.3米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle9 = buildRouteWithCalc(23.159999999999997, "110米跨栏 第九栏 间距9.14米 距终点23.16米", "110米跨栏第九栏(距终点23.16米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle10 = buildRouteWithCalc(14.02, "110米跨栏 第十栏 间距9.14米 距终点14.02米", "110米跨栏第十栏(距终点14.02米)", flag3, bufferColor1, result110Hurdle);

                    // 添加栏间距信息
                    ArrayList hurdle1Zones = hurdle110.getZones();
                    String hurdle1ZoneCode = const110Hurdle1.getCode();
                    ArrayList hurdle1ZoneDistances = const110Hurdle1.getDistances();
                    hurdle1Zones.add(new RacePart("第一栏", hurdle1ZoneCode, hurdle1ZoneDistances));

                    ArrayList hurdle2Zones = hurdle110.getZones();
                    String hurdle2ZoneCode = const110Hurdle2.getCode();
                    ArrayList hurdle2ZoneDistances = const110Hurdle2.getDistances();
                    hurdle2Zones.add(new RacePart("第二栏", hurdle2ZoneCode, hurdle2ZoneDistances));

                    ArrayList hurdle3Zones = hurdle110.getZones();
                    String hurdle3ZoneCode = const110Hurdle3.getCode();
                    ArrayList hurdle3ZoneDistances = const110Hurdle3.getDistances();
                    hurdle3Zones.add(new RacePart("第三栏", hurdle3ZoneCode, hurdle3ZoneDistances));

                    ArrayList hurdle4Zones = hurdle110.getZones();
                    String hurdle4ZoneCode = const110Hurdle4.getCode();
                    ArrayList hurdle4ZoneDistances = const110Hurdle4.getDistances();
                    hurdle4Zones.add(new RacePart("第四栏", hurdle4ZoneCode, hurdle4ZoneDistances));

                    ArrayList hurdle5Zones = hurdle110.getZones();
                    String hurdle5ZoneCode = const110Hurdle5.getCode();
                    ArrayList hurdle5ZoneDistances = const110Hurdle5.getDistances();
                    hurdle5Zones.add(new RacePart("第五栏", hurdle5ZoneCode, hurdle5ZoneDistances));

                    ArrayList hurdle6Zones = hurdle110.getZones();
                    String hurdle6ZoneCode = const110Hurdle6.getCode();
                    ArrayList hurdle6ZoneDistances = const110Hurdle6.getDistances();
                    hurdle6Zones.add(new RacePart("第六栏", hurdle6ZoneCode, hurdle6ZoneDistances));

                    ArrayList hurdle7Zones = hurdle110.getZones();
                    String hurdle7ZoneCode = const110Hurdle7.getCode();
                    ArrayList hurdle7ZoneDistances = const110Hurdle7.getDistances();
                    hurdle7Zones.add(new RacePart("第七栏", hurdle7ZoneCode, hurdle7ZoneDistances));

                    ArrayList hurdle8Zones = hurdle110.getZones();
                    String hurdle8ZoneCode = const110Hurdle8.getCode();
                    ArrayList hurdle8ZoneDistances = const110Hurdle8.getDistances();
                    hurdle8Zones.add(new RacePart("第八栏", hurdle8ZoneCode, hurdle8ZoneDistances));

                    ArrayList hurdle9Zones = hurdle110.getZones();
                    String hurdle9ZoneCode = const110Hurdle9.getCode();
                    ArrayList hurdle9ZoneDistances = const110Hurdle9.getDistances();
                    hurdle9Zones.add(new RacePart("第九栏", hurdle9ZoneCode, hurdle9ZoneDistances));

                    ArrayList hurdle10Zones = hurdle110.getZones();
                    String hurdle10ZoneCode = const110Hurdle10.getCode();
                    ArrayList hurdle10ZoneDistances = const110Hurdle10.getDistances();
                    hurdle10Zones.add(new RacePart("第十栏", hurdle10ZoneCode, hurdle10ZoneDistances));
                    entries.add(hurdle110.clone());
                }else{
                    markNoPermission("110米跨栏(成年男子、少年男子，全程分道)");
                }
            }else{
                addSection("110米跨栏(成年男子、少年男子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 110米跨栏(少年男子乙组，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_110B, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result110HurdleY = new CalcResult("110米跨栏(少年男子乙组，全程分道)", null);
                    resultItems.add(result110HurdleY);
                    CourseLayout hurdle110y = buildRouteWithCalc(110, "110米跨栏(少年男子乙组，全程分道)", "110米跨栏", true, bufferColor1, result110HurdleY);
                    boolean flag4 = ((TrackPosition) hurdle110y.getDistances().get(0)).getType() == 4;
                    hurdle110y.setType(RaceType.TRACK_HURDLE_110B);
                    ((CalcResult) androidx.activity.e_2.d(result110HurdleY, 1, result110HurdleY.getChildren())).setTitle("110米跨栏 起跑点");

                    // Youth B uses 8.7 m spacing after the same 13.72 m first hurdle. The tenth is
                    // at 17.98 m from the finish.
                    CourseLayout const110YHurdle1 = buildRouteWithCalc(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle2 = buildRouteWithCalc(87.58, "110米跨栏 第二栏 间距8.7米 距终点87.58米", "110米跨栏第二栏(距终点87.58米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle3 = buildRouteWithCalc(78.88, "110米跨栏 第三栏 间距8.7米 距终点78.88米", "110米跨栏第三栏(距终点78.88米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle4 = buildRouteWithCalc(70.18, "110米跨栏 第四栏 间距8.7米 距终点70.18米", "110米跨栏第四栏(距终点70.18米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle5 = buildRouteWithCalc(61.480000000000004, "110米跨栏 第五栏 间距8.7米 距终点61.48米", "110米跨栏第五栏(距终点61.48米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle6 = buildRouteWithCalc(52.78, "110米跨栏 第六栏 间距8.7米 距终点52.78米", "110米跨栏第六栏(距终点52.78米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle7 = buildRouteWithCalc(44.080000000000005, "110米跨栏 第七栏 间距8.7米 距终点44.08米", "110米跨栏第七栏(距终点44.08米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle8 = buildRouteWithCalc(35.38000000000001, "110米跨栏 第八栏 间距8.7米 距终点35.38米", "110米跨栏第八栏(距终点35.38米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle9 = buildRouteWithCalc(26.680000000000007, "110米跨栏 第九栏 间距8.7米 距终点26.68米", "110米跨栏第九栏(距终点26.68米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle10 = buildRouteWithCalc(17.98, "110米跨栏 第十栏 间距8.7米 距终点17.98米", "110米跨栏第十栏(距终点17.98米)", flag4, bufferColor1, result110HurdleY);

                    // 添加栏间距信息
                    ArrayList hurdleY1Zones = hurdle110y.getZones();
                    String hurdleY1ZoneCode = const110YHurdle1.getCode();
                    ArrayList hurdleY1ZoneDistances = const110YHurdle1.getDistances();
                    hurdleY1Zones.add(new RacePart("第一栏", hurdleY1ZoneCode, hurdleY1ZoneDistances));

                    ArrayList hurdleY2Zones = hurdle110y.getZones();
                    String hurdleY2ZoneCode = const110YHurdle2.getCode();
                    ArrayList hurdleY2ZoneDistances = const110YHurdle2.getDistances();
                    hurdleY2Zones.add(new RacePart("第二栏", hurdleY2ZoneCode, hurdleY2ZoneDistances));

                    ArrayList hurdleY3Zones = hurdle110y.getZones();
                    String hurdleY3ZoneCode = const110YHurdle3.getCode();
                    ArrayList hurdleY3ZoneDistances = const110YHurdle3.getDistances();
                    hurdleY3Zones.add(new RacePart("第三栏", hurdleY3ZoneCode, hurdleY3ZoneDistances));

                    ArrayList hurdleY4Zones = hurdle110y.getZones();
                    String hurdleY4ZoneCode = const110YHurdle4.getCode();
                    ArrayList hurdleY4ZoneDistances = const110YHurdle4.getDistances();
                    hurdleY4Zones.add(new RacePart("第四栏", hurdleY4ZoneCode, hurdleY4ZoneDistances));

                    ArrayList hurdleY5Zones = hurdle110y.getZones();
                    String hurdleY5ZoneCode = const110YHurdle5.getCode();
                    ArrayList hurdleY5ZoneDistances = const110YHurdle5.getDistances();
                    hurdleY5Zones.add(new RacePart("第五栏", hurdleY5ZoneCode, hurdleY5ZoneDistances));

                    ArrayList hurdleY6Zones = hurdle110y.getZones();
                    String hurdleY6ZoneCode = const110YHurdle6.getCode();
                    ArrayList hurdleY6ZoneDistances = const110YHurdle6.getDistances();
                    hurdleY6Zones.add(new RacePart("第六栏", hurdleY6ZoneCode, hurdleY6ZoneDistances));

                    ArrayList hurdleY7Zones = hurdle110y.getZones();
                    String hurdleY7ZoneCode = const110YHurdle7.getCode();
                    ArrayList hurdleY7ZoneDistances = const110YHurdle7.getDistances();
                    hurdleY7Zones.add(new RacePart("第七栏", hurdleY7ZoneCode, hurdleY7ZoneDistances));

                    ArrayList hurdleY8Zones = hurdle110y.getZones();
                    String hurdleY8ZoneCode = const110YHurdle8.getCode();
                    ArrayList hurdleY8ZoneDistances = const110YHurdle8.getDistances();
                    hurdleY8Zones.add(new RacePart("第八栏", hurdleY8ZoneCode, hurdleY8ZoneDistances));

                    ArrayList hurdleY9Zones = hurdle110y.getZones();
                    String hurdleY9ZoneCode = const110YHurdle9.getCode();
                    ArrayList hurdleY9ZoneDistances = const110YHurdle9.getDistances();
                    hurdleY9Zones.add(new RacePart("第九栏", hurdleY9ZoneCode, hurdleY9ZoneDistances));

                    ArrayList hurdleY10Zones = hurdle110y.getZones();
                    String hurdleY10ZoneCode = const110YHurdle10.getCode();
                    ArrayList hurdleY10ZoneDistances = const110YHurdle10.getDistances();
                    hurdleY10Zones.add(new RacePart("第十栏", hurdleY10ZoneCode, hurdleY10ZoneDistances));
                    entries.add(hurdle110y.clone());
                }else{
                    markNoPermission("110米跨栏(少年男子乙组，全程分道)");
                }
            }else{
                addSection("110米跨栏(少年男子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 200米跨栏(全程分道) ==========
        if (bestCost > 191.999) {
            if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_200, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result200Hurdle = new CalcResult("200米跨栏(全程分道)", null);
                resultItems.add(result200Hurdle);
                CourseLayout hurdle200 = buildRouteWithCalc(200, "200米跨栏(全程分道)", "200米跨栏", false, bufferColor1, result200Hurdle);
                hurdle200.setType(RaceType.TRACK_HURDLE_200);
                ((CalcResult) androidx.activity.e_2.d(result200Hurdle, 1, result200Hurdle.getChildren())).setTitle("200米跨栏 起跑点");

                // First hurdle 16 m from the start, then every 19 m. The tenth is at 200 - 16 -
                // 171 = 13 m from the finish.
                CourseLayout const200Hurdle1 = buildRouteWithCalc(200 - 16, "200米跨栏 第一栏 间距16米", "200米跨栏第一栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle2 = buildRouteWithCalc(200 - 16 - 19, "200米跨栏 第二栏 间距19米", "200米跨栏第二栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle3 = buildRouteWithCalc(200 - 16 - 2 * 19, "200米跨栏 第三栏 间距19米", "200米跨栏第三栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle4 = buildRouteWithCalc(200 - 16 - 3 * 19, "200米跨栏 第四栏 间距19米", "200米跨栏第四栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle5 = buildRouteWithCalc(200 - 16 - 4 * 19, "200米跨栏 第五栏 间距19米", "200米跨栏第五栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle6 = buildRouteWithCalc(200 - 16 - 5 * 19, "200米跨栏 第六栏 间距19米", "200米跨栏第六栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle7 = buildRouteWithCalc(200 - 16 - 6 * 19, "200米跨栏 第七栏 间距19米", "200米跨栏第七栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle8 = buildRouteWithCalc(200 - 16 - 7 * 19, "200米跨栏 第八栏 间距19米", "200米跨栏第八栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle9 = buildRouteWithCalc(200 - 16 - 8 * 19, "200米跨栏 第九栏 间距19米", "200米跨栏第九栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle10 = buildRouteWithCalc(200 - 16 - 9 * 19, "200米跨栏 第十栏 间距19米 距终点13米", "200米跨栏第十栏", false, bufferColor1, result200Hurdle);

                // 添加栏间距信息
                ArrayList hurdle200Zones1 = hurdle200.getZones();
                ArrayList hurdle200Zone1Items = const200Hurdle1.getDistances();
                hurdle200Zones1.add(new RacePart("第一栏", "200米跨栏第一栏", hurdle200Zone1Items));

                ArrayList hurdle200Zones2 = hurdle200.getZones();
                ArrayList hurdle200Zone2Items = const200Hurdle2.getDistances();
                hurdle200Zones2.add(new RacePart("第二栏", "200米跨栏第二栏", hurdle200Zone2Items));

                ArrayList hurdle200Zones3 = hurdle200.getZones();
                ArrayList hurdle200Zone3Items = const200Hurdle3.getDistances();
                hurdle200Zones3.add(new RacePart("第三栏", "200米跨栏第三栏", hurdle200Zone3Items));

                ArrayList hurdle200Zones4 = hurdle200.getZones();
                ArrayList hurdle200Zone4Items = const200Hurdle4.getDistances();
                hurdle200Zones4.add(new RacePart("第四栏", "200米跨栏第四栏", hurdle200Zone4Items));

                ArrayList hurdle200Zones5 = hurdle200.getZones();
                ArrayList hurdle200Zone5Items = const200Hurdle5.getDistances();
                hurdle200Zones5.add(new RacePart("第五栏", "200米跨栏第五栏", hurdle200Zone5Items));

                ArrayList hurdle200Zones6 = hurdle200.getZones();
                ArrayList hurdle200Zone6Items = const200Hurdle6.getDistances();
                hurdle200Zones6.add(new RacePart("第六栏", "200米跨栏第六栏", hurdle200Zone6Items));

                ArrayList hurdle200Zones7 = hurdle200.getZones();
                ArrayList hurdle200Zone7Items = const200Hurdle7.getDistances();
                hurdle200Zones7.add(new RacePart("第七栏", "200米跨栏第七栏", hurdle200Zone7Items));

                ArrayList hurdle200Zones8 = hurdle200.getZones();
                ArrayList hurdle200Zone8Items = const200Hurdle8.getDistances();
                hurdle200Zones8.add(new RacePart("第八栏", "200米跨栏第八栏", hurdle200Zone8Items));

                ArrayList hurdle200Zones9 = hurdle200.getZones();
                ArrayList hurdle200Zone9Items = const200Hurdle9.getDistances();
                hurdle200Zones9.add(new RacePart("第九栏", "200米跨栏第九栏", hurdle200Zone9Items));

                ArrayList hurdle200Zones10 = hurdle200.getZones();
                ArrayList hurdle200Zone10Items = const200Hurdle10.getDistances();
                hurdle200Zones10.add(new RacePart("第十栏", "200米跨栏第十栏", hurdle200Zone10Items));
                entries.add(hurdle200.clone());
            }else{
                markNoPermission("200米跨栏(全程分道)");
            }
        }else{
            addSection("200米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 300米跨栏(全程分道) ==========
        if (bestCost > 269.999) {
            if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_300, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result300Hurdle = new CalcResult("300米跨栏(全程分道)", null);
                resultItems.add(result300Hurdle);
                CourseLayout hurdle300 = buildRouteWithCalc(300, "300米跨栏(全程分道)", "300米跨栏", false, bufferColor1, result300Hurdle);
                hurdle300.setType(RaceType.TRACK_HURDLE_300);
                ((CalcResult) androidx.activity.e_2.d(result300Hurdle, 1, result300Hurdle.getChildren())).setTitle("300米跨栏 起跑点");

                // First hurdle 15 m from the start, then every 35 m, eight hurdles in all. The
                // eighth is at 300 - 15 - 245 = 40 m from the finish.
                CourseLayout const300Hurdle1 = buildRouteWithCalc(300 - 15, "300米跨栏 第一栏 间距15米", "300米跨栏第一栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle2 = buildRouteWithCalc(300 - 15 - 35, "300米跨栏 第二栏 间距35米", "300米跨栏第二栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle3 = buildRouteWithCalc(300 - 15 - 2 * 35, "300米跨栏 第三栏 间距35米", "300米跨栏第三栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle4 = buildRouteWithCalc(300 - 15 - 3 * 35, "300米跨栏 第四栏 间距35米", "300米跨栏第四栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle5 = buildRouteWithCalc(300 - 15 - 4 * 35, "300米跨栏 第五栏 间距35米", "300米跨栏第五栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle6 = buildRouteWithCalc(300 - 15 - 5 * 35, "300米跨栏 第六栏 间距35米", "300米跨栏第六栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle7 = buildRouteWithCalc(300 - 15 - 6 * 35, "300米跨栏 第七栏 间距35米", "300米跨栏第七栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle8 = buildRouteWithCalc(300 - 15 - 7 * 35, "300米跨栏 第八栏 间距35米 距终点40米", "300米跨栏第八栏", false, bufferColor1, result300Hurdle);

                // 添加栏间距信息
                ArrayList hurdle300Zones1 = hurdle300.getZones();
                ArrayList hurdle300Zone1Items = const300Hurdle1.getDistances();
                hurdle300Zones1.add(new RacePart("第一栏", "300米跨栏第一栏", hurdle300Zone1Items));

                ArrayList hurdle300Zones2 = hurdle300.getZones();
                ArrayList hurdle300Zone2Items = const300Hurdle2.getDistances();
                hurdle300Zones2.add(new RacePart("第二栏", "300米跨栏第二栏", hurdle300Zone2Items));

                ArrayList hurdle300Zones3 = hurdle300.getZones();
                ArrayList hurdle300Zone3Items = const300Hurdle3.getDistances();
                hurdle300Zones3.add(new RacePart("第三栏", "300米跨栏第三栏", hurdle300Zone3Items));

                ArrayList hurdle300Zones4 = hurdle300.getZones();
                ArrayList hurdle300Zone4Items = const300Hurdle4.getDistances();
                hurdle300Zones4.add(new RacePart("第四栏", "300米跨栏第四栏", hurdle300Zone4Items));

                ArrayList hurdle300Zones5 = hurdle300.getZones();
                ArrayList hurdle300Zone5Items = const300Hurdle5.getDistances();
                hurdle300Zones5.add(new RacePart("第五栏", "300米跨栏第五栏", hurdle300Zone5Items));

                ArrayList hurdle300Zones6 = hurdle300.getZones();
                ArrayList hurdle300Zone6Items = const300Hurdle6.getDistances();
                hurdle300Zones6.add(new RacePart("第六栏", "300米跨栏第六栏", hurdle300Zone6Items));

                ArrayList hurdle300Zones7 = hurdle300.getZones();
                ArrayList hurdle300Zone7Items = const300Hurdle7.getDistances();
                hurdle300Zones7.add(new RacePart("第七栏", "300米跨栏第七栏", hurdle300Zone7Items));

                ArrayList hurdle300Zones8 = hurdle300.getZones();
                ArrayList hurdle300Zone8Items = const300Hurdle8.getDistances();
                hurdle300Zones8.add(new RacePart("第八栏", "300米跨栏第八栏", hurdle300Zone8Items));
                entries.add(hurdle300.clone());
            }else{
                markNoPermission("300米跨栏(全程分道)");
            }
        }else{
            addSection("300米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 400米跨栏(全程分道) ==========
        if (bestCost > 369.999) {
            if (androidx.activity.e_2.z(RaceType.TRACK_HURDLE_400, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result400Hurdle = new CalcResult("400米跨栏(全程分道)", null);
                resultItems.add(result400Hurdle);
                CourseLayout hurdle400 = buildRouteWithCalc(400, "400米跨栏(全程分道)", "400米跨栏", false, bufferColor1, result400Hurdle);
                hurdle400.setType(RaceType.TRACK_HURDLE_400);
                ((CalcResult) androidx.activity.e_2.d(result400Hurdle, 1, result400Hurdle.getChildren())).setTitle("400米跨栏 起跑点");

                // First hurdle 45 m from the start, then every 35 m. The tenth is at 400 - 45 -
                // 315 = 40 m from the finish.
                CourseLayout const400Hurdle1 = buildRouteWithCalc(400 - 45, "400米跨栏 第一栏 间距45米", "400米跨栏第一栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle2 = buildRouteWithCalc(400 - 45 - 35, "400米跨栏 第二栏 间距35米", "400米跨栏第二栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle3 = buildRouteWithCalc(400 - 45 - 2 * 35, "400米跨栏 第三栏 间距35米", "400米跨栏第三栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle4 = buildRouteWithCalc(400 - 45 - 3 * 35, "400米跨栏 第四栏 间距35米", "400米跨栏第四栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle5 = buildRouteWithCalc(400 - 45 - 4 * 35, "400米跨栏 第五栏 间距35米", "400米跨栏第五栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle6 = buildRouteWithCalc(400 - 45 - 5 * 35, "400米跨栏 第六栏 间距35米", "400米跨栏第六栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle7 = buildRouteWithCalc(400 - 45 - 6 * 35, "400米跨栏 第七栏 间距35米", "400米跨栏第七栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle8 = buildRouteWithCalc(400 - 45 - 7 * 35, "400米跨栏 第八栏 间距35米", "400米跨栏第八栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle9 = buildRouteWithCalc(400 - 45 - 8 * 35, "400米跨栏 第九栏 间距35米", "400米跨栏第九栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle10 = buildRouteWithCalc(400 - 45 - 9 * 35, "400米跨栏 第十栏 间距35米 距终点40米", "400米跨栏第十栏", false, bufferColor1, result400Hurdle);

                // 添加栏间距信息
                ArrayList hurdle400Zones1 = hurdle400.getZones();
                ArrayList hurdle400Zone1Items = const400Hurdle1.getDistances();
                hurdle400Zones1.add(new RacePart("第一栏", "400米跨栏第一栏", hurdle400Zone1Items));

                ArrayList hurdle400Zones2 = hurdle400.getZones();
                ArrayList hurdle400Zone2Items = const400Hurdle2.getDistances();
                hurdle400Zones2.add(new RacePart("第二栏", "400米跨栏第二栏", hurdle400Zone2Items));

                ArrayList hurdle400Zones3 = hurdle400.getZones();
                ArrayList hurdle400Zone3Items = const400Hurdle3.getDistances();
                hurdle400Zones3.add(new RacePart("第三栏", "400米跨栏第三栏", hurdle400Zone3Items));

                ArrayList hurdle400Zones4 = hurdle400.getZones();
                ArrayList hurdle400Zone4Items = const400Hurdle4.getDistances();
                hurdle400Zones4.add(new RacePart("第四栏", "400米跨栏第四栏", hurdle400Zone4Items));

                ArrayList hurdle400Zones5 = hurdle400.getZones();
                ArrayList hurdle400Zone5Items = const400Hurdle5.getDistances();
                hurdle400Zones5.add(new RacePart("第五栏", "400米跨栏第五栏", hurdle400Zone5Items));

                ArrayList hurdle400Zones6 = hurdle400.getZones();
                ArrayList hurdle400Zone6Items = const400Hurdle6.getDistances();
                hurdle400Zones6.add(new RacePart("第六栏", "400米跨栏第六栏", hurdle400Zone6Items));

                ArrayList hurdle400Zones7 = hurdle400.getZones();
                ArrayList hurdle400Zone7Items = const400Hurdle7.getDistances();
                hurdle400Zones7.add(new RacePart("第七栏", "400米跨栏第七栏", hurdle400Zone7Items));

                ArrayList hurdle400Zones8 = hurdle400.getZones();
                ArrayList hurdle400Zone8Items = const400Hurdle8.getDistances();
                hurdle400Zones8.add(new RacePart("第八栏", "400米跨栏第八栏", hurdle400Zone8Items));

                ArrayList hurdle400Zones9 = hurdle400.getZones();
                ArrayList hurdle400Zone9Items = const400Hurdle9.getDistances();
                hurdle400Zones9.add(new RacePart("第九栏", "400米跨栏第九栏", hurdle400Zone9Items));

                ArrayList hurdle400Zones10 = hurdle400.getZones();
                ArrayList hurdle400Zone10Items = const400Hurdle10.getDistances();
                hurdle400Zones10.add(new RacePart("第十栏", "400米跨栏第十栏", hurdle400Zone10Items));
                entries.add(hurdle400.clone());
            }else{
                markNoPermission("400米跨栏(全程分道)");
            }
        }else{
            addSection("400米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 800米分道起跑 ==========
        if (androidx.activity.e_2.z(RaceType.PARTIAL_TRACK_800, selectedCalculations)) {
            // Unlike the partial-lane relays, this result is used without a null check.
            CourseLayout partialTrack800 = build800mPlainStart();
            // The type is set before the clone is taken, as for every other entry.
            partialTrack800.setType(RaceType.PARTIAL_TRACK_800);
            entries.add(partialTrack800.clone());
        }else{
            markNoPermission("800米分道起跑");
        }

        // ========== 800米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_800, selectedCalculations)) {
            // The arc-start distance races all go through buildStaggeredRaceInto with the race
            // length in metres.
            CourseLayout nonTrack800 = buildStaggeredRaceInto(800, "800米不分道跑(弧形起跑线)", "800米");
            nonTrack800.setType(RaceType.NON_TRACK_800);
            entries.add(nonTrack800.clone());
        }else{
            markNoPermission("800米不分道跑(弧形起跑线)");
        }

        // ========== 1000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_1000, selectedCalculations)) {
            CourseLayout nonTrack1000 = buildStaggeredRaceInto(1000, "1000米不分道跑(弧形起跑线)", "1000米");
            nonTrack1000.setType(RaceType.NON_TRACK_1000);
            entries.add(nonTrack1000.clone());
        }else{
            markNoPermission("1000米不分道跑(弧形起跑线)");
        }

        // ========== 1500米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_1500, selectedCalculations)) {
            CourseLayout nonTrack1500 = buildStaggeredRaceInto(1500, "1500米不分道跑(弧形起跑线)", "1500米");
            nonTrack1500.setType(RaceType.NON_TRACK_1500);
            entries.add(nonTrack1500.clone());
        }else{
            markNoPermission("1500米不分道跑(弧形起跑线)");
        }

        // ========== 3000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_3000, selectedCalculations)) {
            CourseLayout nonTrack3000 = buildStaggeredRaceInto(3000, "3000米不分道跑(弧形起跑线)", "3000米");
            nonTrack3000.setType(RaceType.NON_TRACK_3000);
            entries.add(nonTrack3000.clone());
        }else{
            markNoPermission("3000米不分道跑(弧形起跑线)");
        }

        // ========== 5000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_5000, selectedCalculations)) {
            CourseLayout nonTrack5000 = buildStaggeredRaceInto(5000, "5000米不分道跑(弧形起跑线)", "5000米");
            nonTrack5000.setType(RaceType.NON_TRACK_5000);
            entries.add(nonTrack5000.clone());
        }else{
            markNoPermission("5000米不分道跑(弧形起跑线)");
        }

        // ========== 10000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(RaceType.NON_TRACK_10000, selectedCalculations)) {
            CourseLayout nonTrack10000 = buildStaggeredRaceInto(10000, "10000米不分道跑(弧形起跑线)", "10000米");
            nonTrack10000.setType(RaceType.NON_TRACK_10000);
            entries.add(nonTrack10000.clone());
        }else{
            markNoPermission("10000米不分道跑(弧形起跑线)");
        }
        // 第二组弧形起跑线仅在 8 到 10 道时计算
        if (MathUtils.isStandardTrack(this.bestCost) && laneCount >= 8 && laneCount <= 10) {
            // Needs at least five entries in bendPositions, which holds only if the lane search
            // above found a segment for every lane. The list is emptied as soon as one lane
            // misses. Index 4 is the fifth lane, counting lane 0 as the first.
            double breakDistance = (Double) bendPositions.get(4);
            // Despite the name, this is a length: the running-line length of the lane at index 4,
            // taken from the angle stored for that lane.
            double breakAngle = trackGeometry.runningLineLength((Double) angleDegreesList.get(4));
            // ========== 第二组弧形起跑线(第一分界线位置) ==========
            if (androidx.activity.e_2.z(RaceType.NON_TRACK_GROUP2_A, selectedCalculations)) {
                // The perimeter is read into a local before the boundary expression uses it.
                double perimeterNow = this.bestCost;
                // Start distance for the first boundary line: (L5 - P) / 2 + P - d, with L5 the
                // lane-5 running-line length, P the perimeter and d the lane-5 straight position.
                // Example: P = 400, L5 = 425, d = 12 gives 12.5 + 400 - 12 = 400.5.
                CourseLayout nonTrackGroup2_a = buildStaggeredRace((breakAngle - perimeterNow) / 2.0 + perimeterNow - breakDistance, "第二组弧形起跑线(第一分界线位置)");
                nonTrackGroup2_a.setType(RaceType.NON_TRACK_GROUP2_A);
                entries.add(nonTrackGroup2_a.clone());
            }else{
                markNoPermission("第二组弧形起跑线(第一分界线位置)");
            }

            // The third-boundary group uses the same breakDistance as the first.
            if (androidx.activity.e_2.z(RaceType.NON_TRACK_GROUP2_C, selectedCalculations)) {
                // Start distance for the third boundary line is half the perimeter minus the
                // lane-5 position. Example: P = 400, d = 12 gives 188.
                CourseLayout nonTrackGroup2_c = buildStaggeredRace(this.bestCost / 2.0 - breakDistance, "第二组弧形起跑线(第三分界线位置)");
                nonTrackGroup2_c.setType(RaceType.NON_TRACK_GROUP2_C);
                entries.add(nonTrackGroup2_c.clone());
            }else{
                markNoPermission("第二组弧形起跑线(第三分界线位置)");
            }

        }

        // ========== 跑道数据信息 ==========
        // 每条道实跑线的周长
        CalcResult trackData = new CalcResult("跑道数据信息", null);
        resultItems.add(trackData);
        // Lanes are numbered from 1 in the text while the angle index starts at 0.
        for (int lane = 0; lane < laneCount; lane++) {
            // The format string has only one specifier of its own, %d for the lane number. The
            // second argument, the running-line length, is printed only if currentTrackName()
            // supplies a specifier for it. String.format silently ignores surplus arguments.
            String lineFormat = "第%d道 实跑线周长" + currentTrackName() + "米";
            trackData.addLine(String.format(lineFormat, lane + 1, trackGeometry.runningLineLength(getAngleDegrees(lane))));
        }
        // 在跑道数据信息后面添加一个空行
        CalcResult emptyForNextLine = new CalcResult("", null);
        resultItems.add(emptyForNextLine);

        // The first and second break lines are built after the track data list, and both are
        // handed to the main graph below.
        CourseLayout breakLine1 = this.buildCurvedRace(true);
        CourseLayout breakLine2 = this.buildCurvedRace(false);

        // 刷新适配器数据
        resultAdapter.rebuildVisibleItems(resultItems);
        resultAdapter.notifyDataSetChanged();

        // 按用户的勾选记录决定各项是否显示
        for (CourseLayout layout : (ArrayList<CourseLayout>) entries) {
            // Types with no recorded choice default to enabled, so new result types show until the
            // user unticks them.
            layout.setEnabled((Boolean) entryChecked.getOrDefault(layout.getType(), Boolean.TRUE));
        }
        // Replaces the graph's item list with the current entries instead of merging into it.
        this.trackGraphView.getTrackItems().clear();
        this.trackGraphView.getTrackItems().addAll(this.entries);

        this.trackGraphView.setFirstBreakLineInfo(breakLine1);
        this.trackGraphView.setSecondBreakLineInfo(breakLine2);

        // Reads entry 3 of the first break line's distances, so buildCurvedRace(true) must return
        // at least four positions. selectedIndex is set to 4 while the offset comes from list
        // entry 3; keep this pairing if either value changes.
        double fourthPointOffset = ((TrackPosition) breakLine1.getDistances().get(3)).getOffset();
        // These two fields are assigned directly instead of through a setter.
        this.trackGraphView.selectedIndex = 4;
        this.trackGraphView.elapsedTime = fourthPointOffset;

        // The empty-state hint is hidden once results exist.
        emptyHintText.setVisibility(View.GONE);

        // 保存本次计算所用的参数
        resultReady = true;
        // The saved mode is 1 when checkedRadio is checked, otherwise 0.
        savedMode = checkedRadio.isChecked() ? 1 : 0;
        savedRoadSideWidth = roadSideWidthCopy;
        savedTrackLength = bestCost;
        savedStraightLength = trackRadius;
        savedMiddleRadius = curveParamA;
        savedSideRadius = bendAngle;
        savedRectWidth = curveOffset;
        savedLaneWidth = laneSpacing;
        // The int lane count is stored widened to double.
        savedLaneCount = laneCount;
        savedExtensionLength = bendTolerance;
        savedFinishOffset = startOffset;
        // Must stay in step with the relay-zone length shown in the lane info line: 30 when
        // radioSignNegative is checked, 20 when radioSignPositive is checked, otherwise 10.
        savedRelayZoneLength = radioSignNegative.isChecked() ? 30.0 : (radioSignPositive.isChecked() ? 20 : 10);
        // The location type comes from poolLocationType() as it stands at the end of this run.
        savedLocationType = poolLocationType();
        savedHurdleOffsetTwo = hurdleOffsetTwo;
        savedHurdleOffsetOne = hurdleOffsetOne;
        savedHurdleSpacing = hurdleSpacing;
        savedHurdleTailOffset = hurdleTailOffset;
        savedBendOffset = bendOffset;
        // Only the checked state of the barrier arc option is kept, not the radio itself.
        savedBarrierArcChecked = barrierArcRadio.isChecked();
        savedSwitchFlag = switchFlag;
        // savedPenalty holds the custom lane-race start distance.
        savedPenalty = customStartDistance;
        savedCurvedStartDistance = curvedCustomStartingDis;

        // Runs after the snapshot, so visibility is decided with resultReady already true.
        refreshResultVisibility();

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Focus is cleared on whichever view holds it, which need not be the confirm button.
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        // 切换到结果页
        viewPager.setCurrentItem(1);
    }
}
