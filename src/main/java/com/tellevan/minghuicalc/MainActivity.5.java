package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Html;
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

import app.AppState;
import listener.CalcCallback;
import params.CalcParamsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the input widgets, the current geometry values, and saved* copies that
 * populateTrackResults snapshots after each successful fill.
 */
public class MainActivity extends AppCompatActivity implements CalcCallback {
    public TextView titleText;
    public double curveParamA;
    public double savedBendOffset;
    public TextView subtitleText;
    public double bendAngle;
    public boolean savedBarrierArcChecked;
    public double curveOffset;
    public boolean savedSteeplechaseFlag;
    public double laneSpacing;
    public double savedCustomStartDistance;
    public RadioButton barrierStraightRadio;
    public int laneCount;
    public double savedCustomCurvedStartingDis;
    public RadioButton barrierArcRadio;
    public double customStartDistance;
    public String customDistanceText;
    public ImageView iconImage;
    public double customCurvedStartingDis;
    public ImageView iconImageSecond;
    public String customCurvedStartingDisText;
    public double targetPerimeter;
    public ImageView arrowIcon;
    public double baseRatio;
    public MainViewPager viewPager;
    public double bendTolerance;
    public View rootView;
    public double startOffset;
    public View inputPanel;
    public View resultPanel;
    public ArrayList resultItems;
    public ItemListAdapter resultAdapter;
    public View anchorView;
    public double bufferLength;
    public double hurdleTailOffset;
    public double hurdleOffsetOne;
    public LinearLayout containerLayout;
    public RadioButton calcAccuracy2Radio;
    public double hurdleOffsetTwo;
    public double hurdleOffsetThree;
    public RadioButton noBendRadio;
    public double hurdleSpacing;
    public RadioButton middleZoneRadio;
    public double hurdleOffsetFour;
    public double bendOffset;
    public boolean steeplechaseFlag;
    public RadioButton checkedRadio;
    public CheckBox calcHurdle100CheckBox;
    public EditText laneWidthEdit;
    public EditText auxInput;
    public ArrayList trackEntries;
    public EditText middleRadiusInput;
    public HashMap courseEnabledMap;
    public EditText circumferenceInput;
    public Button confirmButton;
    public TextView distanceView;
    public int savedMode;
    public double savedTargetPerimeter;
    public TextView hintView2;
    public double savedBestCost;
    public double savedTrackRadius;
    public RadioButton withCurbRadio;
    public double savedCurveParamA;
    public RadioButton noBufferRadio;
    public double savedBendAngle;
    public double savedCurveOffset;
    public double savedLaneSpacing;
    public double savedLaneCount;
    public RadioButton fiveMeterRadio;
    public double savedBendTolerance;
    public RadioButton relayZone20Radio;
    public double savedStartOffset;
    public RadioButton relayZone30Radio;
    public double savedRelayZoneLength;
    public double savedPoolLocationType;
    public double savedHurdleOffsetTwo;
    public CalcParamsBinding calcHelper;
    public double bestCost;
    public double savedHurdleOffsetOne;
    public RadioButton altModeRadio;
    public double savedHurdleSpacing;
    public TextView menuMoreLabel;
    public double trackRadius;
    public double savedHurdleTailOffset;
    public AlertDialog dialog = null;
    public TrackGraphViewBase trackGraphView = null;
    public TrackDrawView graphViewB = null;
    public DoubleBendTrackGraphView doubleBendGraph = null;
    /**
     * Also drives the digit count of the perimeter text when calcAccuracy2Radio is not checked.
     */
    public int bendCount = 3;
    /**
     * One radius per lane line: laneCount + 1 entries after each populate.
     */
    public final ArrayList laneRadii;
    /**
     * Per line: radius plus runningLineOffset, laneCount + 1 entries.
     */
    public final ArrayList angleDegreesList;
    /**
     * Either empty or laneCount entries, with entry 0 always 0.0.
     */
    public final ArrayList bendPositions;
    public boolean hasResults;

    /**
     * Rebuilds every result for the current geometry in this order: header texts, graph
     * parameters, lane lists and bend positions, course layouts per type, track info, area, break
     * lines, then the saved snapshot. It finishes by moving the pager to page 1.
     */
    public final void populateTrackResults(Set set) {
        Set allowedTypes;
        // A null set is replaced by an empty one, so the checks on allowedTypes below never
        // receive null.
        if (set == null) {
            allowedTypes = new HashSet<>();
        } else {
            allowedTypes = set;
        }
        // Reset on every call so an emptied input does not keep the previous buffer length. A
        // non-numeric result makes Double.parseDouble throw NumberFormatException.
        bufferLength = 0.0;
        String length = androidx.activity.e_2.e(auxInput);
        if (!length.isEmpty()) {
            bufferLength = Double.parseDouble(length);
        }
        laneRadii.clear();
        ArrayList list = angleDegreesList;
        list.clear();
        for (int i = 0; i <= laneCount; i++) {
            double radius = i * laneSpacing + curveParamA;
            laneRadii.add(Double.valueOf(radius));
            // Despite its name, angleDegreesList stores radius plus runningLineOffset(i) for each
            // line. It is read through the alias list at the lane-5 period calculation.
            list.add(Double.valueOf(runningLineOffset(i) + radius));
        }
        // Views and result items are cleared first so repeated calls rebuild the lists instead of
        // appending duplicates.
        containerLayout.removeAllViews();
        resultItems.clear();
        // With calcAccuracy2Radio checked, the perimeter shows 3 decimals. Otherwise it uses the
        // pattern AppState.formatPattern builds from bendCount, which defaults to 3.
        String cc = calcAccuracy2Radio.isChecked() ? AppState.formatNumber(3, bestCost) : String.format(AppState.formatPattern(bendCount), Double.valueOf(bestCost));
        TextView geoInfo = new TextView(this);
        // curveParamA is printed under the radius label and trackRadius under the straight-length
        // label. The hint text replaces curveParamA when the check on middleRadiusInput passes.
        geoInfo.setText(String.format("半圆式跑道 周长: %s米  半径: %s米  直段长度(圆心距): %s米", cc, androidx.activity.e_2.y(middleRadiusInput) ? middleRadiusInput.getHint() : AppState.formatNumber(3, curveParamA), AppState.formatNumber(3, trackRadius)));
        geoInfo.setTextSize(1, 14.0f);
        containerLayout.addView(geoInfo);
        // Curb text is fixed at 0.3 m for withCurbRadio and 0.2 m for noBufferRadio. Otherwise
        // baseRatio is shown in metres.
        String startInfo = withCurbRadio.isChecked() ? "有(0.3米)" : noBufferRadio.isChecked() ? "无(0.2米)" : AppState.formatNumber(3, baseRatio) + "米";
        TextView trackInfo = new TextView(this);
        // Relay-zone length is 30, then 20, then 10 m by radio priority. The same chain is saved
        // as savedRelayZoneLength at the end.
        trackInfo.setText(String.format("道宽: %.2f米  道数: %d道  道沿: %s  接力区长度: %d米", Double.valueOf(laneSpacing), Integer.valueOf(laneCount), startInfo, Integer.valueOf(relayZone30Radio.isChecked() ? 30 : relayZone20Radio.isChecked() ? 20 : 10)));
        trackInfo.setTextSize(1, 14.0f);
        containerLayout.addView(trackInfo);
        TextView offsetInfo = new TextView(this);
        // A zero offset by AppState tolerance shows plain text. Otherwise the magnitude is wrapped
        // in a red font tag, marked forward when zero or positive and backward when negative.
        String offsetText = AppState.isEqual(startOffset, 0.0) ? "不偏移" : androidx.activity.e_2.j(androidx.activity.e_2.j(androidx.activity.e_2.n("<font color='#FF0000'>".concat(startOffset >= 0.0 ? "向前" : "向后")).append(AppState.formatNumber(3, Math.abs(startOffset))).toString(), "米"), "</font>");
        // Flag 63 is Html.FROM_HTML_MODE_COMPACT, so the font tag and &nbsp; are rendered rather
        // than shown literally.
        offsetInfo.setText(Html.fromHtml(String.format("直道延长线长度: %s米&nbsp;&nbsp;终点偏移距离: %s", AppState.formatNumber(3, bendTolerance), offsetText), 63));
        offsetInfo.setTextSize(1, 14.0f);
        containerLayout.addView(offsetInfo);
        // checkedRadio selects the double-bend geometry, which also takes bendAngle and
        // curveOffset. The same choice is saved as savedMode 1 or 0.
        if (checkedRadio.isChecked()) {
            doubleBendGraph.setGeometry(bestCost, trackRadius, curveParamA, bendAngle, curveOffset, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        } else {
            graphViewB.setParams(bestCost, trackRadius, curveParamA, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        }
        trackGraphView.setFinishLineBufferLength(bufferLength);
        // Barrier parameters reach the graph only for pool types 2 and 3. Every other type draws
        // with zeros and both flags true.
        if (poolLocationType() != 2 && poolLocationType() != 3) {
            trackGraphView.configure(0, true, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, true);
        } else {
            trackGraphView.configure(poolLocationType(), barrierStraightRadio.isChecked(), hurdleTailOffset, hurdleOffsetOne, hurdleOffsetTwo, hurdleOffsetThree, hurdleSpacing, hurdleOffsetFour, bendOffset, steeplechaseFlag);
        }
        bendPositions.clear();
        RaceTrackPath racePath = new RaceTrackPath(bestCost, trackRadius, curveParamA, laneSpacing, baseRatio, bendTolerance, laneCount);
        // The reference path is the lane-0 running line, with its angle value scaled by π. Lane
        // 0's bend position is fixed at 0.0 right after.
        racePath.buildPath(getAngleDegrees(0) * 3.141592653589793d, false);
        ArrayList newLine = racePath.getSegments();
        bendPositions.add(Double.valueOf(0.0));
        // For each further lane, find the path segment that spans the lane's x position
        for (int i3 = 1; i3 < laneCount; i3++) {
            // The target is the negated value for lane i3. Each segment is searched with its X
            // range put in low-to-high order, and both ends count as a match within AppState
            // tolerance. The first matching segment wins.
            double target = -getAngleDegrees(i3);
            Iterator it = newLine.iterator();
            boolean found = false;
            while (it.hasNext()) {
                LineSegment segment = (LineSegment) it.next();
                double low = segment.getStart().getX();
                double high = segment.getEnd().getX();
                if (low > high) {
                    double swap = low;
                    low = high;
                    high = swap;
                }
                if ((target > low || AppState.isEqual(target, low)) && AppState.isLessOrEqual(target, high)) {
                    // Linear interpolation along the matched segment. With low 0, high 10, target
                    // 4 and a 2 m height difference between the ends, extra = (10 - 4) / 10 * 2 =
                    // 1.2. The stored position is trackRadius / 2 minus the higher endpoint Y,
                    // plus that 1.2.
                    double extra = (high - target) / (high - low) * Math.abs(segment.getStart().getY() - segment.getEnd().getY());
                    bendPositions.add(Double.valueOf(trackRadius / 2.0 - Math.max(segment.getStart().getY(), segment.getEnd().getY()) + extra));
                    found = true;
                    break;
                }
            }
            // If any lane misses every segment, the whole list is emptied rather than left
            // part-filled. So bendPositions holds either one entry per lane (laneCount entries,
            // lane 0 fixed at 0.0) or none.
            if (!found) {
                bendPositions.clear();
                break;
            }
        }
        // Custom lanes are built only when the text field is non-empty. The numeric value in
        // customStartDistance is used as the distance.
        if (!customDistanceText.isEmpty()) {
            if (androidx.activity.e_2.z(CourseType.TRACK_CUSTOM_DIS, allowedTypes)) {
                CourseLayout cfg = buildRoute(customStartDistance, androidx.activity.e_2.m(new StringBuilder("自定义全程分道起跑距离("), customDistanceText, "米)"), androidx.activity.e_2.m(new StringBuilder("自定义"), customDistanceText, "米"), true, Color.rgb(1.0f, 1.0f, 1.0f), null);
                cfg.setType(CourseType.TRACK_CUSTOM_DIS);
                trackEntries.add(cfg.clone());
            } else {
                markNoPermission("自定义全程分道起跑距离(" + customDistanceText + "米)");
            }
        }
        if (!customCurvedStartingDisText.isEmpty()) {
            if (androidx.activity.e_2.z(CourseType.NON_TRACK_CUSTOM_DIS, allowedTypes)) {
                CourseLayout cfg2 = buildStraightRaceInto(customCurvedStartingDis, androidx.activity.e_2.m(new StringBuilder("自定义不分道(弧线)起跑距离("), customCurvedStartingDisText, "米)"), androidx.activity.e_2.m(new StringBuilder("自定义"), customCurvedStartingDisText, "米"), null);
                cfg2.setType(CourseType.NON_TRACK_CUSTOM_DIS);
                trackEntries.add(cfg2.clone());
            } else {
                markNoPermission("自定义不分道(弧线)起跑距离(" + customCurvedStartingDisText + "米)");
            }
        }
        // Each course is either built and appended to trackEntries or passed to markNoPermission.
        // Append order is the order the graph later receives them.
        if (androidx.activity.e_2.z(CourseType.TRACK_100, allowedTypes)) {
            CourseLayout cfg3 = buildRoute(100.0, "100米 (全程分道)", "100米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg3.setType(CourseType.TRACK_100);
            trackEntries.add(cfg3.clone());
        } else {
            markNoPermission("100米 (全程分道)");
        }
        if (androidx.activity.e_2.z(CourseType.TRACK_200, allowedTypes)) {
            CourseLayout cfg4 = buildRoute(200.0, "200米 (全程分道)", "200米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg4.setType(CourseType.TRACK_200);
            trackEntries.add(cfg4.clone());
        } else {
            markNoPermission("200米 (全程分道)");
        }
        if (androidx.activity.e_2.z(CourseType.TRACK_400, allowedTypes)) {
            CourseLayout cfg5 = buildRoute(400.0, "400米(全程分道)", "400米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg5.setType(CourseType.TRACK_400);
            trackEntries.add(cfg5.clone());
        } else {
            markNoPermission("400米(全程分道)");
        }
        // The front edge of every relay zone sits frontShift metres short of the exchange
        // distance. With fiveMeterRadio checked it is 5 m, otherwise 10 m.
        double frontShift = fiveMeterRadio.isChecked() ? 5.0 : 10.0;
        if (androidx.activity.e_2.z(CourseType.TRACK_4x50, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            // The middle mark of each zone is added only when isLong holds. middleZoneRadio forces
            // it on and noBendRadio forces it off. With neither checked,
            // AppState.isLongTrack(bestCost) decides.
            boolean isLong = AppState.isLongTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                isLong = true;
            } else if (noBendRadio.isChecked()) {
                isLong = false;
            }
            CalcResult relay = new CalcResult("4x50米 (全程分道)", null);
            resultItems.add(relay);
            CourseLayout cfg6 = buildRoute(200.0, "4x50米 (全程分道)", "4x50米", true, white, relay);
            cfg6.setType(CourseType.TRACK_4x50);
            ((CalcResult) androidx.activity.e_2.d(relay, 1, relay.getChildren())).setTitle("4x50米 起跑点");
            ArrayList<RacePart> zoneParts = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints = new ArrayList<>();
            CourseLayout cfg7;
            // The back edge of the zone is 20, 5 or 10 m beyond the exchange mark, chosen by
            // relayZone30Radio, then fiveMeterRadio, then the default. With the 30 m option and a
            // 10 m front shift, the back edge at 170 and the front edge at 140 span 30 m around
            // the 150 m exchange.
            if (relayZone30Radio.isChecked()) {
                cfg7 = buildRoute(170.0, "4x50米 第一接力区 后沿(向后20米)", "4x50米第一接力区后沿", false, white, relay);
            } else if (fiveMeterRadio.isChecked()) {
                cfg7 = buildRoute(155.0, "4x50米 第一接力区 后沿(向后5米)", "4x50米第一接力区后沿", false, white, relay);
            } else {
                cfg7 = buildRoute(160.0, "4x50米 第一接力区 后沿(向后10米)", "4x50米第一接力区后沿", false, white, relay);
            }
            // The first argument of buildRoute is the distance remaining to the finish. Zone marks
            // for 4x50 therefore fall at 150, 100 and 50, plus the back and front shifts.
            ArrayList firstPoints = cfg7.getDistances();
            zoneParts.add(new RacePart("后沿", "4x50米第一接力区后沿", firstPoints));
            if (isLong) {
                ArrayList midPoints = buildRoute(150.0, "4x50米 第一接力区 中区", "4x50米第一接力区中区", false, white, relay).getDistances();
                zoneParts.add(new RacePart("中区", "4x50米第一接力区中区", midPoints));
            }
            ArrayList frontPoints = buildRoute(150.0 - frontShift, "4x50米 第一接力区 前沿", "4x50米第一接力区前沿", false, white, relay).getDistances();
            zoneParts.add(new RacePart("前沿", "4x50米第一接力区前沿", frontPoints));
            ArrayList zones = cfg6.getZones();
            RacePart section1 = new RacePart("第一接力区", "4x50米第一接力区");
            for (RacePart part : zoneParts) {
                section1.children.add(part.clone());
            }
            for (TrackPosition pos : zonePoints) {
                section1.items.add(pos.clone());
            }
            zones.add(section1);
            ArrayList<RacePart> zoneParts2 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints2 = new ArrayList<>();
            ArrayList backPoints2 = (relayZone30Radio.isChecked() ? buildRoute(120.0, "4x50米 第二接力区 后沿(向后20米)", "4x50米第二接力区后沿", false, white, relay) : fiveMeterRadio.isChecked() ? buildRoute(105.0, "4x50米 第二接力区 后沿(向后5米)", "4x50米第二接力区后沿", false, white, relay) : buildRoute(110.0, "4x50米 第二接力区 后沿(向后10米)", "4x50米第二接力区后沿", false, white, relay)).getDistances();
            zoneParts2.add(new RacePart("后沿", "4x50米第二接力区后沿", backPoints2));
            if (isLong) {
                ArrayList midPoints2 = buildRoute(100.0, "4x50米 第二接力区 中区", "4x50米第二接力区中区", false, white, relay).getDistances();
                zoneParts2.add(new RacePart("中区", "4x50米第二接力区中区", midPoints2));
            }
            ArrayList frontPoints2 = buildRoute(100.0 - frontShift, "4x50米 第二接力区 前沿", "4x50米第二接力区前沿", false, white, relay).getDistances();
            zoneParts2.add(new RacePart("前沿", "4x50米第二接力区前沿", frontPoints2));
            ArrayList zones2 = cfg6.getZones();
            RacePart section2 = new RacePart("第二接力区", "4x50米第二接力区");
            for (RacePart part2 : zoneParts2) {
                section2.children.add(part2.clone());
            }
            for (TrackPosition pos2 : zonePoints2) {
                section2.items.add(pos2.clone());
            }
            zones2.add(section2);
            ArrayList<RacePart> zoneParts3 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints3 = new ArrayList<>();
            ArrayList backPoints3 = (relayZone30Radio.isChecked() ? buildRoute(70.0, "4x50米 第三接力区 后沿(向后20米)", "4x50米第三接力区后沿", false, white, relay) : fiveMeterRadio.isChecked() ? buildRoute(55.0, "4x50米 第三接力区 后沿(向后5米)", "4x50米第三接力区后沿", false, white, relay) : buildRoute(60.0, "4x50米 第三接力区 后沿(向后10米)", "4x50米第三接力区后沿", false, white, relay)).getDistances();
            zoneParts3.add(new RacePart("后沿", "4x50米第三接力区后沿", backPoints3));
            if (isLong) {
                ArrayList midPoints3 = buildRoute(50.0, "4x50米 第三接力区 中区", "4x50米第三接力区中区", false, white, relay).getDistances();
                zoneParts3.add(new RacePart("中区", "4x50米第三接力区中区", midPoints3));
            }
            ArrayList frontPoints3 = buildRoute(50.0 - frontShift, "4x50米 第三接力区 前沿", "4x50米第三接力区前沿", false, white, relay).getDistances();
            zoneParts3.add(new RacePart("前沿", "4x50米第三接力区前沿", frontPoints3));
            ArrayList zones3 = cfg6.getZones();
            RacePart relaySection3 = new RacePart("第三接力区", "4x50米第三接力区");
            for (RacePart part3 : zoneParts3) {
                relaySection3.children.add(part3.clone());
            }
            for (TrackPosition pos3 : zonePoints3) {
                relaySection3.items.add(pos3.clone());
            }
            zones3.add(relaySection3);
            // All three zone sections are attached to cfg6 before it is cloned into trackEntries.
            // Moving this add earlier would leave zones out of the stored copy.
            trackEntries.add(cfg6.clone());
        } else {
            markNoPermission("4x50米 (分道跑)");
        }
        if (androidx.activity.e_2.z(CourseType.TRACK_4x100, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean isLong2 = AppState.isLongTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                isLong2 = true;
            } else if (noBendRadio.isChecked()) {
                isLong2 = false;
            }
            CalcResult relay2 = new CalcResult("4x100米 (全程分道)", null);
            resultItems.add(relay2);
            CourseLayout relayCfg = buildRoute(400.0, "4x100米 (全程分道)", "4x100米", true, white, relay2);
            relayCfg.setType(CourseType.TRACK_4x100);
            ((CalcResult) androidx.activity.e_2.d(relay2, 1, relay2.getChildren())).setTitle("4x100米 起跑点");
            ArrayList<RacePart> zoneParts4 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints4 = new ArrayList<>();
            CourseLayout cfg100_1;
            if (relayZone30Radio.isChecked()) {
                // 4x100 exchanges are at 300, 200 and 100 m from the finish. Back edges add 20, 5
                // or 10 m, and front edges subtract frontShift, as in 4x50.
                cfg100_1 = buildRoute(320.0, "4x100米 第一接力区 后沿(向后20米)", "4x100米第一接力区后沿", false, white, relay2);
            } else if (fiveMeterRadio.isChecked()) {
                cfg100_1 = buildRoute(305.0, "4x100米 第一接力区 后沿(向后5米)", "4x100米第一接力区后沿", false, white, relay2);
            } else {
                cfg100_1 = buildRoute(310.0, "4x100米 第一接力区 后沿(向后10米)", "4x100米第一接力区后沿", false, white, relay2);
            }
            ArrayList backPts = cfg100_1.getDistances();
            zoneParts4.add(new RacePart("后沿", "4x100米第一接力区后沿", backPts));
            if (isLong2) {
                ArrayList midPts = buildRoute(300.0, "4x100米 第一接力区 中区", "4x100米第一接力区中区", false, white, relay2).getDistances();
                zoneParts4.add(new RacePart("中区", "4x100米第一接力区中区", midPts));
            }
            ArrayList zone1Pts = buildRoute(300.0 - frontShift, "4x100米 第一接力区 前沿", "4x100米第一接力区前沿", false, white, relay2).getDistances();
            zoneParts4.add(new RacePart("前沿", "4x100米第一接力区前沿", zone1Pts));
            ArrayList zones4 = relayCfg.getZones();
            RacePart mainPart4 = new RacePart("第一接力区", "4x100米第一接力区");
            for (RacePart rp : zoneParts4) {
                mainPart4.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints4) {
                mainPart4.items.add(tp.clone());
            }
            zones4.add(mainPart4);
            ArrayList<RacePart> zoneParts5 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints5 = new ArrayList<>();
            ArrayList backPts2 = (relayZone30Radio.isChecked() ? buildRoute(220.0, "4x100米 第二接力区 后沿(向后20米)", "4x100米第二接力区后沿", false, white, relay2) : fiveMeterRadio.isChecked() ? buildRoute(205.0, "4x100米 第二接力区 后沿(向后5米)", "4x100米第二接力区后沿", false, white, relay2) : buildRoute(210.0, "4x100米 第二接力区 后沿(向后10米)", "4x100米第二接力区后沿", false, white, relay2)).getDistances();
            zoneParts5.add(new RacePart("后沿", "4x100米第二接力区后沿", backPts2));
            if (isLong2) {
                ArrayList midPts2 = buildRoute(200.0, "4x100米 第二接力区 中区", "4x100米第二接力区中区", false, white, relay2).getDistances();
                zoneParts5.add(new RacePart("中区", "4x100米第二接力区中区", midPts2));
            }
            ArrayList frontPts2 = buildRoute(200.0 - frontShift, "4x100米 第二接力区 前沿", "4x100米第二接力区前沿", false, white, relay2).getDistances();
            zoneParts5.add(new RacePart("前沿", "4x100米第二接力区前沿", frontPts2));
            ArrayList zones5 = relayCfg.getZones();
            RacePart mainPart5 = new RacePart("第二接力区", "4x100米第二接力区");
            for (RacePart rp : zoneParts5) {
                mainPart5.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints5) {
                mainPart5.items.add(tp.clone());
            }
            zones5.add(mainPart5);
            ArrayList<RacePart> zoneParts6 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints6 = new ArrayList<>();
            ArrayList backPts6 = (relayZone30Radio.isChecked() ? buildRoute(120.0, "4x100米 第三接力区 后沿(向后20米)", "4x100米第三接力区后沿", false, white, relay2) : fiveMeterRadio.isChecked() ? buildRoute(105.0, "4x100米 第三接力区 后沿(向后5米)", "4x100米第三接力区后沿", false, white, relay2) : buildRoute(110.0, "4x100米 第三接力区 后沿(向后10米)", "4x100米第三接力区后沿", false, white, relay2)).getDistances();
            zoneParts6.add(new RacePart("后沿", "4x100米第三接力区后沿", backPts6));
            if (isLong2) {
                ArrayList midPts6 = buildRoute(100.0, "4x100米 第三接力区 中区", "4x100米第三接力区中区", false, white, relay2).getDistances();
                zoneParts6.add(new RacePart("中区", "4x100米第三接力区中区", midPts6));
            }
            ArrayList frontPts6 = buildRoute(100.0 - frontShift, "4x100米 第三接力区 前沿", "4x100米第三接力区前沿", false, white, relay2).getDistances();
            zoneParts6.add(new RacePart("前沿", "4x100米第三接力区前沿", frontPts6));
            ArrayList zones6 = relayCfg.getZones();
            RacePart mainPart6 = new RacePart("第三接力区", "4x100米第三接力区");
            for (RacePart rp : zoneParts6) {
                mainPart6.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints6) {
                mainPart6.items.add(tp.clone());
            }
            zones6.add(mainPart6);
            trackEntries.add(relayCfg.clone());
        } else {
            markNoPermission("4x100米 (分道跑)");
        }
        if (androidx.activity.e_2.z(CourseType.TRACK_4x200, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean includeMiddle200 = AppState.isLongTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                includeMiddle200 = true;
            } else if (noBendRadio.isChecked()) {
                includeMiddle200 = false;
            }
            CalcResult relay3 = new CalcResult("4x200米 (全程分道)", null);
            resultItems.add(relay3);
            CourseLayout relay200Cfg = buildRoute(800.0, "4x200米 (全程分道)", "4x200米", true, white, relay3);
            relay200Cfg.setType(CourseType.TRACK_4x200);
            ((CalcResult) androidx.activity.e_2.d(relay3, 1, relay3.getChildren())).setTitle("4x200米 起跑点");
            ArrayList<RacePart> parts200_1 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_1 = new ArrayList<>();
            CourseLayout back200_1;
            if (relayZone30Radio.isChecked()) {
                // 4x200 exchanges are at 600, 400 and 200 m from the finish, with the same back
                // and front offsets as the shorter relays.
                back200_1 = buildRoute(620.0, "4x200米 第一接力区 后沿(向后20米)", "4x200米第一接力区后沿", false, white, relay3);
            } else if (fiveMeterRadio.isChecked()) {
                back200_1 = buildRoute(605.0, "4x200米 第一接力区 后沿(向后5米)", "4x200米第一接力区后沿", false, white, relay3);
            } else {
                back200_1 = buildRoute(610.0, "4x200米 第一接力区 后沿(向后10米)", "4x200米第一接力区后沿", false, white, relay3);
            }
            ArrayList backPts200_1 = back200_1.getDistances();
            parts200_1.add(new RacePart("后沿", "4x200米第一接力区后沿", backPts200_1));
            if (includeMiddle200) {
                ArrayList midPts200_1 = buildRoute(600.0, "4x200米 第一接力区 中区", "4x200米第一接力区中区", false, white, relay3).getDistances();
                parts200_1.add(new RacePart("中区", "4x200米第一接力区中区", midPts200_1));
            }
            ArrayList pos200_1 = buildRoute(600.0 - frontShift, "4x200米 第一接力区 前沿", "4x200米第一接力区前沿", false, white, relay3).getDistances();
            parts200_1.add(new RacePart("前沿", "4x200米第一接力区前沿", pos200_1));
            ArrayList segs200 = relay200Cfg.getZones();
            RacePart relaySec200_1 = new RacePart("第一接力区", "4x200米第一接力区");
            for (RacePart part200_1 : parts200_1) {
                relaySec200_1.children.add(part200_1.clone());
            }
            for (TrackPosition pos : pts200_1) {
                relaySec200_1.items.add(pos.clone());
            }
            segs200.add(relaySec200_1);
            ArrayList<RacePart> parts200_2 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_2 = new ArrayList<>();
            ArrayList backPts200_2 = (relayZone30Radio.isChecked() ? buildRoute(420.0, "4x200米 第二接力区 后沿(向后20米)", "4x200米第二接力区后沿", false, white, relay3) : fiveMeterRadio.isChecked() ? buildRoute(405.0, "4x200米 第二接力区 后沿(向后5米)", "4x200米第二接力区后沿", false, white, relay3) : buildRoute(410.0, "4x200米 第二接力区 后沿(向后10米)", "4x200米第二接力区后沿", false, white, relay3)).getDistances();
            parts200_2.add(new RacePart("后沿", "4x200米第二接力区后沿", backPts200_2));
            if (includeMiddle200) {
                ArrayList midPts200_2 = buildRoute(400.0, "4x200米 第二接力区 中区", "4x200米第二接力区中区", false, white, relay3).getDistances();
                parts200_2.add(new RacePart("中区", "4x200米第二接力区中区", midPts200_2));
            }
            ArrayList pos200_2 = buildRoute(400.0 - frontShift, "4x200米 第二接力区 前沿", "4x200米第二接力区前沿", false, white, relay3).getDistances();
            parts200_2.add(new RacePart("前沿", "4x200米第二接力区前沿", pos200_2));
            ArrayList segs200_2 = relay200Cfg.getZones();
            RacePart relaySec200_2 = new RacePart("第二接力区", "4x200米第二接力区");
            for (RacePart part200_2 : parts200_2) {
                relaySec200_2.children.add(part200_2.clone());
            }
            for (TrackPosition pos200_2p : pts200_2) {
                relaySec200_2.items.add(pos200_2p.clone());
            }
            segs200_2.add(relaySec200_2);
            ArrayList<RacePart> parts200_3 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_3 = new ArrayList<>();
            ArrayList backPts200_3 = (relayZone30Radio.isChecked() ? buildRoute(220.0, "4x200米 第三接力区 后沿(向后20米)", "4x200米第三接力区后沿", false, white, relay3) : fiveMeterRadio.isChecked() ? buildRoute(205.0, "4x200米 第三接力区 后沿(向后5米)", "4x200米第三接力区后沿", false, white, relay3) : buildRoute(210.0, "4x200米 第三接力区 后沿(向后10米)", "4x200米第三接力区后沿", false, white, relay3)).getDistances();
            parts200_3.add(new RacePart("后沿", "4x200米第三接力区后沿", backPts200_3));
            if (includeMiddle200) {
                ArrayList midPts200_3 = buildRoute(200.0, "4x200米 第三接力区 中区", "4x200米第三接力区中区", false, white, relay3).getDistances();
                parts200_3.add(new RacePart("中区", "4x200米第三接力区中区", midPts200_3));
            }
            ArrayList pos200_3 = buildRoute(200.0 - frontShift, "4x200米 第三接力区 前沿", "4x200米第三接力区前沿", false, white, relay3).getDistances();
            parts200_3.add(new RacePart("前沿", "4x200米第三接力区前沿", pos200_3));
            ArrayList segs200_3 = relay200Cfg.getZones();
            RacePart relaySec200_3 = new RacePart("第三接力区", "4x200米第三接力区");
            for (RacePart part200_3 : parts200_3) {
                relaySec200_3.children.add(part200_3.clone());
            }
            for (TrackPosition pos200_3p : pts200_3) {
                relaySec200_3.items.add(pos200_3p.clone());
            }
            segs200_3.add(relaySec200_3);
            trackEntries.add(relay200Cfg.clone());
        } else {
            markNoPermission("4x200米 (分道跑)");
        }
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_4x100_2, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult partial2 = new CalcResult("4x100米(分道起跑，经过两个弯道后抢道)", null);
            resultItems.add(partial2);
            // The zone argument for the partial-lane relays is 20 for the 30 m option, 10 for the
            // 20 m option and 5 otherwise. This mapping differs from the 20/5/10 back-edge offsets
            // used for the full-lane relays.
            CourseLayout partial2Cfg = buildTwoBendRelay(relayZone30Radio.isChecked() ? 20.0 : relayZone20Radio.isChecked() ? 10 : 5, partial2);
            // The builder can return null. The section header is already in resultItems by then,
            // so it still appears with no course behind it.
            if (partial2Cfg != null) {
                partial2Cfg.setType(CourseType.PARTIAL_TRACK_4x100_2);
                partial2Cfg.setName("4x100米(分道起跑，经过两个弯道后抢道)");
                trackEntries.add(partial2Cfg.clone());
            }
        } else {
            markNoPermission("4x100米(分道起跑，经过两个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_4x100_3, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult partial3 = new CalcResult("4x100米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(partial3);
            CourseLayout partial3Cfg = buildPartialRace(400.0, "4x100米", relayZone30Radio.isChecked() ? 20.0 : relayZone20Radio.isChecked() ? 10 : 5, partial3);
            if (partial3Cfg != null) {
                partial3Cfg.setType(CourseType.PARTIAL_TRACK_4x100_3);
                partial3Cfg.setName("4x100米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(partial3Cfg.clone());
            }
        } else {
            markNoPermission("4x100米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_4x200, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult part200 = new CalcResult("4x200米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(part200);
            CourseLayout part200Cfg = buildPartialRace(800.0, "4x200米", relayZone30Radio.isChecked() ? 20.0 : relayZone20Radio.isChecked() ? 10 : 5, part200);
            if (part200Cfg != null) {
                part200Cfg.setType(CourseType.PARTIAL_TRACK_4x200);
                part200Cfg.setName("4x200米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(part200Cfg.clone());
            }
        } else {
            markNoPermission("4x200米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_4x400, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult part400 = new CalcResult("4x400米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(part400);
            // 4x400 always uses a zone argument of 10, whatever relay-zone option is checked.
            CourseLayout part400Cfg = buildPartialRace(1600.0, "4x400米", 10.0, part400);
            if (part400Cfg != null) {
                part400Cfg.setType(CourseType.PARTIAL_TRACK_4x400);
                part400Cfg.setName("4x400米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(part400Cfg.clone());
            }
        } else {
            markNoPermission("4x400米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_DMR_1_2_3_4, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult dmrSection = new CalcResult("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)(接力区长度固定为30、30、20米)", null);
            resultItems.add(dmrSection);
            // Zone lengths for this relay are not taken from the radios. The label fixes them at
            // 30, 30 and 20 m.
            CourseLayout dmrCfg = buildCourse(dmrSection);
            if (dmrCfg != null) {
                dmrCfg.setType(CourseType.PARTIAL_TRACK_DMR_1_2_3_4);
                dmrCfg.setName("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)(接力区长度固定为30、30、20米)");
                trackEntries.add(dmrCfg.clone());
            }
        } else {
            markNoPermission("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)");
        }
        // Only the 100 m and 110 m hurdle races depend on this checkbox. The 200, 300 and 400 m
        // hurdle races below are tried on every call.
        if (calcHurdle100CheckBox.isChecked()) {
            // Each threshold sits 0.001 below a whole value, so a perimeter of exactly 95 passes
            // despite rounding in bestCost. The 110 m races need 102, 200 m needs 192, 300 m needs
            // 270 and 400 m needs 370.
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_100A, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection = new CalcResult("100米跨栏(成年女子、少年女子，全程分道)", null);
                    resultItems.add(hurdleSection);
                    CourseLayout hurdleBase = buildRoute(100.0, "100米跨栏(成年女子、少年女子，全程分道)", "100米跨栏", true, white, hurdleSection);
                    // Every hurdle of this race is built with the same flag, taken from whether
                    // the start entry's type is 4. The start and the hurdles are then laid out
                    // consistently.
                    boolean bend = ((TrackPosition) hurdleBase.getDistances().get(0)).getType() == 4;
                    hurdleBase.setType(CourseType.TRACK_HURDLE_100A);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection, 1, hurdleSection.getChildren())).setTitle("100米跨栏 起跑点");
                    // First hurdle 13 m from the start (87 m to the finish), then 8.5 m spacing.
                    // 87 - 9 × 8.5 = 10.5 m to the finish for the tenth.
                    CourseLayout h1 = buildRoute(87.0, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", bend, white, hurdleSection);
                    CourseLayout h2 = buildRoute(78.5, "100米跨栏 第二栏 间距8.5米 距终点78.5米", "100米跨栏第二栏(距终点78.5米)", bend, white, hurdleSection);
                    CourseLayout h3 = buildRoute(70.0, "100米跨栏 第三栏 间距8.5米 距终点70米", "100米跨栏第三栏(距终点70米)", bend, white, hurdleSection);
                    CourseLayout h4 = buildRoute(61.5, "100米跨栏 第四栏 间距8.5米 距终点61.5米", "100米跨栏第四栏(距终点61.5米)", bend, white, hurdleSection);
                    CourseLayout h5 = buildRoute(53.0, "100米跨栏 第五栏 间距8.5米 距终点53米", "100米跨栏第五栏(距终点53米)", bend, white, hurdleSection);
                    CourseLayout h6 = buildRoute(44.5, "100米跨栏 第六栏 间距8.5米 距终点44.5米", "100米跨栏第六栏(距终点44.5米)", bend, white, hurdleSection);
                    CourseLayout h7 = buildRoute(36.0, "100米跨栏 第七栏 间距8.5米 距终点36米", "100米跨栏第七栏(距终点36米)", bend, white, hurdleSection);
                    CourseLayout h8 = buildRoute(27.5, "100米跨栏 第八栏 间距8.5米 距终点27.5米", "100米跨栏第八栏(距终点27.5米)", bend, white, hurdleSection);
                    CourseLayout h9 = buildRoute(19.0, "100米跨栏 第九栏 间距8.5米 距终点19米", "100米跨栏第九栏(距终点19米)", bend, white, hurdleSection);
                    CourseLayout h10 = buildRoute(10.5, "100米跨栏 第十栏 间距8.5米 距终点10.5米", "100米跨栏第十栏(距终点10.5米)", bend, white, hurdleSection);
                    hurdleBase.getZones().add(new RacePart("第一栏", h1.getShortName(), h1.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第二栏", h2.getShortName(), h2.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第三栏", h3.getShortName(), h3.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第四栏", h4.getShortName(), h4.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第五栏", h5.getShortName(), h5.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第六栏", h6.getShortName(), h6.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第七栏", h7.getShortName(), h7.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第八栏", h8.getShortName(), h8.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第九栏", h9.getShortName(), h9.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第十栏", h10.getShortName(), h10.getDistances()));
                    trackEntries.add(hurdleBase.clone());
                } else {
                    markNoPermission("100米跨栏(成年女子、少年女子，全程分道)");
                }
            } else {
                addSection("100米跨栏(成年女子、少年女子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_100B, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSectionB = new CalcResult("100米跨栏(少年女子乙组，全程分道)", null);
                    resultItems.add(hurdleSectionB);
                    CourseLayout hurdleBaseB = buildRoute(100.0, "100米跨栏(少年女子乙组，全程分道)", "100米跨栏", true, white, hurdleSectionB);
                    boolean bendB = ((TrackPosition) hurdleBaseB.getDistances().get(0)).getType() == 4;
                    hurdleBaseB.setType(CourseType.TRACK_HURDLE_100B);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSectionB, 1, hurdleSectionB.getChildren())).setTitle("100米跨栏 起跑点");
                    // First hurdle at 87 m to the finish, then 8 m spacing. 87 - 9 × 8 = 15 m for
                    // the tenth.
                    CourseLayout hA1 = buildRoute(87.0, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", bendB, white, hurdleSectionB);
                    CourseLayout hA2 = buildRoute(79.0, "100米跨栏 第二栏 间距8米 距终点79米", "100米跨栏第二栏(距终点79米)", bendB, white, hurdleSectionB);
                    CourseLayout hA3 = buildRoute(71.0, "100米跨栏 第三栏 间距8米 距终点71米", "100米跨栏第三栏(距终点71米)", bendB, white, hurdleSectionB);
                    CourseLayout hA4 = buildRoute(63.0, "100米跨栏 第四栏 间距8米 距终点63米", "100米跨栏第四栏(距终点63米)", bendB, white, hurdleSectionB);
                    CourseLayout hA5 = buildRoute(55.0, "100米跨栏 第五栏 间距8米 距终点55米", "100米跨栏第五栏(距终点55米)", bendB, white, hurdleSectionB);
                    CourseLayout hA6 = buildRoute(47.0, "100米跨栏 第六栏 间距8米 距终点47米", "100米跨栏第六栏(距终点47米)", bendB, white, hurdleSectionB);
                    CourseLayout hA7 = buildRoute(39.0, "100米跨栏 第七栏 间距8米 距终点39米", "100米跨栏第七栏(距终点39米)", bendB, white, hurdleSectionB);
                    CourseLayout hA8 = buildRoute(31.0, "100米跨栏 第八栏 间距8米 距终点31米", "100米跨栏第八栏(距终点31米)", bendB, white, hurdleSectionB);
                    CourseLayout hA9 = buildRoute(23.0, "100米跨栏 第九栏 间距8米 距终点23米", "100米跨栏第九栏(距终点23米)", bendB, white, hurdleSectionB);
                    CourseLayout hA10 = buildRoute(15.0, "100米跨栏 第十栏 间距8米 距终点15米", "100米跨栏第十栏(距终点15米)", bendB, white, hurdleSectionB);
                    hurdleBaseB.getZones().add(new RacePart("第一栏", hA1.getShortName(), hA1.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第二栏", hA2.getShortName(), hA2.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第三栏", hA3.getShortName(), hA3.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第四栏", hA4.getShortName(), hA4.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第五栏", hA5.getShortName(), hA5.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第六栏", hA6.getShortName(), hA6.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第七栏", hA7.getShortName(), hA7.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第八栏", hA8.getShortName(), hA8.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第九栏", hA9.getShortName(), hA9.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第十栏", hA10.getShortName(), hA10.getDistances()));
                    trackEntries.add(hurdleBaseB.clone());
                } else {
                    markNoPermission("100米跨栏(少年女子乙组，全程分道)");
                }
            } else {
                addSection("100米跨栏(少年女子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_110A, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection110 = new CalcResult("110米跨栏(成年男子、少年男子，全程分道)", null);
                    resultItems.add(hurdleSection110);
                    CourseLayout hurdleBase110 = buildRoute(110.0, "110米跨栏(成年男子、少年男子，全程分道)", "110米跨栏", true, white, hurdleSection110);
                    boolean bend110 = ((TrackPosition) hurdleBase110.getDistances().get(0)).getType() == 4;
                    hurdleBase110.setType(CourseType.TRACK_HURDLE_110A);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection110, 1, hurdleSection110.getChildren())).setTitle("110米跨栏 起跑点");
                    // First hurdle 13.72 m from the start (96.28 to the finish), then 9.14 m
                    // spacing. 96.28 - 9 × 9.14 = 14.02. Literals such as 23.159999999999997 are
                    // the double results of that subtraction, and the labels show them rounded.
                    CourseLayout h1_110 = buildRoute(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", bend110, white, hurdleSection110);
                    CourseLayout h2_110 = buildRoute(87.14, "110米跨栏 第二栏 间距9.14米 距终点87.14米", "110米跨栏第二栏(距终点87.14米)", bend110, white, hurdleSection110);
                    CourseLayout h3_110 = buildRoute(78.0, "110米跨栏 第三栏 间距9.14米 距终点78米", "110米跨栏第三栏(距终点78米)", bend110, white, hurdleSection110);
                    CourseLayout h4_110 = buildRoute(68.86, "110米跨栏 第四栏 间距9.14米 距终点68.86米", "110米跨栏第四栏(距终点68.86米)", bend110, white, hurdleSection110);
                    CourseLayout h5_110 = buildRoute(59.72, "110米跨栏 第五栏 间距9.14米 距终点59.72米", "110米跨栏第五栏(距终点59.72米)", bend110, white, hurdleSection110);
                    CourseLayout h6_110 = buildRoute(50.58, "110米跨栏 第六栏 间距9.14米 距终点50.58米", "110米跨栏第六栏(距终点50.58米)", bend110, white, hurdleSection110);
                    CourseLayout h7_110 = buildRoute(41.44, "110米跨栏 第七栏 间距9.14米 距终点41.44米", "110米跨栏第七栏(距终点41.44米)", bend110, white, hurdleSection110);
                    CourseLayout h8_110 = buildRoute(32.3, "110米跨栏 第八栏 间距9.14米 距终点32.3米", "110米跨栏第八栏(距终点32.3米)", bend110, white, hurdleSection110);
                    CourseLayout h9_110 = buildRoute(23.159999999999997, "110米跨栏 第九栏 间距9.14米 距终点23.16米", "110米跨栏第九栏(距终点23.16米)", bend110, white, hurdleSection110);
                    CourseLayout h10_110 = buildRoute(14.02, "110米跨栏 第十栏 间距9.14米 距终点14.02米", "110米跨栏第十栏(距终点14.02米)", bend110, white, hurdleSection110);
                    hurdleBase110.getZones().add(new RacePart("第一栏", h1_110.getShortName(), h1_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第二栏", h2_110.getShortName(), h2_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第三栏", h3_110.getShortName(), h3_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第四栏", h4_110.getShortName(), h4_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第五栏", h5_110.getShortName(), h5_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第六栏", h6_110.getShortName(), h6_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第七栏", h7_110.getShortName(), h7_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第八栏", h8_110.getShortName(), h8_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第九栏", h9_110.getShortName(), h9_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第十栏", h10_110.getShortName(), h10_110.getDistances()));
                    trackEntries.add(hurdleBase110.clone());
                } else {
                    markNoPermission("110米跨栏(成年男子、少年男子，全程分道)");
                }
            } else {
                addSection("110米跨栏(成年男子、少年男子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_110B, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection110B = new CalcResult("110米跨栏(少年男子乙组，全程分道)", null);
                    resultItems.add(hurdleSection110B);
                    CourseLayout hurdleBase110B = buildRoute(110.0, "110米跨栏(少年男子乙组，全程分道)", "110米跨栏", true, white, hurdleSection110B);
                    boolean bend110B = ((TrackPosition) hurdleBase110B.getDistances().get(0)).getType() == 4;
                    hurdleBase110B.setType(CourseType.TRACK_HURDLE_110B);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection110B, 1, hurdleSection110B.getChildren())).setTitle("110米跨栏 起跑点");
                    // First hurdle at 96.28 m to the finish, then 8.7 m spacing. 96.28 - 9 × 8.7 =
                    // 17.98 for the tenth.
                    CourseLayout hB1 = buildRoute(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB2 = buildRoute(87.58, "110米跨栏 第二栏 间距8.7米 距终点87.58米", "110米跨栏第二栏(距终点87.58米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB3 = buildRoute(78.88, "110米跨栏 第三栏 间距8.7米 距终点78.88米", "110米跨栏第三栏(距终点78.88米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB4 = buildRoute(70.18, "110米跨栏 第四栏 间距8.7米 距终点70.18米", "110米跨栏第四栏(距终点70.18米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB5 = buildRoute(61.480000000000004, "110米跨栏 第五栏 间距8.7米 距终点61.48米", "110米跨栏第五栏(距终点61.48米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB6 = buildRoute(52.78, "110米跨栏 第六栏 间距8.7米 距终点52.78米", "110米跨栏第六栏(距终点52.78米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB7 = buildRoute(44.080000000000005, "110米跨栏 第七栏 间距8.7米 距终点44.08米", "110米跨栏第七栏(距终点44.08米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB8 = buildRoute(35.38000000000001, "110米跨栏 第八栏 间距8.7米 距终点35.38米", "110米跨栏第八栏(距终点35.38米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB9 = buildRoute(26.680000000000007, "110米跨栏 第九栏 间距8.7米 距终点26.68米", "110米跨栏第九栏(距终点26.68米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB10 = buildRoute(17.98, "110米跨栏 第十栏 间距8.7米 距终点17.98米", "110米跨栏第十栏(距终点17.98米)", bend110B, white, hurdleSection110B);
                    hurdleBase110B.getZones().add(new RacePart("第一栏", hB1.getShortName(), hB1.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第二栏", hB2.getShortName(), hB2.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第三栏", hB3.getShortName(), hB3.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第四栏", hB4.getShortName(), hB4.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第五栏", hB5.getShortName(), hB5.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第六栏", hB6.getShortName(), hB6.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第七栏", hB7.getShortName(), hB7.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第八栏", hB8.getShortName(), hB8.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第九栏", hB9.getShortName(), hB9.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第十栏", hB10.getShortName(), hB10.getDistances()));
                    trackEntries.add(hurdleBase110B.clone());
                } else {
                    markNoPermission("110米跨栏(少年男子乙组，全程分道)");
                }
            } else {
                addSection("110米跨栏(少年男子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (bestCost > 191.999) {
            if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_200, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection200 = new CalcResult("200米跨栏(全程分道)", null);
                resultItems.add(hurdleSection200);
                CourseLayout hurdleBase200 = buildRoute(200.0, "200米跨栏(全程分道)", "200米跨栏", false, white, hurdleSection200);
                hurdleBase200.setType(CourseType.TRACK_HURDLE_200);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection200, 1, hurdleSection200.getChildren())).setTitle("200米跨栏 起跑点");
                // 200 m hurdles: first at 184 m to the finish (16 m from the start), then 19 m
                // spacing. 184 - 9 × 19 = 13.
                CourseLayout h1_200 = buildRoute(184.0, "200米跨栏 第一栏 间距16米", "200米跨栏第一栏", false, white, hurdleSection200);
                CourseLayout h2_200 = buildRoute(165.0, "200米跨栏 第二栏 间距19米", "200米跨栏第二栏", false, white, hurdleSection200);
                CourseLayout h3_200 = buildRoute(146.0, "200米跨栏 第三栏 间距19米", "200米跨栏第三栏", false, white, hurdleSection200);
                CourseLayout h4_200 = buildRoute(127.0, "200米跨栏 第四栏 间距19米", "200米跨栏第四栏", false, white, hurdleSection200);
                CourseLayout h5_200 = buildRoute(108.0, "200米跨栏 第五栏 间距19米", "200米跨栏第五栏", false, white, hurdleSection200);
                CourseLayout h6_200 = buildRoute(89.0, "200米跨栏 第六栏 间距19米", "200米跨栏第六栏", false, white, hurdleSection200);
                CourseLayout h7_200 = buildRoute(70.0, "200米跨栏 第七栏 间距19米", "200米跨栏第七栏", false, white, hurdleSection200);
                CourseLayout h8_200 = buildRoute(51.0, "200米跨栏 第八栏 间距19米", "200米跨栏第八栏", false, white, hurdleSection200);
                CourseLayout h9_200 = buildRoute(32.0, "200米跨栏 第九栏 间距19米", "200米跨栏第九栏", false, white, hurdleSection200);
                CourseLayout h10_200 = buildRoute(13.0, "200米跨栏 第十栏 间距19米 距终点13米", "200米跨栏第十栏", false, white, hurdleSection200);
                hurdleBase200.getZones().add(new RacePart("第一栏", "200米跨栏第一栏", h1_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第二栏", "200米跨栏第二栏", h2_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第三栏", "200米跨栏第三栏", h3_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第四栏", "200米跨栏第四栏", h4_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第五栏", "200米跨栏第五栏", h5_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第六栏", "200米跨栏第六栏", h6_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第七栏", "200米跨栏第七栏", h7_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第八栏", "200米跨栏第八栏", h8_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第九栏", "200米跨栏第九栏", h9_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第十栏", "200米跨栏第十栏", h10_200.getDistances()));
                trackEntries.add(hurdleBase200.clone());
            } else {
                markNoPermission("200米跨栏(全程分道)");
            }
        } else {
            addSection("200米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        if (bestCost > 269.999) {
            if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_300, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection300 = new CalcResult("300米跨栏(全程分道)", null);
                resultItems.add(hurdleSection300);
                CourseLayout hurdleBase300 = buildRoute(300.0, "300米跨栏(全程分道)", "300米跨栏", false, white, hurdleSection300);
                hurdleBase300.setType(CourseType.TRACK_HURDLE_300);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection300, 1, hurdleSection300.getChildren())).setTitle("300米跨栏 起跑点");
                // 300 m hurdles: first at 285 m (15 m from the start), then 35 m spacing. 285 - 7
                // × 35 = 40 m to the finish for the eighth.
                CourseLayout h1_300 = buildRoute(285.0, "300米跨栏 第一栏 间距15米", "300米跨栏第一栏", false, white, hurdleSection300);
                CourseLayout h2_300 = buildRoute(250.0, "300米跨栏 第二栏 间距35米", "300米跨栏第二栏", false, white, hurdleSection300);
                CourseLayout h3_300 = buildRoute(215.0, "300米跨栏 第三栏 间距35米", "300米跨栏第三栏", false, white, hurdleSection300);
                CourseLayout h4_300 = buildRoute(180.0, "300米跨栏 第四栏 间距35米", "300米跨栏第四栏", false, white, hurdleSection300);
                CourseLayout h5_300 = buildRoute(145.0, "300米跨栏 第五栏 间距35米", "300米跨栏第五栏", false, white, hurdleSection300);
                CourseLayout h6_300 = buildRoute(110.0, "300米跨栏 第六栏 间距35米", "300米跨栏第六栏", false, white, hurdleSection300);
                CourseLayout h7_300 = buildRoute(75.0, "300米跨栏 第七栏 间距35米", "300米跨栏第七栏", false, white, hurdleSection300);
                CourseLayout h8_300 = buildRoute(40.0, "300米跨栏 第八栏 间距35米 距终点40米", "300米跨栏第八栏", false, white, hurdleSection300);
                hurdleBase300.getZones().add(new RacePart("第一栏", "300米跨栏第一栏", h1_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第二栏", "300米跨栏第二栏", h2_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第三栏", "300米跨栏第三栏", h3_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第四栏", "300米跨栏第四栏", h4_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第五栏", "300米跨栏第五栏", h5_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第六栏", "300米跨栏第六栏", h6_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第七栏", "300米跨栏第七栏", h7_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第八栏", "300米跨栏第八栏", h8_300.getDistances()));
                trackEntries.add(hurdleBase300.clone());
            } else {
                markNoPermission("300米跨栏(全程分道)");
            }
        } else {
            addSection("300米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        if (bestCost > 369.999) {
            if (androidx.activity.e_2.z(CourseType.TRACK_HURDLE_400, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection400 = new CalcResult("400米跨栏(全程分道)", null);
                resultItems.add(hurdleSection400);
                CourseLayout hurdleBase400 = buildRoute(400.0, "400米跨栏(全程分道)", "400米跨栏", false, white, hurdleSection400);
                hurdleBase400.setType(CourseType.TRACK_HURDLE_400);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection400, 1, hurdleSection400.getChildren())).setTitle("400米跨栏 起跑点");
                // 400 m hurdles: first at 355 m (45 m from the start), then 35 m spacing. 355 - 9
                // × 35 = 40.
                CourseLayout h1_400 = buildRoute(355.0, "400米跨栏 第一栏 间距45米", "400米跨栏第一栏", false, white, hurdleSection400);
                CourseLayout h2_400 = buildRoute(320.0, "400米跨栏 第二栏 间距35米", "400米跨栏第二栏", false, white, hurdleSection400);
                CourseLayout h3_400 = buildRoute(285.0, "400米跨栏 第三栏 间距35米", "400米跨栏第三栏", false, white, hurdleSection400);
                CourseLayout h4_400 = buildRoute(250.0, "400米跨栏 第四栏 间距35米", "400米跨栏第四栏", false, white, hurdleSection400);
                CourseLayout h5_400 = buildRoute(215.0, "400米跨栏 第五栏 间距35米", "400米跨栏第五栏", false, white, hurdleSection400);
                CourseLayout h6_400 = buildRoute(180.0, "400米跨栏 第六栏 间距35米", "400米跨栏第六栏", false, white, hurdleSection400);
                CourseLayout h7_400 = buildRoute(145.0, "400米跨栏 第七栏 间距35米", "400米跨栏第七栏", false, white, hurdleSection400);
                CourseLayout h8_400 = buildRoute(110.0, "400米跨栏 第八栏 间距35米", "400米跨栏第八栏", false, white, hurdleSection400);
                CourseLayout h9_400 = buildRoute(75.0, "400米跨栏 第九栏 间距35米", "400米跨栏第九栏", false, white, hurdleSection400);
                CourseLayout h10_400 = buildRoute(40.0, "400米跨栏 第十栏 间距35米 距终点40米", "400米跨栏第十栏", false, white, hurdleSection400);
                hurdleBase400.getZones().add(new RacePart("第一栏", "400米跨栏第一栏", h1_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第二栏", "400米跨栏第二栏", h2_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第三栏", "400米跨栏第三栏", h3_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第四栏", "400米跨栏第四栏", h4_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第五栏", "400米跨栏第五栏", h5_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第六栏", "400米跨栏第六栏", h6_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第七栏", "400米跨栏第七栏", h7_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第八栏", "400米跨栏第八栏", h8_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第九栏", "400米跨栏第九栏", h9_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第十栏", "400米跨栏第十栏", h10_400.getDistances()));
                trackEntries.add(hurdleBase400.clone());
            } else {
                markNoPermission("400米跨栏(全程分道)");
            }
        } else {
            addSection("400米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        // Unlike the other builders, build800mBendStart takes no label arguments.
        if (androidx.activity.e_2.z(CourseType.PARTIAL_TRACK_800, allowedTypes)) {
            CourseLayout part800 = build800mBendStart();
            part800.setType(CourseType.PARTIAL_TRACK_800);
            trackEntries.add(part800.clone());
        } else {
            markNoPermission("800米分道起跑");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_800, allowedTypes)) {
            CourseLayout non800 = buildStraightRaceInto(800.0, "800米不分道跑(弧形起跑线)", "800米", null);
            non800.setType(CourseType.NON_TRACK_800);
            trackEntries.add(non800.clone());
        } else {
            markNoPermission("800米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_1000, allowedTypes)) {
            CourseLayout non1000 = buildStraightRaceInto(1000.0, "1000米不分道跑(弧形起跑线)", "1000米", null);
            non1000.setType(CourseType.NON_TRACK_1000);
            trackEntries.add(non1000.clone());
        } else {
            markNoPermission("1000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_1500, allowedTypes)) {
            CourseLayout non1500 = buildStraightRaceInto(1500.0, "1500米不分道跑(弧形起跑线)", "1500米", null);
            non1500.setType(CourseType.NON_TRACK_1500);
            trackEntries.add(non1500.clone());
        } else {
            markNoPermission("1500米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_3000, allowedTypes)) {
            CourseLayout non3000 = buildStraightRaceInto(3000.0, "3000米不分道跑(弧形起跑线)", "3000米", null);
            non3000.setType(CourseType.NON_TRACK_3000);
            trackEntries.add(non3000.clone());
        } else {
            markNoPermission("3000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_5000, allowedTypes)) {
            CourseLayout non5000 = buildStraightRaceInto(5000.0, "5000米不分道跑(弧形起跑线)", "5000米", null);
            non5000.setType(CourseType.NON_TRACK_5000);
            trackEntries.add(non5000.clone());
        } else {
            markNoPermission("5000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(CourseType.NON_TRACK_10000, allowedTypes)) {
            CourseLayout non10000 = buildStraightRaceInto(10000.0, "10000米不分道跑(弧形起跑线)", "10000米", null);
            non10000.setType(CourseType.NON_TRACK_10000);
            trackEntries.add(non10000.clone());
        } else {
            markNoPermission("10000米不分道跑(弧形起跑线)");
        }
        if (poolLocationType() < 2) {
            addSection("2000米障碍赛", " - 无").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        } else if (DoubleCompare.isLessOrEqual(Math.abs(bestCost - 400.0), 5.0)) {
            if (androidx.activity.e_2.z(CourseType.NON_TRACK_STEEPLECHASE_2000, allowedTypes)) {
                TrackLayout steeple2000Layout;
                // Pool type 2 with a straight barrier uses ChordLayout. Type 2 with an arc uses
                // ArcLayout with hurdleOffsetOne. Any other type of 2 or above uses ArcLayout
                // without it.
                if (poolLocationType() == 2 && barrierStraightRadio.isChecked()) {
                    steeple2000Layout = new ChordLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetTwo, hurdleSpacing, bendOffset);
                } else if (poolLocationType() == 2) {
                    steeple2000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetOne, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                } else {
                    steeple2000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                }
                steeple2000Layout.build(2000.0);
                // A layout that is not flipped after build() is reported as possibly unsuitable,
                // and no course is added.
                if (steeple2000Layout.isFlipped()) {
                    int stroke = Color.rgb(1.0f, 1.0f, 1.0f);
                    // When the layout is closed, the title and the start label both note that the
                    // first lap does not cross the water jump.
                    String title = steeple2000Layout.isClosed() ? "2000米障碍赛(第一圈不跨越水池)" : "2000米障碍赛";
                    CalcResult steeple2000Section = new CalcResult(title, null);
                    resultItems.add(steeple2000Section);
                    // getPoints() must hold at least six entries. Entry 0 is the start, and
                    // entries 1, 2, 3 and 5 are the hurdles; entry 4 is not read here.
                    CourseLayout steeple2000Ret = buildStraightRaceInto((Double) steeple2000Layout.getPoints().get(0), title, "2000米障碍起跑点".concat(steeple2000Layout.isClosed() ? " 第一圈不跨越水池" : ""), steeple2000Section);
                    steeple2000Ret.setType(CourseType.NON_TRACK_STEEPLECHASE_2000);
                    ((CalcResult) androidx.activity.e_2.d(steeple2000Section, 1, steeple2000Section.getChildren())).setTitle("2000米障碍 起跑点");
                    CourseLayout h1_2000 = buildHurdleRoute((Double) steeple2000Layout.getPoints().get(1), "2000米障碍 第一栏", "2000米障碍第一栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h2_2000 = buildHurdleRoute((Double) steeple2000Layout.getPoints().get(2), "2000米障碍 第二栏", "2000米障碍第二栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h3_2000 = buildHurdleRoute((Double) steeple2000Layout.getPoints().get(3), "2000米障碍 第三栏", "2000米障碍第三栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h5_2000 = buildHurdleRoute((Double) steeple2000Layout.getPoints().get(5), "2000米障碍 第五栏", "2000米障碍第五栏", false, stroke, steeple2000Section, 1);
                    steeple2000Ret.getZones().add(new RacePart("第一栏", "2000米障碍第一栏", h1_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第二栏", "2000米障碍第二栏", h2_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第三栏", "2000米障碍第三栏", h3_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第五栏", "2000米障碍第五栏", h5_2000.getDistances()));
                    trackEntries.add(steeple2000Ret.clone());
                } else {
                    addSection("2000米障碍赛", " - 场地可能不合适").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
                }
            } else {
                markNoPermission("2000米障碍赛");
            }
        } else {
            addSection("2000米障碍赛", " - 暂未计算").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        double steeple3000Start;
        double steeple3000End;
        if (poolLocationType() < 2) {
            addSection("3000米障碍赛", " - 无").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            steeple3000Start = -1.0;
            steeple3000End = -1.0;
        } else if (DoubleCompare.isLessOrEqual(Math.abs(bestCost - 400.0), 5.0)) {
            if (androidx.activity.e_2.z(CourseType.NON_TRACK_STEEPLECHASE_3000, allowedTypes)) {
                TrackLayout steeple3000Layout;
                if (poolLocationType() == 2 && barrierStraightRadio.isChecked()) {
                    steeple3000Layout = new ChordLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetTwo, hurdleSpacing, bendOffset);
                } else if (poolLocationType() == 2) {
                    steeple3000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetOne, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                } else {
                    steeple3000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                }
                steeple3000Layout.build(3000.0);
                if (steeple3000Layout.isFlipped()) {
                    int stroke = Color.rgb(1.0f, 1.0f, 1.0f);
                    String title = steeple3000Layout.isClosed() ? "3000米障碍赛(第一圈不跨越水池)" : "3000米障碍赛";
                    CalcResult steeple3000Section = new CalcResult(title, null);
                    resultItems.add(steeple3000Section);
                    CourseLayout steeple3000Ret = buildStraightRaceInto((Double) steeple3000Layout.getPoints().get(0), title, "3000米障碍起跑点".concat(steeple3000Layout.isClosed() ? " 第一圈不跨越水池" : ""), steeple3000Section);
                    steeple3000Ret.setType(CourseType.NON_TRACK_STEEPLECHASE_3000);
                    ((CalcResult) androidx.activity.e_2.d(steeple3000Section, 1, steeple3000Section.getChildren())).setTitle("3000米障碍 起跑点");
                    CourseLayout h1_3000 = buildHurdleRoute((Double) steeple3000Layout.getPoints().get(1), "3000米障碍 第一栏", "3000米障碍第一栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h2_3000 = buildHurdleRoute((Double) steeple3000Layout.getPoints().get(2), "3000米障碍 第二栏", "3000米障碍第二栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h3_3000 = buildHurdleRoute((Double) steeple3000Layout.getPoints().get(3), "3000米障碍 第三栏", "3000米障碍第三栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h5_3000 = buildHurdleRoute((Double) steeple3000Layout.getPoints().get(5), "3000米障碍 第五栏", "3000米障碍第五栏", false, stroke, steeple3000Section, 1);
                    steeple3000Ret.getZones().add(new RacePart("第一栏", "3000米障碍第一栏", h1_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第二栏", "3000米障碍第二栏", h2_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第三栏", "3000米障碍第三栏", h3_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第五栏", "3000米障碍第五栏", h5_3000.getDistances()));
                    trackEntries.add(steeple3000Ret.clone());
                    // Start and end are captured only from a successfully built 3000 m layout.
                    // They feed the running-line info line below.
                    steeple3000Start = steeple3000Layout.getStart();
                    steeple3000End = steeple3000Layout.getEnd();
                } else {
                    addSection("3000米障碍赛", " - 场地可能不合适").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
                    steeple3000Start = -1.0;
                    steeple3000End = -1.0;
                }
            } else {
                markNoPermission("3000米障碍赛");
                steeple3000Start = -1.0;
                steeple3000End = -1.0;
            }
        } else {
            addSection("3000米障碍赛", " - 暂未计算").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            steeple3000Start = -1.0;
            steeple3000End = -1.0;
        }
        boolean hasSplitGoal = false;
        // Group-two start lines need a long track and 8 to 10 lanes. Every other case skips them
        // and leaves hasSplitGoal false.
        if (AppState.isLongTrack(bestCost)) {
            int lanes = laneCount;
            if (lanes >= 8 && lanes <= 10) {
                // This needs bendPositions to still hold an entry for index 4, the fifth lane. The
                // lane search above must have succeeded for every lane. With 8 to 10 lanes, the
                // list has 9 to 11 entries, so index 4 always exists there.
                double bendPosition = (Double) bendPositions.get(4);
                double period = trackPeriod((Double) list.get(4));
                if (androidx.activity.e_2.z(CourseType.NON_TRACK_GROUP2_A, allowedTypes)) {
                    double perimeter = bestCost;
                    // Group-two line at the first boundary: half the lane-5 period excess over the
                    // perimeter, plus the perimeter, minus the lane-5 bend position. With period
                    // 420, perimeter 400 and bendPosition 3, that is 10 + 400 - 3 = 407.
                    CourseLayout splitLine1 = buildGroupStartLine((period - perimeter) / 2.0 + perimeter - bendPosition, "第二组弧形起跑线(第一分界线位置)");
                    splitLine1.setType(CourseType.NON_TRACK_GROUP2_A);
                    trackEntries.add(splitLine1.clone());
                    // hasSplitGoal ends true if either group-two line was built. The later branch
                    // only adds to it and never resets it. The flag decides whether the graph
                    // preselects index 4 below.
                    hasSplitGoal = true;
                } else {
                    markNoPermission("第二组弧形起跑线(第一分界线位置)");
                    hasSplitGoal = false;
                }
                if (androidx.activity.e_2.z(CourseType.NON_TRACK_GROUP2_C, allowedTypes)) {
                    // Group-two line at the third boundary: half the perimeter minus the lane-5
                    // bend position. With perimeter 400 and bendPosition 3, that gives 197.
                    CourseLayout splitLine3 = buildGroupStartLine(bestCost / 2.0 - bendPosition, "第二组弧形起跑线(第三分界线位置)");
                    splitLine3.setType(CourseType.NON_TRACK_GROUP2_C);
                    trackEntries.add(splitLine3.clone());
                    hasSplitGoal = true;
                } else {
                    markNoPermission("第二组弧形起跑线(第三分界线位置)");
                }
            }
        }
        CalcResult infoCalc = new CalcResult("跑道数据信息", null);
        resultItems.add(infoCalc);
        // One info line per lane, numbered from 1. This covers laneCount lanes, not the laneCount
        // + 1 lines in laneRadii.
        for (int i4 = 0; i4 < laneCount; i4++) {
            // currentTrackName() is spliced into the format string itself. Any % it contains is
            // read as a conversion for the Double argument, and an extra argument with no matching
            // conversion is ignored.
            infoCalc.addChild(String.format("第%d道 实跑线周长" + currentTrackName() + "米", Integer.valueOf(i4 + 1), Double.valueOf(getSpan(i4))));
        }
        // -1.0 is the marker for "no 3000 m steeplechase built". Every branch that does not call
        // build(3000.0) with a flipped result sets both values to -1.0, so this info line appears
        // only after a successful layout.
        if (steeple3000Start > 0.0) {
            // As above, each currentTrackName() piece becomes part of the format. The two Doubles
            // fill conversions in order: the steeplechase running-line length first, then the
            // water-jump distance to the finish.
            infoCalc.addChild(String.format("障碍赛跑道 实跑线周长" + currentTrackName() + "米，水池栏架距离终点线还有" + currentTrackName() + "米", Double.valueOf(steeple3000Start), Double.valueOf(steeple3000End)));
        }
        CalcResult infoCalc2 = new CalcResult("跑道面积信息", null);
        resultItems.add(infoCalc2);
        infoCalc2.addChild(String.format("计算参数: 终点缓冲区长度%s米", AppState.formatNumber(3, bufferLength)));
        double trackArea = computeArea();
        // Area is formatted with AppState.digits() decimal places, while other lengths here use 3.
        infoCalc2.addChild(String.format("跑道面积: %s平方米  (即划线图中红色区域的面积，包括最内侧及最外侧分道线宽度，但不包括内侧排水沟及外侧安全区)", AppState.formatNumber(AppState.digits(), trackArea)));
        CalcResult spacer = new CalcResult("", null);
        resultItems.add(spacer);
        // Both break lines are computed after every course is built. They are passed to the graph
        // and read for the start value below.
        CourseLayout breakLineOne = buildStraightRace(true);
        CourseLayout breakLineTwo = buildStraightRace(false);
        // The adapter is rebuilt only after every section, including the info and spacer rows, has
        // been added to resultItems.
        resultAdapter.rebuildWithParents(resultItems);
        resultAdapter.notifyDataSetChanged();
        // Types missing from courseEnabledMap default to enabled.
        for (CourseLayout entry : (ArrayList<CourseLayout>) trackEntries) {
            entry.setEnabled((Boolean) courseEnabledMap.getOrDefault(entry.getType(), Boolean.TRUE));
        }
        ((ArrayList) trackGraphView.getTrackItems()).clear();
        // The graph's item list is cast to ArrayList, cleared, then refilled from trackEntries in
        // build order.
        List trackItems = trackGraphView.getTrackItems();
        ((ArrayList) trackItems).addAll(trackEntries);
        trackGraphView.setFirstBreakLineInfo(breakLineOne);
        trackGraphView.setSecondBreakLineInfo(breakLineTwo);
        if (hasSplitGoal) {
            // The fourth entry of the first break line supplies the graph's start value, and the
            // graph is preselected at index 4. This needs breakLineOne to have at least four
            // distance entries.
            double baseline4x100 = ((TrackPosition) breakLineOne.getDistances().get(3)).getOffset();
            trackGraphView.selectedIndex = 4;
            trackGraphView.elapsedTime = baseline4x100;
        }
        hintView2.setVisibility(View.GONE);
        // hasResults and the saved* fields record the inputs that produced the results now shown.
        // savedLaneCount is kept as a double although laneCount is an int.
        hasResults = true;
        savedMode = checkedRadio.isChecked() ? 1 : 0;
        savedTargetPerimeter = targetPerimeter;
        savedBestCost = bestCost;
        savedTrackRadius = trackRadius;
        savedCurveParamA = curveParamA;
        savedBendAngle = bendAngle;
        savedCurveOffset = curveOffset;
        savedLaneSpacing = laneSpacing;
        savedLaneCount = laneCount;
        savedBendTolerance = bendTolerance;
        savedStartOffset = startOffset;
        savedRelayZoneLength = relayZone30Radio.isChecked() ? 30.0 : relayZone20Radio.isChecked() ? 20 : 10;
        savedPoolLocationType = poolLocationType();
        savedHurdleOffsetTwo = hurdleOffsetTwo;
        savedHurdleOffsetOne = hurdleOffsetOne;
        savedHurdleSpacing = hurdleSpacing;
        savedHurdleTailOffset = hurdleTailOffset;
        savedBendOffset = bendOffset;
        savedBarrierArcChecked = barrierArcRadio.isChecked();
        savedSteeplechaseFlag = steeplechaseFlag;
        savedCustomStartDistance = customStartDistance;
        savedCustomCurvedStartingDis = customCurvedStartingDis;
        refreshResultVisibility();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(confirmButton.getWindowToken(), 2);
        // The soft keyboard was hidden just above with flag 2, InputMethodManager.HIDE_NOT_ALWAYS.
        // Focus is then cleared so no field reopens it.
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        // The pager switches to page 1 only after every result and graph item is in place.
        viewPager.setCurrentItem(1);
    }
}
