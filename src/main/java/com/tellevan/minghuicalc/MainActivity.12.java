package com.tellevan.minghuicalc;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import binding.CalcParamsBinding;
import listener.CalcCallback;
import math.MathUtil;
import text.TextFormat;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements CalcCallback {

    // --- UI Components ---
    public RadioGroup optionGroup, finishOffsetGroup;
    public EditText rectWidthInput, customStartingDisEdit;
    public RadioButton defaultModeRadio, altModeRadio, hasBarrierRadio, checkedRadio;
    public TextView infoText, infoView, distanceView, straightLengthLabel;
    public LinearLayout containerLayout;
    public TableRow sideRadiusRow, tableRow;
    public CalcParamsBinding calcHelper;

    // --- State ---
    public double trackRadius;
    public double curveParamA;
    public double startOffset;
    public double bestCost;
    public double totalLength;
    public double bendTolerance;

    public int laneCount;
    public double laneSpacing;
    public final ArrayList<Double> bendPositions;

    /**
     * 项目: 异程接力100/200/300/400米
     */
    public final CourseLayout buildCourse(final CalcResult parent) {
        CalcResult mainNode = parent.addChild("异程接力100/200/300/400米 起跑点");

        double startR = 1000;
        double targetDist = 1000.0 - startOffset;

        CourseLayout layout = new CourseLayout("异程接力100/200/300/400米",
                "异程接力100/200/300/400米", startR, RaceType.PARTIAL_TRACK_RACE);
        ArrayList<TrackPosition> laneItems = new ArrayList<>();

        double remainder = targetDist;

        // 计算起点位置
        while (remainder >= bestCost) remainder -= bestCost;
        TrackPosition startPos, zeroPos;
        // A start just past trackRadius, within bendTolerance, is placed directly as a type 4
        // point with a negative offset: trackRadius 80 and remainder 83 give offset -3.
        if (remainder > trackRadius && MathUtil.withinLimit(remainder, trackRadius + bendTolerance)) {
            zeroPos = new TrackPosition();
            zeroPos.radius = getAngleDegrees(0);
            zeroPos.angle = targetDist;
            zeroPos.type = 4;
            zeroPos.offset = trackRadius - remainder;
            startPos = zeroPos.clone();
            startPos.radius = curveParamA;
        } else {
            zeroPos = locateOnTrack(getAngleDegrees(0), -remainder);
            startPos = advancePosition(zeroPos, curveParamA);
        }

        // 确定首圈弯道
        if (startPos.type == 0 || startPos.type == 3) {
            layout.state = BendEnd.SECOND_BEND_END;
        } else {
            layout.state = BendEnd.FIRST_BEND_END;
        }

        // 射程基准 (调整到弯道结束)
        double curRange = 0.0;
        if (layout.state == BendEnd.FIRST_BEND_END) {
            curRange = remainder + bendLength(0);
        } else {
            curRange = remainder - trackRadius;
        }
        // Only one subtraction or addition of bestCost is made, so curRange must already lie
        // within one bestCost of the range 0 to bestCost.
        if(curRange > bestCost) {
            curRange -= bestCost;
        }
        if(curRange < 0) {
            curRange += bestCost;
        }
        // This runs after the wrap above, so the added half of bestCost can push curRange above
        // bestCost.
        if (startPos.type == 4) {
            // 射程调整到另一个弯道结束
            if(layout.state == BendEnd.FIRST_BEND_END) {
                layout.state = BendEnd.SECOND_BEND_END;
            } else {
                layout.state = BendEnd.FIRST_BEND_END;
            }
            curRange += bestCost / 2;
        }


        // Index 0 of distances and laneItems is lane 0; the loop below appends lanes 1 to
        // laneCount-1 in order, so both lists stay indexed by lane.
        layout.distances.add(startPos);
        laneItems.add(zeroPos);

        // 起点在直道
        boolean isStartStr = (startPos.type == 4);

        // 其他跑道到达弯道结束的距离 ------------------------------------------------
        for (int k = 1; k < laneCount; k++) {
            double targetPos;
            if (layout.state == BendEnd.FIRST_BEND_END) {
                // bendPositions must hold at least laneCount entries.
                targetPos = curRange - bendPositions.get(k) - bendLength(k);
            } else {
                targetPos = curRange - bendPositions.get(k) + trackRadius;
            }
            double missTarget = targetPos - 0.0;

            TrackPosition lp;
            // The direct straight placement is used only when lane 0 also started on the straight.
            if (isStartStr && missTarget > trackRadius
                    && MathUtil.withinLimit(missTarget, trackRadius + bendTolerance)) {
                TrackPosition tz = new TrackPosition();
                // Radius grows by laneSpacing per lane from curveParamA, matching lane 0 at k = 0:
                // 36.5 + 3 × 1.22 = 40.16 for k = 3.
                tz.radius = curveParamA + k * laneSpacing;
                tz.angle = missTarget;
                tz.type = 4;
                tz.offset = trackRadius - missTarget;
                layout.distances.add(tz);

                TrackPosition sl = tz.clone();
                sl.radius = getAngleDegrees(k);
                laneItems.add(sl);
            } else {
                lp = locateOnTrack(getAngleDegrees(k), -missTarget);
                layout.distances.add(advancePosition(lp, getLength(k)));
                laneItems.add(lp);
            }
        }

        // --- 场地可能不适合验证 ---
        TrackPosition lastPos = layout.distances.get(laneCount - 1);
        if (startPos.type != lastPos.type) {
            boolean isStrRan = startPos.type == 4 &&
                    (lastPos.type == 3 || lastPos.type == 0);
            boolean isRanBend = !isStrRan && startPos.type % 2 == 1 &&
                    (startPos.type + 1) % 4 == lastPos.type;
            if (!isStrRan && !isRanBend ) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }
        }

        double designLen = (double)bendPositions.get(laneCount - 1);

        // 各接力区的场地设定 ------------------------------------------------
        for (int part = 1; part < 4; part++) {
            double rawLen;
            String ps;
            switch (part) {
                case 1:
                    // rawLen is the running distance at each handover: 100, 100+200, 100+200+300.
                    rawLen = 100;
                    ps = "一";
                    break;
                case 2:
                    rawLen = 300;
                    ps = "二";
                    break;
                case 3:
                    rawLen = 600;
                    ps = "三";
                    break;
                default:
                    rawLen = 0;
                    ps = String.valueOf(part);
            }
            String bdName = "第" + ps + "接力区";
            String bdId = TextFormat.concat("异程接力100/200/300/400米", bdName);
            ArrayList<CourseArea> laneFence = new ArrayList<>();
            ArrayList<TrackPosition> laneZone = new ArrayList<>();

            // The back edge sits 20 m before the handover (10 m for the third zone) and the front
            // edge 10 m after; for zone two that is 280 and 310.
            double tolerance = (part == 3) ? 10.0 : 20.0;
            double startTarget = rawLen - tolerance;
            // Both edges must lie before curRange, or both at least half of trackRadius past it.
            boolean isStrDirectSup = startTarget <= curRange;
            boolean isStrBendSup = startTarget >= curRange
                    + trackRadius / 2.0;

            double entTarget = rawLen + 10.0;
            isStrDirectSup = isStrDirectSup && entTarget <= curRange;
            isStrBendSup = isStrBendSup && entTarget >= curRange
                    + trackRadius / 2.0;
            // The first zone is accepted only in the first of these two cases.
            if(part == 1 && !isStrDirectSup) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }
            if(!isStrDirectSup && !isStrBendSup) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }

            // 接力区后沿
            CourseArea area = new CourseArea(("异程接力100/200/300/400米"
                    + " 第" + ps + "接力区" + " 后沿"), ("异程接力100/200/300/400米" + bdName + "后沿"));

            // In the first case every lane gets an edge point; in the second only lane 0 does.
            if (isStrDirectSup) {
                for (int k = 0; k < laneCount; k++) {
                    // Each edge is measured from that lane's zero point, then shifted by the
                    // lane's getLength value, as the starts were.
                    area.items.add(advancePosition(advanceByLength(laneItems.get(k), startTarget), getLength(k)));
                }
            } else if (isStrBendSup) {
                area.items.add(advancePosition(advanceByLength(laneItems.get(0), startTarget), getLength(0)));
            }

            laneFence.add(area);
            assignLanesAndDescribe(area.items,
                    parent.addChild("异程接力100/200/300/400米 " + bdName + " 后沿"));

            // 接力区前沿
            CourseArea sArea = new CourseArea(("异程接力100/200/300/400米"
                    + " 第" + ps + "接力区" + " 前沿"), ("异程接力100/200/300/400米" + bdName + "前沿"));

            if (isStrDirectSup) {
                for (int k = 0; k < laneCount; k++) {
                    sArea.items.add(advancePosition(advanceByLength(laneItems.get(k), entTarget), getLength(k)));
                }
            } else if (isStrBendSup) {
                sArea.items.add(advancePosition(advanceByLength(laneItems.get(0), entTarget), getLength(0)));
            }

            laneFence.add(sArea);
            assignLanesAndDescribe(sArea.items,
                    parent.addChild("异程接力100/200/300/400米 " + bdName + " 前沿"));


            CourseArea zone = new CourseArea(bdName, bdId);
            // The zone holds clones, so later changes to the edge areas do not reach it.
            for (CourseArea item : laneFence) {
                zone.children.add(item.clone());
            }
            for (TrackPosition item : laneZone) {
                TrackPosition cp = item.clone();
                zone.items.add(cp);
            }
            layout.zones.add(zone);
        }

        // 总计 ------------------------------------------------
        assignLanesAndDescribe(layout.distances, mainNode);

        return layout;
    }


    public final void updateModeViews() {
        // The selected button is shown highlighted at 18 dip and the other plain at 15 dip; the
        // multi-radius panel shows only while checkedRadio is checked.
        if (checkedRadio.isChecked()) {
            checkedRadio.setBackgroundResource(R.drawable.rounded_corners_sel);
            checkedRadio.setTextColor(Color.WHITE);
            checkedRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            hasBarrierRadio.setBackgroundResource(R.drawable.rounded_corners);
            hasBarrierRadio.setTextColor(Color.BLACK);
            hasBarrierRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            infoText.setText("中间半径(米)");
            infoView.setText("两侧半径(米)");
            straightLengthLabel.setText("直段长度(米)");

            sideRadiusRow.setVisibility(View.VISIBLE);
            tableRow.setVisibility(View.VISIBLE);
            calcHelper.singleRadiusPanel.setVisibility(View.GONE);
            calcHelper.multiRadiusPanel.setVisibility(View.VISIBLE);
        } else {
            hasBarrierRadio.setBackgroundResource(R.drawable.rounded_corners_sel);
            hasBarrierRadio.setTextColor(Color.WHITE);
            hasBarrierRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            checkedRadio.setBackgroundResource(R.drawable.rounded_corners);
            checkedRadio.setTextColor(Color.BLACK);
            checkedRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            infoText.setText("半径(米)");
            straightLengthLabel.setText("直段长度(圆心距)(米)");

            sideRadiusRow.setVisibility(View.GONE);
            tableRow.setVisibility(View.GONE);
            calcHelper.multiRadiusPanel.setVisibility(View.GONE);
            calcHelper.singleRadiusPanel.setVisibility(View.VISIBLE);
        }
        // Runs after the panel switch so the dependent fields follow the new mode.
        updateSteeplechaseFields();
    }

}
