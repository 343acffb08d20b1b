package com.tellevan.minghuicalc;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import listener.CalcCallback;
import util.DisplaySettings;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements CalcCallback {

    public ListView lvResultData;
    public LinearLayout containerLayout;
    public View rootView2;
    public ImageView hintIcon;
    public TextView menuMeLabel;
    public RadioButton modeRadio, altModeRadio;

    public double laneSpacing, straightLength;

    public ArrayList<CalcResult> resultItems;

    public TextView infoText;
    public EditText customStartingDisEdit;
    public EditText rectWidthInput;
    public double startOffset;

    public final ArrayList<Double> bendPositions = new ArrayList<>();
    public double curveParamA;
    public double curveParamB;
    public TrackGeometry trackGeometry;
    public int laneCount;
    public double totalLength;

    public double trackRadius;
    public double bendTolerance;

    /** 构建部分跑道项目并输出 */
    public final RaceEvent buildPartialTrack(double dist, String name, double splitDist, CalcResult calcResultRoot) {
        // Created before any check. A later rejection clears it along with the other children.
        CalcResult calcResult = calcResultRoot.addChild(name.concat(" 起跑点"));
        final double inTrackDist = dist - startOffset; // 减去起跑偏移后的有效距离
        final RaceEvent event = new RaceEvent(name, name, dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition startPos, finishPos;
        ArrayList<TrackPosition> startArrayList = new ArrayList<>();
        TrackPosition trackPosition, tmpPos;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        // Reduces a positive distance to [0, totalLength). With totalLength 400, 800 becomes 0. A
        // negative distance is left unchanged.
        while (residualDist >= totalLength) {
            residualDist -= totalLength;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && DisplaySettings.lessOrEqual(residualDist, trackRadius + bendTolerance)) {
            trackPosition = new TrackPosition();
            trackPosition.radius = getAngleDegrees(0);
            trackPosition.angle = inTrackDist;
            trackPosition.type = 4;
            trackPosition.offset = trackRadius - residualDist;
            // startPos gets curveParamA as radius, while trackPosition keeps getAngleDegrees(0)
            // for the zone calculations.
            startPos = trackPosition.clone();
            startPos.radius = curveParamA;
        } else {
            trackPosition = trackGeometry.moveAlong(getAngleDegrees(0), -residualDist);
            startPos = trackGeometry.withLength(trackPosition, getLength(0));
        }

        if (startPos.type == 0 || startPos.type == 3) {
            event.state = LaneBreak.FIRST_BEND_END;
        } else {
            event.state = LaneBreak.SECOND_BEND_END;
        }

        // 记录1道的弯道进入/剩余位置，用于后续计算
        double track1_re;
        // For FIRST_BEND_END, lane 1's arc length is added to the residual distance. Otherwise
        // trackRadius is subtracted from it.
        if (event.state == LaneBreak.FIRST_BEND_END) {
            track1_re = trackGeometry.arcLength(getAngleDegrees(0)) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > totalLength) {
            track1_re -= totalLength;
        }
        if (track1_re < 0) {
            track1_re += totalLength;
        }
        // 起点在弯道上时换到另一个弯道末端，并偏移半圈
        if (startPos.type == 4) {
            if (event.state == LaneBreak.FIRST_BEND_END) {
                event.state = LaneBreak.SECOND_BEND_END;
            } else {
                event.state = LaneBreak.FIRST_BEND_END;
            }
            // Starting on the bend moves the break to the other bend end, half a lap on. For
            // totalLength 400 that adds 200.
            track1_re += totalLength / 2;
        }

        // 记录项目信息
        event.distances.add(startPos);
        // startArrayList keeps each lane's position before withLength, with index i matching lane
        // i. The zone edges below are advanced from these.
        startArrayList.add(trackPosition);

        // 计算第 2 到 laneCount 道 (内道到外道)
        boolean adj = startPos.type == 4;

        // Lanes 2 to laneCount. bendPositions must hold at least laneCount entries.
        for (int i = 1; i < laneCount; i++) {
            double delta = getSpan(i) - getSpan(0);
            double trackN_re;
            if (event.state == LaneBreak.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - trackGeometry.arcLength(getAngleDegrees(i));
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }

            // Lane i's point, less the span difference between lane i and lane 1.
            delta = trackN_re - delta;
            TrackPosition tp;
            // A lane is checked against the tolerance window only when lane 1 itself started
            // inside it.
            if (adj && delta > trackRadius && DisplaySettings.lessOrEqual(delta, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveParamB / 2.0;
                tp.angle = delta;
                tp.type = 4;
                tp.offset = trackRadius - delta;
                event.distances.add(tp);

                // The entry already added to distances keeps the radius set above. The copy stored
                // for zone calculations takes the lane's getAngleDegrees value.
                tp = tp.clone();
                tp.radius = getAngleDegrees(i);
                startArrayList.add(tp);
            } else {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(i), -delta);
                event.distances.add(trackGeometry.withLength(trackPosition, getLength(i)));
                startArrayList.add(trackPosition);
            }
        }

        // 第一道与最外道的位置类型不相容时，场地不适合此项目
        finishPos = event.distances.get(laneCount - 1);
        // Lane 1 and the outermost lane may differ only in allowed pairs: start 4 with finish 0 or
        // 3, or an odd start with finish (start+1)%4. For example 1 with 2, or 3 with 0. Any other
        // mismatch stops the calculation.
        if (startPos.type != finishPos.type) {
            if (!((startPos.type == 4 && (finishPos.type == 3 || finishPos.type == 0))
                    || (startPos.type % 2 == 1 && ((startPos.type + 1) % 4) == finishPos.type))) {
                // On failure, mark the root title, drop every child already added (including the
                // start node), colour it dark red and return null, so callers must handle null.
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
        }
        // Shifted up one lap so it compares with zone distances measured from the start, which
        // exceed a lap for later zones.
        final double R_start = track1_re + totalLength;
        final double G_point = bendPositions.get(laneCount - 1);
        // 开始分析接力区
        for (int interval = 1; interval < 4; interval++) {
            String zoneName = "第" + (interval == 1 ? "一" : (interval == 2 ? "二" : (interval == 3 ? "三" : String.valueOf(interval)))) + "接力区";
            String fullZoneTitle = name + zoneName;
            ArrayList<RacePart> raceParts = new ArrayList<>();
            ArrayList<TrackPosition> passPoints = new ArrayList<>();

            // 计算接力区相对于起跑的位置
            final double C_point = interval * (dist / 4);

            // The front edge never reaches more than 10 past the handover point. splitDist 20
            // gives a zone from C-20 to C+10, and splitDist 5 gives C-5 to C+5.
            double leftZoneLen = Math.min(splitDist, 10.0);
            double zoneA_re = C_point - splitDist; // 后沿点相对于起跑的距离
            double zoneF_re = C_point + leftZoneLen; // 前沿点相对于起跑的距离
            // A zone is outer only if both edges are at or before R_start. It is inner only if
            // both are at or beyond R_start + trackRadius/2. A zone straddling either limit is
            // neither and fails below.
            boolean isA_outer = !(zoneA_re > R_start);
            boolean isA_inner = !(zoneA_re < R_start + trackRadius / 2);
            if (zoneF_re > R_start) {
                isA_outer = false;
            }
            if (zoneF_re < R_start + trackRadius / 2) {
                isA_inner = false;
            }
            // The first handover zone must lie wholly in the outer region, or the event is
            // rejected.
            if (interval == 1 && !isA_outer) {
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }

            // 约束逻辑校验
            if (isA_outer || isA_inner) {
                // 后沿
                RacePart racePart = new RacePart(
                        name + ' ' + zoneName + ' ' + "后沿", name + zoneName + "后沿");
                ArrayList<TrackPosition> trackPositions = racePart.items;
                if (isA_outer) {
                    for (int i = 0; i < laneCount; i++) {
                        tmpPos = advanceByGeometry(startArrayList.get(i), zoneA_re);
                        trackPositions.add(trackGeometry.withLength(tmpPos, getLength(i)));
                    }
                } else if (isA_inner) {
                    tmpPos = advanceByGeometry(startArrayList.get(0), zoneA_re);
                    trackPositions.add(trackGeometry.withLength(tmpPos, getLength(0)));
                }
                raceParts.add(racePart);
                assignLanesAndDescribeWithCalc(trackPositions, calcResultRoot.addChild(
                        name + ' ' + zoneName + ' ' + "后沿"));

                // 前沿
                racePart = new RacePart(
                        name + ' ' + zoneName + ' ' + "前沿", name + zoneName + "前沿");
                trackPositions = racePart.items;
                if (isA_outer) {
                    for (int i = 0; i < laneCount; i++) {
                        tmpPos = advanceByGeometry(startArrayList.get(i), zoneF_re);
                        trackPositions.add(trackGeometry.withLength(tmpPos, getLength(i)));
                    }
                } else if (isA_inner) {
                    tmpPos = advanceByGeometry(startArrayList.get(0), zoneF_re);
                    trackPositions.add(trackGeometry.withLength(tmpPos, getLength(0)));
                }
                raceParts.add(racePart);
                assignLanesAndDescribeWithCalc(trackPositions, calcResultRoot.addChild(
                        name + ' ' + zoneName + ' ' + "前沿"));

                RacePart zonePart = new RacePart(zoneName, fullZoneTitle);
                for (RacePart part : raceParts) {
                    zonePart.children.add(part.clone());
                }
                for (TrackPosition pos : passPoints) {
                    TrackPosition copy = pos.clone();
                    zonePart.items.add(copy);
                }
                event.zones.add(zonePart);
            } else {
                // 不可用
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
        }
        assignLanesAndDescribeWithCalc(event.distances, calcResult);
        return event;
    }

    /** 构建 800米项目 */
    public final RaceEvent build800mBendStart() {
        String title = "800米分道起跑";
        CalcResult calcResult = new CalcResult(title, null);
        // Registered before the calculation, so the entry is listed even while its title is still
        // being extended.
        resultItems.add(calcResult);
        final double dist = 800;
        final double inTrackDist = dist - startOffset; // 预留起跑偏移
        final RaceEvent event = new RaceEvent(title, "800米", dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition firstPos;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        // Stops at values equal to totalLength. With totalLength 400, 800 becomes 400. A negative
        // distance is left unchanged.
        while (residualDist > totalLength) {
            residualDist -= totalLength;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && DisplaySettings.lessOrEqual(residualDist, trackRadius + bendTolerance)) {
            double angleRad = getAngleDegrees(0);
            double oD = trackRadius - residualDist;
            firstPos = new TrackPosition();
            firstPos.type = 4;
            firstPos.angle = inTrackDist;
            firstPos.offset = oD;
            firstPos.radius = curveParamA;
        } else {
            {
                TrackPosition trackPosition = locateOnTrack(getAngleDegrees(0), -residualDist);
                firstPos = advancePosition(trackPosition, curveParamA);
            }
        }
        if (firstPos.type == 0 || firstPos.type == 3) {
            event.state = LaneBreak.FIRST_BEND_END;
        } else {
            event.state = LaneBreak.SECOND_BEND_END;
        }
        double track1_re;
        if (event.state == LaneBreak.FIRST_BEND_END) {
            track1_re = getRadiusAt(0) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > totalLength) {
            track1_re -= totalLength;
        }
        if (track1_re < 0) {
            track1_re += totalLength;
        }
        // 起点过近或在弯道上时换到另一个弯道末端，并偏移半圈
        if (track1_re < 20 || firstPos.type == 4) {
            if (event.state == LaneBreak.FIRST_BEND_END) {
                event.state = LaneBreak.SECOND_BEND_END;
            } else {
                event.state = LaneBreak.FIRST_BEND_END;
            }
            track1_re += totalLength / 2;
        }

        // 记录项目信息
        event.distances.add(firstPos);

        // 计算第 2 到 laneCount 道对齐原先的弯道位置
        boolean adj = firstPos.type == 4;
        for (int i = 1; i < laneCount; i++) {
            TrackPosition tp;
            double trackN_re;
            if (event.state == LaneBreak.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - getRadiusAt(i);
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }
            if (adj && trackN_re > trackRadius && DisplaySettings.lessOrEqual(trackN_re, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveParamA;
                tp.angle = trackN_re;
                tp.type = 4;
                tp.offset = trackRadius - trackN_re;
                event.distances.add(tp);
            } else {
                TrackPosition trackPosition = locateOnTrack(getAngleDegrees(i), -trackN_re);
                event.distances.add(advancePosition(trackPosition, getLength(i)));
            }
        }
        // The title records which bend end the lanes break at, after any half-lap switch.
        if (event.state == LaneBreak.FIRST_BEND_END) {
            event.title += " (第一弯道末端抢道)";
            calcResult.title = calcResult.title + " (第一弯道末端抢道)";
        } else if (event.state == LaneBreak.SECOND_BEND_END) {
            event.title += " (第二弯道末端抢道)";
            calcResult.title = calcResult.title + " (第二弯道末端抢道)";
        }

        assignLanesAndDescribe(event.distances, calcResult);
        return event;
    }

    public final RaceEvent build800mPlainStart() {
        String title = "800米分道起跑";
        CalcResult calcResult = new CalcResult(title, null);
        resultItems.add(calcResult);
        final double dist = 800;
        final double inTrackDist = dist - startOffset; // 预留起跑偏移
        final RaceEvent event = new RaceEvent(title, "800米", dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition startPos;
        TrackPosition trackPosition;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        while (residualDist > totalLength) {
            residualDist -= totalLength;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && DisplaySettings.lessOrEqual(residualDist, trackRadius + bendTolerance)) {
            double angleDegrees = getAngleDegrees(0);
            double oD = trackRadius - residualDist;
            startPos = new TrackPosition();
            startPos.type = 4;
            startPos.angle = inTrackDist;
            startPos.offset = oD;
            startPos.radius = curveParamA;
        } else {
            {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(0), -residualDist);
                startPos = trackGeometry.withLength(trackPosition, getLength(0));
            }
        }
        if (startPos.type == 0 || startPos.type == 3) {
            event.state = LaneBreak.FIRST_BEND_END;
        } else {
            event.state = LaneBreak.SECOND_BEND_END;
        }
        // 记录1道的弯道进入/剩余位置，用于后续计算
        double track1_re;
        if (event.state == LaneBreak.FIRST_BEND_END) {
            track1_re = trackGeometry.arcLength(getAngleDegrees(0)) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > totalLength) {
            track1_re -= totalLength;
        }
        if (track1_re < 0) {
            track1_re += totalLength;
        }
        // 开头过近或者是从弯道上开头
        if (track1_re < 20 || startPos.type == 4) {
            if (event.state == LaneBreak.FIRST_BEND_END) {
                event.state = LaneBreak.SECOND_BEND_END;
            } else {
                event.state = LaneBreak.FIRST_BEND_END;
            }
            track1_re += totalLength / 2;
        }

        // 记录项目信息
        event.distances.add(startPos);

        // 计算第 2 到 laneCount 道对齐原先的弯道位置
        boolean adj = startPos.type == 4;
        for (int i = 1; i < laneCount; i++) {
            TrackPosition tp;
            double trackN_re;
            if (event.state == LaneBreak.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - trackGeometry.arcLength(getAngleDegrees(i));
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }
            if (adj && trackN_re > trackRadius && DisplaySettings.lessOrEqual(trackN_re, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveParamB / 2.0;
                tp.angle = trackN_re;
                tp.type = 4;
                tp.offset = trackRadius - trackN_re;
                event.distances.add(tp);
            } else {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(i), -trackN_re);
                event.distances.add(trackGeometry.withLength(trackPosition, getLength(i)));
            }
        }

        if (event.state == LaneBreak.FIRST_BEND_END) {
            event.title += " (第一弯道末端抢道)";
            calcResult.title = calcResult.title + " (第一弯道末端抢道)";
        } else if (event.state == LaneBreak.SECOND_BEND_END) {
            event.title += " (第二弯道末端抢道)";
            calcResult.title = calcResult.title + " (第二弯道末端抢道)";
        }
        assignLanesAndDescribeWithCalc(event.distances, calcResult);

        return event;
    }

    public final void markNoPermission(String title) {
        // Uses the same dark red as rejected events, with a permission suffix added to the title.
        addSection(title, " - 无计算权限").color = Color.rgb(0.5F, 0.0F, 0.0F);
    }
}
